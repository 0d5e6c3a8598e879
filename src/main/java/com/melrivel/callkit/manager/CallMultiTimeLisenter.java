/*
 * Callback pair for a multi-user timer, each taking elapsed seconds.
 */
package com.melrivel.callkit.manager;

/**
 * 主要是多人发送的扣费的计时器
 */

public interface CallMultiTimeLisenter {

    void callUpdateTime(long sec);

    void callGirlGetMoneyCheck(long sec);
}
