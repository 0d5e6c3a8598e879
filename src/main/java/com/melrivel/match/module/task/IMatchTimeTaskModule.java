/*
 * Callbacks through which MatchTimeTaskModule's delayed tasks act on the room: adding automatic
 * messages and the link prompt, showing RTM state, changing room, refreshing the online count and
 * playing the share animation; the girl id steers which messages are added.
 */
package com.melrivel.match.module.task;

import com.android.baselibrary.bean.match.info.MatchRecommendInfo;

public interface IMatchTimeTaskModule {
    /**
     * 显示RTM状态
     */
    void onTaskOnShowRtmState();

    /**
     * 添加自动评论信息
     */
    void onTaskToAddChannelGirlZanMsg();

    /**
     * 添加自动消息
     */
    void onTaskToAddChannelGirlFriendMsg();

    /**
     * 添加自动消息
     */
    void onTaskToAddChannelMatchZanMsg();

    /**
     * 获取麦上女嘉宾的id
     */
    String onTaskToWheatGirlId();

    /**
     * 添加引导连麦气泡
     */
    void onTaskToAddLinkMsg();

    /**
     * 换房间
     * @param info
     */
    void onTaskToChangeRoom(MatchRecommendInfo info);

    /**
     * 刷新在线人数
     */
    void onTaskToRefreshOnlineCount();

    /**
     * 播放分享动画，一天一次
     */
    void onTaskToLoadShareAnimation();
}
