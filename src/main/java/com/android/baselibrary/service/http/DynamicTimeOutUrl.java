/*
 * Two relative API path constants, written without a leading slash.
 */
package com.android.baselibrary.service.http;

public class DynamicTimeOutUrl {

    /**
     * 新增动态接口
     */
    public static final String USER_ADD_DYNAMIC = "api/moment/userAdd";

    /**
     * 添加技师动态
     */
    public static final String GIRL_ADD_DYNAMIC = "api/moment/girlAdd";
}
