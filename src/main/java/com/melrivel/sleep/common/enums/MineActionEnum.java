package com.melrivel.sleep.common.enums;

/**
 * Action kinds; WEIXIN_BIND and WEIXIN_NO_BIND split one item by its bind state.
 */
public enum MineActionEnum {
    /*充值*/
    RECHARGE,
    /*状态*/
    STATE,
    /*认证*/
    REZHENG,
    /*招呼*/
    ZHAOHU,
    /*收益*/
    SHOUYI,
    /* qq*/
    QQ,
    /* 微信已绑定 */
    WEIXIN_BIND,
    /* 微信未绑定 */
    WEIXIN_NO_BIND
}
