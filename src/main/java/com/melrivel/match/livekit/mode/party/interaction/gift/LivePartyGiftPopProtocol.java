/*
 * Declares the gift and like actions the party room can trigger. Each method names a recipient
 * group: master, guests on mic, the last recipient, audience, bag gifts, turntable prizes, or a
 * liked user. The party implementation decides whether a dialog actually opens.
 */
package com.melrivel.match.livekit.mode.party.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

public interface LivePartyGiftPopProtocol {
    /** 赠送礼物到红娘 */
    void popGiftSendToMaster();
    /** 赠送礼物到男嘉宾 */
    void popGiftSendToManWheat(String manAgoraUserId);
    /** 赠送礼物到女嘉宾 */
    void popGiftSendToGirlWheat(String girlAgoraUserId);
    /** 赠送礼物至上一个用户 */
    void popGiftSendToLastUser(String toUserId, String toUserName, String toUserHead);
    /** 赠送礼物至在线用户 */
    void popGiftSendToAudience(String toUserId, String toUserName, String toUserHead, boolean isOnMic);
    /** 赠送背包礼物到红娘 */
    void popGiftSendBagToUser(boolean isSendBagGift);
    /** 赠送抽奖礼物 */
    void popGiftSendTurnTableToUser(TurnRoomUserInfo turnRoomUserInfo,String liveInfo, String liveDesign, int turnOutNum, GiftItemBean giftItemBean, boolean isShow);

    /** 点赞用户 */
    void popGiftLikeById(String rcUserId,String mainName,String mainHead);
}
