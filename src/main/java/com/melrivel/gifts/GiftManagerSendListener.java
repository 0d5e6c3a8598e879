/*
 * Callbacks through which GiftManager asks the host for a target id and recharge, and reports a
 * successful send, calling onSendGiftServerSuccess before sendGift.
 */
package com.melrivel.gifts;

import com.melrivel.gifts.message.GiftSendBean;

public interface GiftManagerSendListener {
    /**
     * 获取目标id
     */
    String fetchTargetId();

    /**
     * 前往充值
     */
    void gotoRecharge();

    /**
     * 发送礼物
     * @param content
     * @param sendBean
     */
    @Deprecated
    boolean sendGift(String content, GiftSendBean sendBean);

    /**
     * 发送礼物到服务器的成功
     */
    void onSendGiftServerSuccess(String content, GiftSendBean sendBean);
}
