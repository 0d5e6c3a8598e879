package com.melrivel.callkit.module.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftStorage;

/**
 * The gift board of video chat: the board itself, and the gifts chosen elsewhere (a turntable's
 * spin, a love letter's gift), looked up by id in the gift list and sent to the host.
 */
public class SingleVideoProGiftManager extends GiftManager {

    public SingleVideoProGiftManager(Context context, String targetId) {
        super(context, targetId);
    }

    /** Sends count of a gift from the gift list (by its id). */
    public void sendTurnMessage(String targetId, GiftItemBean itemBean, int count) {
        GiftBean.Data gift = findGift(itemBean);
        if (gift != null) {
            sendTurnMessage(targetId, gift, count);
        }
    }

    /** Sends a love letter's gift with it. */
    public void sendLetterMessage(String targetId, GiftItemBean itemBean, LoveLetterInfo.Letter letter, String remark) {
        sendTurnMessage(targetId, itemBean, 1);
    }

    private static GiftBean.Data findGift(GiftItemBean itemBean) {
        GiftBean gifts = GiftStorage.getInstance().getmGiftBean();
        if (itemBean == null || gifts == null || gifts.getData() == null) {
            return null;
        }
        for (GiftBean.Data data : gifts.getData()) {
            if (data.getId() == itemBean.getGiftId()) {
                return data;
            }
        }
        return null;
    }
}
