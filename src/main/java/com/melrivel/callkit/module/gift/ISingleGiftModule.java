package com.melrivel.callkit.module.gift;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

/**
 * A gift of the call view was sent: to whom, what, and the channel message that tells of it.
 */
public interface ISingleGiftModule {
    void onSendGiftSuccess(String targetId, GiftSendBean giftSendBean, CallMsgCmdBean mRongYunMessage);
}
