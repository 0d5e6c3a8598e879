/*
 * Holds app-wide string constants: app and picture names, names for stored share data, permission
 * keys, a WeChat app id, and storage paths. Loading this class reads external storage and calls
 * BaseApplication.getInstance(), so the application instance must already exist when it is first
 * used.
 */
package com.android.baselibrary;

import android.os.Environment;

public class BaseConstants {


    /**
     * APP_NAME can be reassigned, but SP_NAME, LOCAL_DIRPATH and WEI_STATE copy its value once
     * when the class initializes, so a later change reaches only APP_NAME itself.
     */
    public static String APP_NAME = "sleepApp";
    public static String PIC_NAME = "sleepPic";
    public static final String SP_NAME = APP_NAME + "_share_data";
    public static final String SP_CLICK_NAME = "click_share_data";
    public static final String SP_EXPOSURE_NAME = "exposure_share_data";
    /**
     * 微信APP_ID
     */
    public final static String WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";

    //permissoin
    public static final String CAMERA_PERMISSION = "CAMERA_PERMISSION";
    /**
     * These are plain key strings chosen here, not Android permission names.
     */
    public static final String RECORD_PERMISSION = "RECORD_PERMISSION";
    public static final String PLAY_PERMISSION = "PLAY_PERMISSION";
    public static final String READ_STORE = "READ_STORE";

    /**存储**/
    //SD卡路径
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** APK本地**/
    public static final String LOCAL_DIRPATH = "/" + APP_NAME;
    /** 保存临时上传图片**/
    public static String IMAGE_TEMP_PATH = BaseApplication.getInstance().getExternalCacheDir() + "/temp_img";

    /**微信登录的state生成规则**/
    public static final String WEI_STATE =APP_NAME+"_wx_login";


}
