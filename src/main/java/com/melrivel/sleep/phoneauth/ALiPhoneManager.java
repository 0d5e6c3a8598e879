package com.melrivel.sleep.phoneauth;

import android.content.Context;

/**
 * One-tap login with the carrier's number (the Aliyun number-authentication SDK). That SDK is not
 * part of this build, so the environment check always fails and callers take the SMS/WeChat login
 * instead; a token request is answered with a failure.
 */
public class ALiPhoneManager {

    private static ALiPhoneManager instance;
    private Context mContext;
    private ALiPhoneImp mALiPhoneImp;
    /** why the login page is shown: 0 logged out, 1 quit, 2 sex changed */
    private int logoutType;

    public static synchronized ALiPhoneManager getInstance() {
        if (instance == null) {
            instance = new ALiPhoneManager();
        }
        return instance;
    }

    public void init(Context context, boolean isLoginPage) {
        mContext = context.getApplicationContext();
    }

    public void setALiPhoneImp(ALiPhoneImp aLiPhoneImp) {
        mALiPhoneImp = aLiPhoneImp;
    }

    /** whether this device can use the carrier's one-tap login */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        if (mALiPhoneImp != null) {
            mALiPhoneImp.onTokenFailed("600024", "一键登录不可用");
        }
    }

    public void setLogoutType(int logoutType) {
        this.logoutType = logoutType;
    }

    public int getLogoutType() {
        return logoutType;
    }

    public void onDestroy() {
        mALiPhoneImp = null;
        mContext = null;
    }
}
