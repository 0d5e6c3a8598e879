/*
 * Central holder of shared string keys, request codes, timing values, file paths and service
 * identifiers, all read statically by the rest of the app. Most entries are literals, but the path
 * constants are concatenated from SD_PATH, PIC_NAME and APP_NAME inherited from BaseConstants, so
 * they take whatever those hold when this class is initialised. NEW_BASE_URL is the only field
 * without final, so it is the one value here that can change at runtime. The other int, long and
 * String fields are compile-time constants that callers copy into their own bytecode.
 */
package com.melrivel.common.config;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.BuildConfigUtil;

/**
 * Extending BaseConstants lets the path fields below name SD_PATH, PIC_NAME and APP_NAME without
 * qualification, and gives callers both sets of constants through this one class.
 */
public class Constants extends BaseConstants {

    public static final String FIRST_TIME = "FIRST_TIME";
    public static final String TARGET_ID = "TARGET_ID";
    public static final String TARGET_CALL_ID = "TARGET_CALL_ID";
    public static final String GIRL_MUTE = "GIRL_MUTE";
    /**
     * Unlike its neighbours, whose values repeat their names, this value has no underscore, so
     * code reading by the string finds "CURRENTSEL" and not "CURRENT_SEL".
     */
    public static final String CURRENT_SEL = "CURRENTSEL";

    public static final String IS_GETUI = "IS_GETUI";
    public static final String IS_REVICE_VIDEO = "IS_REVICE_VIDEO";
    public static final String IS_ZAN_MATCH = "IS_ZAN_MATCH";
    public static final String IS_MAKER = "IS_MAKER";
    public static final String IS_GROUP_MATCH = "IS_GROUP_MATCH";
    public static final String IS_PAIR = "IS_PAIR";

    /**
     * The string, not the field name, is the key, so changing a numbered suffix such as "_2" or
     * "_1" means code no longer finds anything written under the old string.
     */
    public static final String SP_LOGIN_OBJECT = "sp_login_object_2";//用户登录
    public static final String SP_GIFT_OBJECT = "sp_gift_object_1";//女生礼物
    public static final String SP_MATCH_GIFT_OBJECT = "SP_MATCH_GIFT_OBJECT_1";//女生礼物
    public static final String SP_USER_PHONE_OBJECT = "sp_user_phone_object";//用户手机匹配
    public static final String SP_USER_TIME_OBJECT = "sp_user_time_object";//用户时间
    /**
     * Unlike the other SP_ values, this one ends in an underscore.
     */
    public static final String SP_LOTTERY_OBJECT = "sp_lottery_object_";//用户抽奖次数
    public static final String SP_ALERT_OBJECT = "sp_alert_object";
    public static final String SP_ALERT_BOOL = "sp_alert_bool";
    public static final String SP_CHECK_NOTIFICATION_TIME_LONG = "sp_check_notification_time_long";//通知栏关闭时间
    public static final String SP_EXCLUSIVE_ROOM_NAME = "sp_exclusive_room_name";//用户抢茶语房间号
    public static final String SP_TURN_OBJECT = "sp_turn_object";//大转盘次数
    public static final String SP_USER_SINGLE_TIP_OBJECT = "sp_user_single_tip_object";//用户单聊段子次数
    public static final String SP_PARTY_ROOM_NAME = "sp_party_room_name";//语音房间名
    public static final String SP_PARTY_ROOM_AUTO_WHEAT = "sp_party_room_auto_wheat";//语音直播间自动上麦
    public static final String SP_VIDEO_ROOM_NAME = "sp_video_room_name";//用户聊天房间号
    public static final String SP_REAL_PROMISE = "sp_real_promise";//真实承诺
    public static final String SP_REAL_PROMISE_AGREE = "sp_real_promise_agree";//真实承诺资质同意
    public static final String SP_VIDEO_ROOM_AUTO_WHEAT = "sp_video_room_auto_wheat";//视频逛逛申请上麦

    public static final String SP_AUDIO_ROOM_NAME = "sp_audio_room_name";//用户语音房间号

    public static final String SP_VIDEO_ROOM_AUTO_INVITE = "sp_video_room_auto_invite";//视频房间自动邀请主播视频聊天配置

    public static final String SP_RONGYUN_MSG_READ = "sp_rongyun_msg_read";//融云消息接受开关
    public static final String SP_AUDIO_SHARE_TIME_LONG = "sp_audio_share_time_long";//语音小窗口分享时间
    public static final String SP_VIDEO_SHARE_TIME_LONG = "sp_video_share_time_long";//视频小窗口分享时间

    public static final String FIRST_LOGIN = "FIRST_LOGIN";

    public static final String DIALOG_LOADING = "DIALOG_LOADING";

    /**
     * The WeChat values carry no prefix while the Alipay ones below start with "ALI_", so the same
     * purpose stays distinct across both sets, e.g. "VIP" versus "ALI_VIP".
     */
    public static final String WX_LOGIN = "LOGIN";
    public static final String WX_BIND = "BIND";
    public static final String WX_PAY_VIP = "VIP";
    public static final String WX_PAY_RECHARGE_EXCLUSIVE = "RECHARGE_EXCLUSIVE";
    public static final String WX_PAY_RECHARGE = "RECHARGE";
    public static final String WX_PAY_GROUP = "GROUP";

    public static final String ALI_PAY_VIP = "ALI_VIP";
    public static final String ALI_PAY_RECHARGE_EXCLUSIVE = "ALI_RECHARGE_EXCLUSIVE";
    public static final String ALI_PAY_RECHARGE = "ALI_RECHARGE";
    public static final String ALI_PAY_GROUP = "ALI_GROUP";

    public static final String VIDEO_PRO_EXTRA = "video_pro";
    public static final String RANDOM_EXTRA = "random";
    public static final String GIRL_DETAIL_ID = "girl_detail_ids";

    /**
     * A boxed Boolean is not a compile-time constant, so callers read it from this class at
     * runtime instead of inlining it, and unboxing it is needed wherever a primitive is expected.
     */
    public static final Boolean isExclusive = true;//是否定制apk

    /**
     * Backend address of the oldest code line's own Retrofit clients (CallService). Reassignable,
     * like BuildConfigUtil.BASE_URL that it starts from.
     */
    public static String NEW_BASE_URL = BuildConfigUtil.BASE_URL;
    /**
     * As a static final int this is inlined into every caller, so a new value reaches only the
     * classes that are recompiled.
     */
    public static final int MATCH_CHANGE_CODE = 380;
    public static final String COVER_FIRST = "COVER_FIRST";

    //公共
    public static final String DOWN_VERSION = "downloadNewVersion";
    public static final String VOD_FIRST = "VOD_FIRST";
    public static final String VOD_STATUS = "VOD_STATUS";
    public static final String VOD_IMAGE = "VOD_IMAGE";
    public static final String SHARE_WX = "shareToWx";
    /**
     * Together with 380 above and 100 to 104 below, request codes 1 and 2 keep every code here
     * distinct, so one result handler can tell them apart by value.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int EXCLUSIVE_PRICE = 20;
    public static final int REQUEST_IMAGE = 2;
    public static final String PUSH_CHAT = "PUSH_CHAT";
    public static final String PUSH_MATCH = "PUSH_MATCH";
    public static final String PUSH_GROUP = "PUSH_GROUP";
    public static final String PUSH_CALL = "PUSH_CALL";
    public static final String PUSH_AD = "PUSH_AD";
    public static final String PUSH_VOIP = "PUSH_VOIP";
    public static final String PUSH_RECOMMEND = "PUSH_RECOMMEND";


    public static final String LOTTERY_PATH = "/lottery";

    /**
     * This is evaluated once, at class initialisation, from the inherited SD_PATH; unlike most
     * paths here it ends in "/", so a file name can follow it directly.
     */
    public static final String SYSTEM_IMAGE_CACHE = SD_PATH + "/呼呼" + "/";
    /**
     * These segments start with "/" and have no trailing one, so each joins cleanly after a base
     * path that lacks a trailing separator.
     */
    public static final String STICKER_PATH = "/sticker";
    public static final String SVGA_PATH = "/svga";

    public static final String BUBBLE_PATH = "/bubble";
    public static final String TURN_PATH = "/turn";
    public static final String VOICE_PATH = "/voice";
    /**
     * The id is the string "-1001", not a number, so it must be compared with equals rather than
     * parsed.
     */
    public static final String ANGLE_STICKER_ID = "-1001";
    public static final String ANGLE_STICKER_NAME = "天使皇冠";

    public static final int CHAT_SIZE = 600;
    public static final int RECHARGE_SHOW_TIME = 2;


    public static final String JUMP_ACTION = "jumpAction";

    public static final String RONG_YUN_APPKEY = "YOUR_RONG_YUN_APPKEY";

    public static final String AD_OPEN_APPKEY = "YOUR_AD_OPEN_APPKEY";

    public static final String ALI_PHONE_KEY = "YOUR_ALI_PHONE_KEY";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String APP_ACTION_STATUS = "app_action_status";
    public static final String KEY_TYPE_ACTIVITY = "KEY_TYPE_ACTIVITY";
    public static final String KEY_INTENT_ACTIVITY = "KEY_INTENT_ACTIVITY";

    public static final String APP_QUICK_MSG_GUIDE_FIRST = "app_quick_msg_guide_first";
    public static final String APP_AGREE_RECHARGE = "app_agree_recharge";
    public static final String APP_AGREE_PRIVACY = "app_agree_privacy";

    public static final String APP_USER_VIP_REWARD = "app_user_vip_reward";
    public static final String APP_FIRST_IMAGE_SEND = "app_first_image_send";
    public static final String APP_CHAT_NEXT_POINT_TIME = "app_chat_next_point_time";
    public static final String APP_GRAY_TIME = "app_gray_time";
    public static final String APP_HOME_DAY = "app_home_day";
    public static final String APP_EMULATOR_TYPE = "app_emulator_type";
    public static final String APP_SHOW_PHRASE = "app_show_phrase";
    public static final String APP_LOG_MATCH = "log_match";

    public static final String APP_HISTORY_DYNAMIC = "app_history_dynamic";
    public static final String APP_LOG_DYNAMIC = "log_dynamic";

    public static final String APP_MASTER_HISTORY = "app_master_history";
    public static final String APP_LOGIN_FIRST = "app_login_first";
    public static final String APP_SAME_SEX_ACTION = "app_same_sex_action";
    public static final String APP_RESIDENT = "app_resident";
    public static final String APP_RONG_BLOCKED = "app_rong_blocked";
    public static final String APP_RISK_TIP_TIME = "app_risk_tip_time";
    public static final String APP_SHOW_NEAR_TIP = "app_show_near_tip";
    public static final String APP_JOIN_MATCH_NUM = "app_join_match_num";
    public static final String APP_KTV_SETTING = "app_ktv_setting";
    public static final String APP_MATCH_WHEAT = "app_match_wheat";
    public static final String APP_AGREE_LOGIN_PRIVACY = "app_agree_login_privacy";
    public static final String APP_UPLOAD_APP_LIST_TIME = "app_upload_app_list_time";
    public static final String APP_START_ACTION = "app_start_action";
    public static final String APP_UPLOAD_INSTALL_FIRST = "app_upload_install_first";
    public static final String APP_NOTIFY_VIBRATE = "app_notify_vibrate";
    public static final String APP_NOTIFY_SOUND = "app_notify_sound";
    public static final String APP_TURN_TIP_TYPE = "app_turn_tip_type";
    public static final String APP_FISH_GAME_TIP_TYPE = "app_fish_game_tip_type";
    public static final String APP_START_PHONE = "app_start_phone";
    public static final String APP_SIGN_SHOW_TIME = "app_sign_show_time";
    public static final String APP_SIGN_SHOW_TIME_DYNAMIC = "app_sign_show_time_dynamic";
    //上传打标日志的action
    public static final String APP_UPLOAD_LOG_ACTION = "app_upload_log_action";
    /**
     * These field names say AGORA, but the stored keys start with "app_match_record", so a lookup
     * by string must use the value, not the field name.
     */
    public static final String APP_AGORA_RECORD_SET = "app_match_record_set"; //声网录制配置
    public static final String APP_AGORA_RECORD_TIME = "app_match_record_time"; //声网录制时间
    public static final String APP_AGORA_RECORD_SET_VIDEO = "app_match_record_set_video"; //视频逛逛声网录制配置
    public static final String APP_AGORA_RECORD_TIME_VIDEO = "app_match_record_time_video"; //视频逛逛声网录制时间
    public static final String APP_AGORA_RECORD_SET_SINGLE_PRO = "app_match_record_set_single_pro";
    public static final String APP_AGORA_RECORD_TIME_SINGLE_PRO = "app_match_record_time_single_pro";


    public static final String KEY_EXPOSURE = "key_exposure";
    public static final String KEY_CLICK = "key_click";
    public static final String KEY_DY_EXPOSURE = "key_dy_exposure";
    public static final String KEY_DY_CLICK = "key_dy_click";
    public static final String KEY_MATCH_EXPOSURE = "key_match_exposure";
    public static final String KEY_MATCH_CLICK = "key_match_click";
    /**
     * Unlike the other KEY_ entries, whose values are their own names in lower case, this value is
     * just "0".
     */
    public static final String KEY_GROUP_COUNT = "0";

    public static final String TARGET_FREE = "TARGET_FREE";

    /**
     * The release and debug values come in pairs, 300 against 10 here and 30 minutes against 1
     * minute below, so a test build does not wait for the full interval.
     */
    public static final int START_CHECK_TIME = 300;
    public static final int START_CHECK_TIME_DEBUG = 10;

    /**
     * The L suffix keeps the product in long arithmetic: 60000 × 30 = 1,800,000, which is 30
     * minutes if read as milliseconds.
     */
    public static final long MATCH_CHECK_TIME = 60000L * 30;

    public static final long MATCH_CHECK_TIME_DEBUG = 60000L;
    public static final String MINE_AD = "MINE_AD";

    public static final String FETCH_USER_TOKEN = "getUserToken";
    public static final String FETCH_GIRL_TOKEN = "getGirlToken";


    public static final String USER_BIND_PHONE = "user_bind_phone";

    /**
     * As with the SP_ keys, the "_3" suffix is part of the key, so changing it leaves data stored
     * under the old string unread.
     */
    public static final String IM_DATA_STATE = "IM_DATA_STATE_3";

    //Livekit视频通知
    public static final String CALL_VIDEO_ID = "call_video";
    public static final String CALL_VIDEO_NAME = "通话通知";

    //语音相亲的消息通知
    public static final String VIDEO_PAIR_ID = "video_pair";
    public static final String VIDEO_PAIR_NAME = "相亲通知";

    //livekit其他消息通知
    public static final String OTHER_CHANNEL_ID = "com.melrivel.callkit.service.LivePlayerService";
    public static final String OTHER_CHANNEL_NAME = "其他通知";

    public static final String REGISTER_TIP_ID = "register_tip";
    public static final String REGISTER_TIP_NAME = "注册通知";

    public static final String OPPO_APPID = "YOUR_OPPO_APPID";
    public static final String OPPO_APPKEY = "YOUR_OPPO_APPKEY";
    public static final String OPPO_APPSECRET = "YOUR_OPPO_APPSECRET";

    //小米信息
    public static final String XIAOMI_APPID = "YOUR_XIAOMI_APPID";
    public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APPKEY";

    public static final String VIVO_APPID = "YOUR_VIVO_APPID";
    public static final String VIVO_APPKEY ="YOUR_VIVO_APPKEY";
    public static final String VIVO_APPSECRET = "YOUR_VIVO_APPSECRET";


    //五个消息几种一起的团体id
    public static final String GIRL_PREX = "girl_";
    public static final String USER_PREX = "user_";

    // 男生未登陆系统群 涵盖 注册失败、审核失败、男性注册成功三状态
    public static final String SYSTEM_USER = "user_58959";
    // 女生通知喜消息
    public static final String SYSTEM_GIRL = "girl_279";

    /**
     * 43,200,000 = 12 × 60 × 60 × 1000, twelve hours if read as milliseconds.
     */
    public static final long MAKER_TIME_OUT = 43200000L;

    public static final String SET_AUDIO = "SET_AUDIO";

    /**
     * DELAY_MILLIS is an int and SPLASH_TIME a long, so a caller that needs a long gets
     * DELAY_MILLIS widened automatically, but narrowing SPLASH_TIME to int needs a cast.
     */
    public static final int DELAY_MILLIS = 1000;
    public static final long SPLASH_TIME = 500L;

    /**
     * These five codes run consecutively from 100 and do not overlap with TAKE_PICTURE or
     * REQUEST_IMAGE.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 101;
    public static final int REQUEST_CROP_PHOTO = 102;
    public static final int REQUEST_SCREEN_SHOT = 103;
    public static final int REQUEST_PICK_IMAGE = 104;

    public static final String CALL_OPEN_LOCAL_VIDEO = "call_open_local_video";

    // 文件目录
    public static final String COMPRESS_VIDEO = SD_PATH + "/" + PIC_NAME + "/" +
            "compressVideo";
    public static final String SAVE_PIC = SD_PATH + "/" + PIC_NAME + "/" + "image";
    public static final String SAVE_SKIN = SD_PATH + "/" + APP_NAME + "/" + "skin/release";
    public static final String SAVE_OPEN_AD = SD_PATH + "/" + APP_NAME + "/" + "openad/release";
    public static final String SAVE_TXT = SD_PATH + "/" + APP_NAME + "/" + "txt";
    /**
     * Only SAVE_VIDEO among these ends in "/", so a file name can follow it directly, whereas the
     * others need a separator added.
     */
    public static final String SAVE_VIDEO = SD_PATH + "/" + APP_NAME + "/" + "video/";

    /**
     * Shown to users as text, so it stays in the app's display language rather than being a key.
     */
    public static final String NETWORK_ERR = "网络连接失败,请检查网络";

    //快手广告id
    public static final String KS_APPID = "YOUR_KS_APPID";

    /**
     * Declared as a long, so it compares directly with long values without a cast.
     */
    public static final long KS_VIDEO_CODE = 0L;

    public static final String MEIZU_APPID = "YOUR_MEIZU_APPID";
    public static final String MEIZU_APPKEY = "YOUR_MEIZU_APPKEY";

    /**
     * A literal JSON object with escaped quotes; all three values, including "0" and "26", are
     * JSON strings, so a parser returns text, not numbers.
     */
    public static final String OPENINSTALL_26 = "{\"agentid\":\"0\",\"traffic\":\"hj_no\",\"un\":\"26\"}";

}
