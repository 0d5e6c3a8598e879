package io.rong.callkit.callenum;

/**
 * 页面加载类型 类型
 */
public enum CallPageType {
  SINGLE_RANDOM_WAIT_VIEW(0),//匹配中
  SINGLE_NOMAL_WAIT_VIEW(1),//普通呼出等待接听
  SINGLE_NOMAL_INGOING_VIEW(2),//普通来电等待接听
  SINGLE_AUDIO_VIEW(3),//语音通话接通
  SINGLE_VIDEO_VIEW(4);//视频通话接通

  /**
   * type is private with no getter; each value equals the constant's ordinal().
   */
  private int type;

  private CallPageType(int type) {
    this.type = type;
  }
}
