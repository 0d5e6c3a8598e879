package com.garsatix.manager.router.core;

/**
 * 路由状态回调
 */
public interface RouterCallbackProvider {

    /**
     *
     * @return 返回路由状态的回调对象
     */
    RouterCallback provideRouterCallback();
}
