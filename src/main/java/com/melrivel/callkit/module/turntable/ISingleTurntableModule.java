package com.melrivel.callkit.module.turntable;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

/**
 * 视频聊-转盘: close the panel, open the gift board, send the gift a spin costs.
 */
public interface ISingleTurntableModule {
    void dismiss();

    void sendTurnGift(int id, TurnRoomUserInfo turnRoomUserInfo, GiftItemBean mGiftItemBean);

    void showTurnGiftView();
}
