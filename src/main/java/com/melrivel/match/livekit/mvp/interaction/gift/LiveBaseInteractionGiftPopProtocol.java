/*
 * Contract for gift actions in a live room. One method opens the gift list dialog; the other sends
 * a chosen gift from the turntable without a dialog. Both report results through the supplied
 * GiftListDialog listener.
 */
package com.melrivel.match.livekit.mvp.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftListDialog;

public interface LiveBaseInteractionGiftPopProtocol {

    void popGiftToShow(String groupId,String userId,String userName,int defaultGiftId,String callSessionId,boolean isShowBlind,boolean isShowTD,CallEnums.CallModeType modeType,GiftListDialog.GiftListDialogListener iGiftListDialogListener);
    void popGiftToSendTurnTable(TurnRoomUserInfo mRoomUserInfo, String userId, String groupId, int position, GiftItemBean mGiftItem, boolean isShowTD, CallEnums.CallModeType modeType, GiftListDialog.GiftListDialogListener iGiftListDialogListener);

}
