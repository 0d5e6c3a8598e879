/*
 * Declares the gift and like pop actions offered by an exclusive room, implemented by
 * LiveExclusiveGiftPopImp. Callers pick the receiver by method: the master, the man or girl on the
 * wheat, a given audience member, a turntable gift, or the backpack.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

public interface LiveExclusiveGiftPopProtocol {
    void popGiftSendToMaster();
    void popGiftSendToManWheat();
    void popGiftSendToGirlWheat();
    void popGiftSendToAudience(String audienceId,String audienceName,String audienceHead,boolean isHasWheat);
    /**赠送抽奖礼物*/
    void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String audienceId,String audienceHead, int position, GiftItemBean itemBean, boolean isHasWheat);
    void popGiftSendBagToUser(boolean isSendToMaster);
    void popGiftLikeById(String audienceId,String audienceName,String audienceHead);
}
