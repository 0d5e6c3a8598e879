/*
 * Voice playback callbacks for prepared, error and completion events.
 */
package com.melrivel.sleep.common.play;

/**
 * 语音播放的消息通知接口
 *
 */
public interface PlayerInterface {
    public void onPrepared();
    public void onError();
    public void onCompletion();
}
