package com.garsatix.manager.router.core;

import android.content.Context;
import android.net.Uri;

/**
 * 路由回调接口
 */

public interface RouterCallback {

    /**
     * 路由错误
     *
     * @param context   context
     * @param routerUri 路由消息
     */
    void error(Context context, Uri routerUri, Throwable err);

    /**
     * 路由未找到
     *
     * @param context   context
     * @param routerUri 路由消息
     */
    void notFound(Context context, Uri routerUri);

    /**
     * 路由执行前回调
     *
     * @param context   context
     * @param routerUri 路由消息
     *
     * @return 是否启动后续调用
     */
    boolean beforeOpen(Context context, Uri routerUri);

    /**
     * 路由执行后的回调
     *
     * @param context   context
     * @param routerUri 路由消息
     */
    void afterOpen(Context context, Uri routerUri);
}
