package com.android.baselibrary.router;

/**
 * 路由参数管理
 */

public class RouterConstants {


    //SCHEME
    private static final String SCHEME = "imhuhu://";

    //MODULE
    private static final String MODULE_COMMENT = "comment/";
    /**
     * Each module constant ends in "/", so the module name becomes the URI host and the following
     * page name becomes the path. Without that slash, the module and page name would run together
     * into a single host segment.
     */
    private static final String MODULE_DYNAMIC = "dynamic/";
    /**
     * Only VIP_ACTIVITY is built on this segment.
     */
    private static final String MODULE_MINE = "mine/";
    /**
     * The three group routes (detail, member list, member manager) share this segment and differ
     * only in the page name.
     */
    private static final String MODULE_CHAT = "chat/";
    /**
     * Several modules reuse the page name "index_activity", including this one, MODULE_INVITATION,
     * MODULE_RECHARGE and MODULE_COMMENT. The module segment is the only thing that keeps those
     * route strings distinct.
     */
    private static final String MODULE_CERTIFATION = "certification/";
    private static final String MODULE_INVITATION = "invitation/";
    private static final String MODULE_RECHARGE = "recharge/";
    /**
     * Five routes are built on this segment: user detail, girl detail, girl video, data dynamic
     * and history.
     */
    private static final String MODULE_USERINFO = "userInfo/";

    /************************ 通用 *****************/
    public static final String WEB_NORMAL_ACTIVITY = SCHEME + "web_normal";

    /******************************* 启动 *******************************/
    public static final String FIRSTLOAD_ACTIVITY = SCHEME + "first_load";

    /******************************* MAIN *******************************/
    public static final String MAIN_ACTIVITY = SCHEME + "main";

    /******************************* MINE *******************************/
    public static final String VIP_ACTIVITY = SCHEME + MODULE_MINE +
            "vip_activity";

    /******************************* tab *******************************/
    /*匹配列表*/
    public static final String MATCH_LIST = SCHEME + "tab/pair_list";
    /*1v1列表*/
    public static final String IVI_LIST = SCHEME + "tab/1v1_list";

    /******************************* invitation 别名：女生动态 *******************************/
    /*点评页面*/
    public static final String INVITATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_INVITATION + "index_activity";

    /******************************* certification 别名：女生认证 *******************************/
    /*认证页面*/
    public static final String CERTIFATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_CERTIFATION + "index_activity";

    /******************************* Recharge 别名：充值 *******************************/
    /*充值页面*/
    public static final String RECHARGE_BY_INDEX_ACTIVITY = SCHEME + MODULE_RECHARGE + "index_activity";

    /******************************* USERINFO 别名：userInfo *******************************/
    /*用户详情*/
    public static final String USERINFO_BY_USERDETAIL_ACTIVITY = SCHEME + MODULE_USERINFO + "user_detail_activity";
    /*女生详情*/
    public static final String USERINFO_BY_GIRLDETAIL_ACTIVITY = SCHEME + MODULE_USERINFO + "girl_detail_activity";
    /*女生视频*/
    public static final String USERINFO_BY_GIRLVIDEO_ACTIVITY = SCHEME + MODULE_USERINFO + "girl_video_activity";
    /*资料动态*/
    public static final String DATA_DYNAMIC_ACTIVITY = SCHEME + MODULE_USERINFO + "data_dynamic_activity";
    /*我的历史*/
    public static final String USERINFO_BY_HISTORY_ACTIVITY = SCHEME + MODULE_USERINFO + "history_activity";

    /******************************* dynamic 别名：女生动态发布 *******************************/
    /*发送图片动态*/
    public static final String SEND_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_send_activity";
    /*发送视频动态*/
    public static final String VIDEO_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_video_activity";

    /******************************* comment 别名：点评回复 *******************************/
    /*点评回复*/
    public static final String COMMENT_ACTIVITY = SCHEME + MODULE_COMMENT + "index_activity";

    /******************************* Chat 别名：群聊相关 *******************************/
    /**
     * 群详情
     */
    public static final String GROUP_DETAIL_ACTIVITY = SCHEME + MODULE_CHAT + "group_detail_activity";
    /**
     * 群成员列表
     */
    public static final String GROUP_MEMBER_LIST_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_list_activity";
    /**
     * 群成员管理列表
     */
    public static final String GROUP_MEMBER_MANAGER_ACTIVITY = SCHEME + MODULE_CHAT + "group_member_manager_activity";
}
