package com.android.baselibrary;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.android.baselibrary.observe.ForeAndbackObserve;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app's Application base: one instance reachable from anywhere, the app's version, and the
 * hook that starts the third-party SDKs once the user has agreed to the privacy terms.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private IWXAPI mWeChatApi;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ForeAndbackObserve.getInstance().register(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** registers the app with WeChat (login, share, pay go through getWeChatApi) */
    public void initAppConfig() {
        mWeChatApi = WXAPIFactory.createWXAPI(this, BaseConstants.WECHAT_APPID, true);
        mWeChatApi.registerApp(BaseConstants.WECHAT_APPID);
    }

    /** the WeChat API; null until initAppConfig ran */
    public IWXAPI getWeChatApi() {
        return mWeChatApi;
    }

    /** starts the SDKs that may only run after the privacy terms were agreed */
    public void initPrivacySDK() {
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : BuildConfigUtil.VERSION_NAME;
    }

    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info != null && info.versionCode != 0 ? info.versionCode : BuildConfigUtil.VERSION_CODE;
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
