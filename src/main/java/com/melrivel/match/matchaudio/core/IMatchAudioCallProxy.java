/*
 * Receives the call events and decoded channel messages that MatchAudioCallProxy forwards, so a
 * screen can react without implementing the call library's listener itself. The id-based methods
 * get a single user id read from the message, and the CallMsgCmdBean methods get the whole decoded
 * message.
 */
package com.melrivel.match.matchaudio.core;

import com.melrivel.calllib.bean.CallMsgCmdBean;

import java.util.List;

public interface IMatchAudioCallProxy {

    /**
     * Gets the signal channel's user list passed through unchanged.
     */
    void onSigalChannelUserList(List<String> uidList);

    void onRemoteUserJoined(String uid);

    void onRemoteUserLeft(String uid);

    void onSignalConnect();

    void onFetchChannelDataFailed();

    void onMediaLoss();

    void onAudioVolumeIndication(List<String> speakList);

    /**********************************************跟messagetype类保持一致 start*************************************************/
    /**上麦*/
    void onReceiveOnWheatMessage(String uid);
    /**下麦*/
    void onReceiveDownWheatMessage(String uid);

    /*踢人出直播间*/
    void onReceiveKitOutMessage(String uid);
    /**
     * Receives the sender's user id from the message, unlike the neighbouring wheat methods, which
     * get the target id.
     */
    void onReceiveRobMessage(String uid);

    /**真正上麦*/
    void onReceiveRealOnWheatMessage(String uid);

    /**拒绝上麦*/
    void onReceiveRefuseOnWheatMessage(String uid);

    /**打开静音发送给所有人*/
    void onReceiveOpenMuteMessage(String uid);

    /**关闭静音发送给所有人*/
    void onReceiveOffMuteMessage(String uid);

    /**打开静音发送给自己*/
    void onReceiveOpenMuteMessageMyself(String uid);

    /**关闭静音发送给自己*/
    void onReceiveOffMuteMessageMyself(String uid);

/***********************************************利用Message start*******************************************************************************/

    /**
     * 发通知刷新百灵蛊值/更新头像亲密等级
     */
    void onReceiveRefreshGudian(CallMsgCmdBean messageBean);

    /**
     * 发送其他人上麦通知信息
     */
    void onReceiveApplyMessage(CallMsgCmdBean messageBean);


    /**
     * 申请上麦失败
     */
    void onReceiveApplyFailMessage(CallMsgCmdBean messageBean);

    /**
     * 点赞信息
     */
    void onReceiveZanMessage(CallMsgCmdBean messageBean);

    /**
     * 辩论信息
     */
    void onReceiveBandMessage(CallMsgCmdBean messageBean);

    /**
     * 取消准备辩论
     */
    void onReceiveCancelBandMessage(CallMsgCmdBean messageBean);

    /**
     * 加入唯一房
     */
    void onReceiveAddGroupMessage(CallMsgCmdBean messageBean);

    /**
     * 用户自己的开通VIP的信息
     */
    void onReceiveVipMessage(CallMsgCmdBean messageBean);

    /**
     * 打开守护的信息，其它用户广播的该用户的信息
     */
    void onReceiveScreenGurdianMessage(CallMsgCmdBean messageBean);


    /**
     * Called for message type 7.
     */
    void onReceiveGiftMessage(CallMsgCmdBean messageBean);

    /**
     * Called for message type 2.
     */
    void onReceiveChatMessage(CallMsgCmdBean chatMsgBean);



    /**********************************************跟messagetype类保持一致 end*************************************************/


    void onRanderRomoteUserAudio(String uid, int mediaId);

    /**
     * Forwarded from the call library's user-join event, separate from onRemoteUserJoined, which
     * has its own source callback.
     */
    void onUserJoin(String uid);
    void onUserLeft(String uid);




/**********************************************音频sdkcallbakk start*************************************************/
    void onLocalWheat();

    /**
     * Called when the client role changes from 1 to any other role; onLocalWheat is called for the
     * reverse change.
     */
    void downLocalWheat();
/**********************************************音频sdkcallbakk end*************************************************/


}
