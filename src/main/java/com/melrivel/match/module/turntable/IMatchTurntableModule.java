package com.melrivel.match.module.turntable;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

/**
 * 房间内-发起转盘
 */
public interface IMatchTurntableModule {

    /**
     * 显示礼物弹窗
     */
    void showTurnGiftView();

    /**
     * 赠送转盘抽奖礼物
     */
    void sendTurnGift(int num, TurnRoomUserInfo info, GiftBean.Data data);

    /**
     * 隐藏礼物弹窗
     */
    void dismiss();
}
