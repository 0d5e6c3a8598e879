package com.melrivel.callkit.callenum;

/**
 * 这里是预拨状态栏的界面
 * 提供切换
 */

public enum CallPageType {

    /**
     * The codes run 0 to 4 in declaration order, so each equals its ordinal().
     */
    SINGLE_RANDOM_WAIT_VIEW(0),//随机发送视频界面
    SINGLE_NOMAL_WAIT_VIEW(1),//单人电话拨号的界面
    SINGLE_NOMAL_INGOING_VIEW(2),//单人接通正常的界面
    SINGLE_AUDIO_VIEW(3),//语音聊天界面
    SINGLE_VIDEO_VIEW(4);//视频聊天界面

    private int type;

    CallPageType(int type) {
        this.type = type;
    }

}
