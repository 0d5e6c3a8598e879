package com.melrivel.sleep.phoneauth;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * 阿里云号码认证（本机号码一键登录）。
 * Stand-in: the carrier number-auth service is not here, so the environment check always answers
 * unavailable and a token request always fails with "unavailable"; the login screens then offer
 * the SMS code and WeChat login.
 */
public class ALiPhoneManager {

    /** 取号失败：当前环境不支持一键登录 */
    public static final String CODE_ENV_UNAVAILABLE = "600024";

    private static ALiPhoneManager instance;
    private ALiPhoneImp mALiPhoneImp;
    /** 退出登录的方式：0普通退出，1主动退出，2修改性别后退出 */
    private int logoutType = 0;

    public static ALiPhoneManager getInstance() {
        synchronized (ALiPhoneManager.class) {
            if (instance == null) {
                instance = new ALiPhoneManager();
            }
        }
        return instance;
    }

    /** 初始化号码认证；isLoginPage 为登录页自己发起 */
    public void init(Context context, boolean isLoginPage) {
        AsyncBaseLogs.makeLog(getClass(), "init one-key login, loginPage:" + isLoginPage);
    }

    public void setALiPhoneImp(ALiPhoneImp aLiPhoneImp) {
        mALiPhoneImp = aLiPhoneImp;
    }

    /** 当前网络/运营商是否支持一键登录 */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** 取号；结果交给 ALiPhoneImp */
    public void getLoginToken(Context context, int timeout) {
        if (mALiPhoneImp != null) {
            mALiPhoneImp.onTokenFailed(CODE_ENV_UNAVAILABLE, "当前环境不支持一键登录");
        }
    }

    public int getLogoutType() {
        return logoutType;
    }

    public void setLogoutType(int logoutType) {
        this.logoutType = logoutType;
    }

    public void onDestroy() {
        mALiPhoneImp = null;
    }
}
