/*
 * Callbacks for a one-to-one call timer, each taking elapsed seconds: a per-second update plus
 * cost, check and video-frame hooks.
 */
package com.melrivel.callkit.manager;

/**
 * 计时器回调监听
 */

public interface CallTimeLisener {

    void callUpdateTime(long sec);

    void callUserFirstCost(long sec);

    void callUserMoreCost(long sec);

    void callGirlFirstCheck(long sec);

    void callGirlMoreCheck(long sec);

    void callGirlTwiceCheck(long sec);

    void callGirlUploadVideoFrame(long sec);
}
