/*
 * Names the log type strings sent as log_type and the integer codes sent as log_code_type in
 * feature logs. Codes repeat across groups, so a code only has meaning together with its log type.
 */
package com.melrivel.sleep.module.reporter;

public class ReporterConstant {
    //todaylog
    public static final String LOG_TODAY_RECOMMEND = "today_recommend";
    public static final int LOG_TODAY_BOY_CLOSE = 1;
    public static final int LOG_TODAY_BOY_SEND = 2;
    public static final int LOG_TODAY_GIRL_CLOSE = 3;
    public static final int LOG_TODAY_GIRL_SEND = 4;
    public static final int LOG_TODAY_BOY_SHOW = 5;
    public static final int LOG_TODAY_GIRL_SHOW = 6;

    //等待log
    public static final String LOG_WAIT = "wait_vedio_recommend";
    /**
     * Codes for LOG_WAIT, which reporterWaitGirlLog sends; they run from 0 to 4.
     */
    public static final int LOG_WAIT_SHOW = 0;
    public static final int LOG_WAIT_CANCEL = 1;
    public static final int LOG_WAIT_ACCEPT = 2;
    public static final int LOG_WAIT_CHAT = 3;
    public static final int LOG_WAIT_USER_INFO = 4;

    //Left的Log
    public static final String LOG_LEFT_WAIT = "left_recommend_wait";
    public static final String LOG_LEFT_PAIR = "left_recommend_pair";

    public static final int LOG_LEFT_ACCEPT_BOTTOM = 1; //底部接通
    public static final int LOG_LEFT_ACCEPT_IMAGE = 2; //点头像接通
    public static final int LOG_LEFT_NEXT = 3; //下一个
    public static final int LOG_LEFT_BUTTOM_EXIT = 4;//底部退出
    public static final int LOG_LEFT_TOP_EXIT = 5;//顶部退出

    /**
     * Exposure takes 0 and cancel takes 6, around the action codes 1 to 5, so the left group spans
     * 0 to 6.
     */
    public static final int LOG_LEFT_SHOW = 0; //曝光
    public static final int LOG_LEFT_BUTTOM_CANCEL = 6;//底部取消

    //颜值推荐
    public static final int TOP_MATCH_EXPOSURE = 6;
    public static final int TOP_MATCH_CLICK = 7;
    public static final int TOP_GIRL_EXPOSURE = 8;
    public static final int TOP_GIRL_CLICK = 9;

    //单芳曝光
    public static final int SINGLE_PRO_EXPOSURE = 4;
    public static final int SINGLE_PRO_CLICK = 5;

    /**
     * With SINGLE_PRO (4, 5) and TOP (6 to 9), these make one run from 0 to 9 with no repeats.
     */
    public static final int NORMAL_EXPOSURE = 0;
    public static final int NORMAL_CLICK = 1;
    public static final int MATCH_EXPOSURE = 2;
    public static final int MATCH_CLICK = 3;

}
