package com.android.baselibrary.base;

import android.os.Bundle;

import com.garsatix.manager.base.IBaseView;

/**
 * Callbacks a screen implements for shared UI states: loading indicators, toasts, empty and
 * network-error layouts, and navigation. showEmptyView and showNetError both take the tips text
 * before the image resource. It is an IBaseView, so presenters reach these screens through getView.
 */
public interface BaseView extends IBaseView {
    /**
     * 显示网络等待进度条
     */
    void showDialogLoading();

    /**
     * 隐藏网络等待进度条
     */
    void hideDialogLoading();

    /**
     * 显示等待框
     */
    void showPageLoading();

    /**
     * 隐藏等待进度条
     */
    void hidePageLoading();

    /**
     * 弹出提示窗
     *
     * @param tips 提示文字
     */
    void showToast(String tips);

    /**
     * 显示空的布局
     *
     * @param resImg 空图片的资源文件
     * @param tips   提示文字
     */
    void showEmptyView(String tips, int resImg);

    /**
     * 显示无网络情况下的布局
     *
     * @param tips   提示文字
     * @param resImg 无网络图片的资源文件
     */
    void showNetError(String tips, int resImg);

    /**
     * 无网络情况下的布局
     */
    void showNetError();

    /**
     * 提示语
     */
    void showTopTip(String tips, int bcResId);

    /**
     * 刷新界面
     */
    void refreshView();

    /**
     * 去登录界面
     */
    void gotoLogin();

    /**
     * activity 跳转
     */
    void openActivity(Class<?> clazz);

    /**
     * activity 携带bundle 跳转
     */
    void openActivity(Class<?> clazz, Bundle bundle);

    /**
     * 网络请求数据为空
     */
    void showRequestOutData();
}
