/*
 * Callbacks MineAdapter fires when a row's control, or the row itself, is clicked.
 */
package com.melrivel.sleep.module.person.adapter;

public interface MineItemInterface {
    /**
     *前往充值
     */
    void gotoRecharge();

    /**
     *前往实名认证
     */
    void gotoCertificaiton(int auditState);

    /**
     * Called for normal users whose audit state is "0".
     */
    void gotoAudit();

    /**
     *前往收益
     */
    void gotoEarning();

    /**
     *前往打招呼
     */
    void gotoSayHello();
    /**
     *绑定微信
     */
    void bindWeixin();
}
