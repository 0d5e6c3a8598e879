/*
 * Defines the deep-link route strings used to open app pages: each public constant is the scheme,
 * often a module folder, and a page name joined into one string. RouterUtil compares incoming
 * paths against several of these, some by exact equality and some by prefix or substring, so
 * changing a value changes which paths those checks accept. All fields are static final Strings
 * built only from literals, so Java treats them as compile-time constants and copies their values
 * into any class that reads them; callers must be recompiled after a value changes.
 */
package com.garsatix.manager.router;

/**
 * Holds only constants; a route reads as scheme, optional module folder, then page, for example
 * TASK_ACTIVITY is the scheme followed by mine/daily_task_activity.
 */
public class RouterConstants {

    /**
     * Every public route starts with this scheme string, so a path that lacks it, or uses another
     * scheme, matches none of the equality, prefix or substring checks in RouterUtil.
     */
    private static final String SCHEME = "imhuhu://";
    //首次加载
    public static final String FIRSTLOAD_ACTIVITY = SCHEME + "first_load";
    //主页
    public final static String MAIN_ACTIVITY = SCHEME + "main";
    //交友列表
    public final static String PAIR_INDEX_RANDOM = SCHEME + "tab/pair_index_random";
    /**
     * Compared by exact equality in RouterUtil.checkByEvent, so this value with any query text
     * appended is no longer treated as a tab route there.
     */
    public final static String PAIR_INDEX_RECOMMEND = SCHEME + "tab/pair_index_recommend";
    /**
     * Also one of the tab routes checkByEvent accepts; it lives under tab/ rather than under a
     * module folder.
     */
    public final static String MATCH_LIST = SCHEME + "tab/pair_list";

    //请求网页
    public final static String WEB_NORMAL_ACTIVITY = SCHEME + "web_normal";

    //1v1列表
    public final static String IVI_LIST = SCHEME + "tab/1v1_list";

    //女神秀列表
    public final static String VIDEO_SHOW = SCHEME + "tab/vedio_show_index";

    //奖池
    public final static String PRIZE_DRAW = SCHEME + "match/prize_draw";

    //聊天室列表
    public final static String AUDIO_LIST = SCHEME + "tab/audio_list";
    /**
     * The chat/ segment is written into each literal here, so these values do not change if the
     * chat module constant further down is edited.
     */
    public final static String GROUP_MEMBER_ACTIVITY = SCHEME + "chat/group_member_activity";
    public final static String GROUP_MEMBER_MANAGER_ACTIVITY = SCHEME + "chat/group_member_manager_activity";
    public final static String GROUP_MEMBER_LIST_ACTIVITY = SCHEME + "chat/group_member_list_activity";
    public final static String GROUP_MEMBER_DELETE_ACTIVITY = SCHEME + "chat/group_member_delete_activity";
    /**
     * RouterUtil.checkMatchRoom looks for this value as a substring, so any path containing it,
     * with or without extra parameters, goes through the permission dialog and then the audio
     * permission check instead of being opened directly.
     */
    public final static String MATCH_AUDIO_ACTIVITY = SCHEME + "match/match_audio_activity";

    //玩法列表
    public final static String LOTTERY_DRAW = SCHEME + "match/lottery_draw";
    /**
     * LOVE_LETTER and LOVE_PARTNER are checked by exact equality in RouterUtil, while LOTTERY_DRAW
     * and FISH_GAME are checked with startsWith, so only the latter two still match when
     * parameters are appended.
     */
    public final static String LOVE_LETTER = SCHEME + "chat/love_letter";
    public final static String LOVE_PARTNER = SCHEME + "chat/love_partner";
    /**
     * Matched by prefix in checkFishGameTable; for example this value followed by ?id=3 still
     * returns true there.
     */
    public final static String FISH_GAME = SCHEME + "match/fish_game";

    //聊天室群详情信息
    public final static String GROUP_DETAIL_ACTIVITY = SCHEME + "chat/group_detail_activity";

    //封面/昵称/简介/个性标签编辑
    public final static String MAKER_SETTING_ACTIVITY = SCHEME + "chat/maker_setting_activity";
    //最近来访者
    public final static String RECENT_VISITOR_LIST_ACTIVITY = SCHEME + "chat/recent_visitor_list_activity";

    //动态首页
    public final static String DYNAMIC_LIST = SCHEME + "tab/dynamic_list";


    ////////////////审核认证 Module
    private static final String MODULE_CERTIFATION = "certification/";
    //审核中
    public final static String AUDIT_BY_INDEX_ACTIVITY = SCHEME + MODULE_CERTIFATION + "audit_activity";
    //认证首页
    public final static String CERTIFATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_CERTIFATION + "index_activity";
    //内容认证
    public final static String CERTIFATION_BY_CONTENT_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_activity";
    //第三方认证
    public final static String CERTIFATION_BY_THIRD_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_third_activity";
    //审核失败
    public final static String CERTIFATION_BY_FAIL_ACTIVITY = SCHEME + MODULE_CERTIFATION + "cert_fail_activity";

    //风控页面URL
    public final static String RISK_CERTIFICATION = SCHEME+MODULE_CERTIFATION+"risk";

    ////////////////任务中心 Module
    private static final String MODULE_MINE = "mine/";
    /**
     * The task and VIP pages share the mine/ module folder, giving values such as the scheme plus
     * mine/vip_activity.
     */
    public final static String TASK_ACTIVITY = SCHEME + MODULE_MINE + "daily_task_activity";
    public final static String VIP_ACTIVITY = SCHEME + MODULE_MINE + "vip_activity";
    /////////////////充值 Module
    private static final String MODULE_RECHARGE = "recharge/";
    /**
     * The recharge module has a single entry route in this class.
     */
    public final static String RECHARGE_BY_INDEX_ACTIVITY = SCHEME + MODULE_RECHARGE + "index_activity";


    ////////////////用户信息 Module
    private static final String MODULE_USERINFO = "userInfo/";
    //编辑个人信息
    public final static String USERINFO_BY_SET_BASEINFO_ACTIVITY = SCHEME + MODULE_USERINFO + "mine_info_activity";
    //编辑展示相册
    public final static String USERINFO_BY_SET_ALBUM_ACTIVITY = SCHEME + MODULE_USERINFO + "user_album_activity";
    //打招呼
    public final static String USERINFO_BY_SAY_HELLO_ACTIVITY = SCHEME + MODULE_USERINFO + "say_hello_activity";
    //打招呼用语
    public final static String USERINFO_BY_SAY_HELLO_PHRASE_ACTIVITY = SCHEME + MODULE_USERINFO + "say_hello_phrase_activity";
    //我的守护
    public final static String USERINFO_BY_MY_GUARD_ACTIVITY= SCHEME + MODULE_USERINFO + "mine_guard_activity";
    //我的等级
    public final static String USERINFO_BY_MY_LEVEL_ACTIVITY= SCHEME + MODULE_USERINFO + "mine_level_activity";
    //我的装扮
    public final static String USERINFO_BY_MY_DECORATE_ACTIVITY= SCHEME + MODULE_USERINFO + "mine_decorate_center_activity";
    //我的资料
    public final static String USERINFO_BY_USERDETAIL_ACTIVITY=SCHEME+MODULE_USERINFO+"user_detail_activity";
    /**
     * Sits beside the user detail route in the userInfo/ folder; the two strings differ only in
     * their page name.
     */
    public final static String USERINFO_BY_GIRLDETAIL_ACTIVITY=SCHEME+MODULE_USERINFO+"girl_detail_activity";
    //我的消息
    public final static String USERINFO_BY_REPLY_MSG_ACTIVITY=SCHEME+MODULE_USERINFO+"reply_msg_activity";
    //浏览历史
    public final static String USERINFO_BY_HISTORY_ACTIVITY=SCHEME+MODULE_USERINFO+"history_activity";
    //未回复消息
    public final static String UN_REPLAY_ACTIVITY=SCHEME+MODULE_USERINFO+"un_replay_activity";

    /**
     * The phone binding and changing routes all use the userInfo/ folder and, like every other
     * route here, are plain strings with no parameters built in.
     */
    public final static String USERINFO_BY_PHONE_BIND_ACTIVITY=SCHEME+MODULE_USERINFO+"phone_bind_activity";
    public final static String USERINFO_BY_PHONE_CHANGE_ACTIVITY=SCHEME+MODULE_USERINFO+"phone_change_activity";
    public final static String USERINFO_BY_PHONE_SEX_CHANGE_ACTIVITY=SCHEME+MODULE_USERINFO+"phone_sex_change_activity";


    /**
     * A separate string from the phone-based sex change route above, so an equality check against
     * one never matches the other.
     */
    public final static String USERINFO_BY_SEX_CHANGE_ACTIVITY=SCHEME+MODULE_USERINFO+"sex_change_activity";

    //匹配视频
    public final static String USERINFO_BY_MATCHVIDEO_ACTIVITY = SCHEME + MODULE_USERINFO + "user_match_video_activity";
    //匹配详情
    public final static String USERINFO_BY_MATCH_ACTIVITY = SCHEME + MODULE_USERINFO + "user_detail_match_activity";

    //青少年模式页面
    public final static String USERINFO_BY_ADOLESCENT_ACTIVITY = SCHEME + MODULE_USERINFO + "user_adolescent_activity";

    ////////////////女神 Module
    private static final String MODULE_GIRL = "girl/";
    //边聊边赚中心
    public final static String GIRL_CENTRE = SCHEME + MODULE_GIRL + "girl_centre_activity";
    //边聊边赚权限
    public final static String GIRL_CENTRE_PERMISSION = SCHEME + MODULE_GIRL + "girl_permission_activity";
    //女神秀
    public final static String GIRL_CENTRE_VIDEO_SHOW = SCHEME + MODULE_GIRL + "girl_video_show_activity";

    ////////////////邀请 Module
    private static final String MODULE_INVITATION = "invitation/";
    //邀请页面
    public final static String INVITATION_BY_INDEX_ACTIVITY = SCHEME + MODULE_INVITATION + "index_activity";


    ////////////////动态发布页面 Module
    private static final String MODULE_DYNAMIC = "dynamic/";
    //发布动态
    public final static String SEND_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_send_activity";
    //动态详情
    public final static String DETAIL_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_detail_activity";

    //发布视频动态
    public final static String VIDEO_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_video_activity";

    //话题动态
    public final static String TOPIC_DYNAMIC_ACTIVITY = SCHEME + MODULE_DYNAMIC + "dynamic_topic_activity";

    //动态资料页
    public final static String DATA_DYNAMIC_ACTIVITY = SCHEME + MODULE_USERINFO + "data_dynamic_activity";


    ////////////////动态评论页面 Module
    private static final String MODULE_COMMENT = "comment/";
    //评论页面
    public final static String COMMENT_ACTIVITY = SCHEME + MODULE_COMMENT + "index_activity";


    ////////////////聊天 Module
    private static final String MODULE_CHAT = "chat/";

    ////////////////匹配 Module
    private static final String MODULE_MATCH = "match/";

    //视频匹配
    public final static String MATCH_VIDEO_ACTIVITY = SCHEME + MODULE_MATCH + "match_video_activity";

    //匹配搜索界面
    public final static String MATCH_SEARCH_ACTIVITY = SCHEME + MODULE_MATCH + "match_search_activity";

}
