/*
 * Reports install attribution from OpenInstall to the server at two points: the first app open
 * (device activation) and the first login (registration). Each entry point checks its
 * SharedPreferences flag, asks OpenInstall for the install data, and clears the flag only in a
 * callback that has no error. An OpenInstall error therefore leaves the report pending for the
 * next call. Both paths send through report, which only logs failures. The single instance is
 * created lazily under a class lock.
 */
package com.melrivel.sleep.module.login.openinstall;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

import io.reactivex.Flowable;

/**
 * OpenInstall 安装参数上报：应用首次打开时上报设备激活（addDevice），首次登录后上报注册（addRegUser）。
 * 带渠道数据时上报渠道和数据，否则上报默认值。各只上报一次。
 */
public class OpenInstallManager extends BasePresenter<Object> {

    private static OpenInstallManager instance;

    /**
     * The lock is taken on every call, so concurrent first callers share one instance.
     */
    public static OpenInstallManager getInstance() {
        synchronized (OpenInstallManager.class) {
            if (instance == null) {
                instance = new OpenInstallManager();
            }
        }
        return instance;
    }

    /** 打开应用：设备激活 */
    public void startAppTopOpenInstall() {
        // A missing key reads as true, so a fresh install counts as the first open.
        if (!(boolean) SPUtils.get("FIRST_OPEN_APP", true)) {
            return;
        }
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, Error error) {
                if (error != null) {
                    AsyncBaseLogs.makeLog(getClass(), "openinstall error:" + error);
                    return;
                }
                // The flag is cleared before the report is sent, so a report that later fails on
                // the server or network is not sent again.
                SPUtils.put("FIRST_OPEN_APP", false);
                try {
                    // Non-empty channel data goes to addDevice with its channel and data; null or
                    // empty data sends the default activation.
                    if (appData != null && !appData.isEmpty()) {
                        report(NetService.getInstance().addDevice(appData.getChannel(), appData.getData()));
                    } else {
                        report(NetService.getInstance().addDefaultDevice());
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 登录成功：注册上报 */
    public void registerToOpenInstall() {
        if (!(boolean) SPUtils.get("FIRST_LOGIN", true)) {
            return;
        }
        // The token is read when this method is called, not when OpenInstall answers, and is held
        // in a final local for the callback.
        final String userToken = UserStorage.getInstance().getRegisterUserToken();
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, Error error) {
                if (error != null) {
                    AsyncBaseLogs.makeLog(getClass(), "openinstall error:" + error);
                    return;
                }
                // Same rule as FIRST_OPEN_APP: cleared only after an error-free OpenInstall
                // answer, before the report result is known.
                SPUtils.put("FIRST_LOGIN", false);
                try {
                    if (appData != null && !appData.isEmpty()) {
                        report(NetService.getInstance().addRegUser(appData.getChannel(), appData.getData(), userToken));
                    } else {
                        report(NetService.getInstance().addDefaultRegUser(userToken));
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A successful report needs no action; failures are only logged and are not retried.
     */
    private void report(Flowable flowable) {
        requestDateNoLog(flowable, new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFaild(Object data) {
                AsyncBaseLogs.makeLog(getClass(), "openinstall 上报失败");
            }

            @Override
            public void onNetWorkError(String msg) {
                AsyncBaseLogs.makeLog(getClass(), "openinstall 上报失败:" + msg);
            }
        });
    }
}
