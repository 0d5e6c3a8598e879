package com.melrivel.match.module.share;

/**
 * desc: 模块回调事件
 */
public interface IMatchShareModule {


    /**
     * 分享成功事件
     */
    void onUserShareSuccess();
}
