package com.android.baselibrary;

/**
 * 路由跳转对应的key
 */

public class RouterConstants {
    /**
     * Route strings are SCHEME plus a path.
     */
    public static final String SCHEME = "scheme://";
    public static final String SPLASH_ACTIVITY = "scheme://splash";
    public static final String MAIN_ACTIVITY = "scheme://main";


    public static final String FIRSTLOAD_ACTIVITY = "scheme://first_load";
    public static final String WEB_NORMAL_ACTIVITY = "scheme://web_normal";


    public static final String MODULE_USERINFO = "userinfo/";
    public static final String MODULE_FINDHOUSE = "findhouse/";
    public static final String MODULE_SERVICE = "service/";
    public static final String MODULE_DISCOVER = "discover/";
    public static final String MODULE_MINE = "mine/";

    /**
     * Built as SCHEME + MODULE_FINDHOUSE + "findhouse_by_company_activity".
     */
    public static final String FINDHOUSE_BY_COMPANY_ACTIVITY = "scheme://findhouse/findhouse_by_company_activity";

}
