package com.melrivel.match.matchcall.core;

import com.melrivel.calllib.config.CallEnums;

import java.util.List;

/**
 * Receiver for call-library events forwarded by MatchCallProxy. It has no disconnect callbacks,
 * because the proxy only logs signal and media disconnects and never passes them on.
 */
public interface IMatchCallProxy {
    /**
     *启动服务失败
     */
    void onFirstStartServiceError();
    /**
     * 信令服务已经连接
     */
    void onSigalConnected();
    /**
     * 媒体服务已经连接
     */
    void onMediaConnected();
    /**
     * 媒体服务启动以后，再次达掉的消息
     */
    void onMediaReConnected();
    /**
     * rtm连接
     */
    void onRtmReconnect();
    /**
     * 某人加入信令频道
     *
     * @param liveUserId
     */
    void onUserJoin(String liveUserId);
    /**
     * 某人离开信令频道
     *
     * @param liveUserId
     */
    void onUserLeft(String liveUserId);
    /**
     * 信令频道的用户列表
     *
     * @param uidList
     */
    void onSigalChannelUserList(List<String> uidList);
    /**
     * 某人进入了媒体频道
     * @param liveUserId
     * @param mediaId
     */
    void onRemoteUserJoined(String liveUserId, int mediaId);
    /**
     * 渲染对方视频画面
     * @param liveUserId
     * @param mediaId
     */
    void onRanderRomoteUserVideo(String liveUserId, int mediaId);
    /**
     * 第一次渲染对方视频画面
     * @param liveUserId
     * @param mediaId
     */
    void onFirstShowRomoteUserVideo(String liveUserId, int mediaId);

    /**
     * 对方离开了媒体频道
     */
    void onRemoteUserLeft(String liveUserId);
    /**
     * 发生了错误
     */
    void onError(CallEnums.CallErrorCode errorCode,int sdbError);
    /**
     * 获取频道数据失败
     */
    void onFetchChannelDataFailed();
    /**
     * 信令服务连接失败了
     */
    void onSigalConnectedFailed();

    /**
     * The message is the raw channel payload. Messages sent by MatchClient.messageNomalSend are
     * Gson JSON of a CallMsgCmdBean.
     */
    void onMessageChannelReceive(String liveUserId,String message);

    /**
     * The role ints are passed through from the call library unchanged.
     */
    void onClientRoleChanged(int oldRole, int newRole);

    void onMediaLoss();
}
