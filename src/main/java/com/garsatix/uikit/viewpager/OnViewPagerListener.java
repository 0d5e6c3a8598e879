package com.garsatix.uikit.viewpager;

/**
 * abstract the normal method which should be rewritten
 * 抽象出需要重写的回调方法
 *
 */
public interface OnViewPagerListener {
    /**
     * When the initiation finishes
     * 初始化完成
     */
    void onInitComplete();

    /**
     * When the page release
     * 释放页面
     * @param isNext Slide up or down
     *               是否是向上滑动还是向下滑动
     * @param position
     *               Releasing position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * When the page switch successfully
     * 当页面切换成功时
     * @param position
     *              Selected position
     *              选中的位置
     * @param isBottom
     *              Whether it reaches the bottom & Is it the end
     *              是否到了底部&是最后一个
     */
    void onPageSelected(int position, boolean isBottom);
}
