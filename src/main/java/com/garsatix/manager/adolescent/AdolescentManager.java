/*
 * Turns teen mode on and off through server requests and keeps its state through SPUtils: an
 * enabled flag, the token given when it was turned on, and the day the notice was last due.
 * openAdolescent stores the flag and token only after the server accepts. closeAdolescent sends
 * the kept token with the password and clears both on success. Every outcome reaches the caller's
 * AdolescentCallBack: the data on success, otherwise the server's message or a fixed fallback
 * text.
 */
package com.garsatix.manager.adolescent;

import android.app.Activity;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;

/**
 * Teen mode: turned on with a password for the logged-in account (the account is then logged
 * out and the app shows only the teen-mode screen), turned off with the same password, which logs
 * the account back in. The account's token is kept while the mode is on, for turning it off.
 */
public class AdolescentManager extends BasePresenter {

    private static final String KEY_ENABLE = "ADOLESCENT_ENABLE";
    private static final String KEY_TOKEN = "ADOLESCENT_TOKEN";
    /**
     * Holds the date string of the last day the notice was reported as due.
     */
    private static final String KEY_ALERT_DAY = "ADOLESCENT_ALERT_DAY";

    private static AdolescentManager instance;

    public static synchronized AdolescentManager getInstance() {
        if (instance == null) {
            instance = new AdolescentManager();
        }
        return instance;
    }

    public boolean isEnable() {
        // False until an openAdolescent succeeds, and false again after a closeAdolescent
        // succeeds.
        return (boolean) SPUtils.get(KEY_ENABLE, false);
    }

    /** whether the teen-mode notice is due: once a day */
    public boolean isShowAdolescentAlert() {
        // This is not a pure check: the first call on a given day records that day and returns
        // true. Every later call the same day returns false. A different date string, as on the
        // next day, makes the notice due again.
        String today = GetTimeUtil.getYMDTime(System.currentTimeMillis());
        if (today.equals(SPUtils.get(KEY_ALERT_DAY, ""))) {
            return false;
        }
        SPUtils.put(KEY_ALERT_DAY, today);
        return true;
    }

    /** the teen-mode notice, with a way to the teen-mode settings */
    public static void showDialog(final Activity activity) {
        // Commit dismisses the dialog and opens the teen-mode settings route; cancel only
        // dismisses it.
        AppCommon.showNomalAlert(activity, "青少年模式", "为呵护未成年人健康成长，平台推出青少年模式，开启后将限制部分功能",
                true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        RouterUtil.openActivityByRouter(activity, RouterConstants.USERINFO_BY_ADOLESCENT_ACTIVITY);
                    }

                    @Override
                    public void onCancel(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    public void openAdolescent(String password, final String token, final AdolescentInterface.AdolescentCallBack callBack) {
        try {
            requestDateNoLog(NetService.getInstance().openAdolescent(password, token), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SPUtils.put(KEY_ENABLE, true);
                    // Saved so closeAdolescent can send it later.
                    SPUtils.put(KEY_TOKEN, token);
                    callBack.onSuccess(data);
                }

                @Override
                public void onFaild(Object error) {
                    // The server's own message is preferred; the fixed text is used only when the
                    // server gives none.
                    callBack.onError(message(error, "开启失败"));
                }

                @Override
                public void onNetWorkError(String message) {
                    callBack.onError("网络连接失败");
                }
            });
        } catch (OpensnsException e) {
            callBack.onError("开启失败");
        }
    }

    public void closeAdolescent(String password, final AdolescentInterface.AdolescentCallBack callBack) {
        try {
            // Sends the token openAdolescent saved. The flag and token stay as they are unless
            // this request succeeds.
            requestDateNoLog(NetService.getInstance().closeAdolescent(password, (String) SPUtils.get(KEY_TOKEN, "")), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SPUtils.put(KEY_ENABLE, false);
                    SPUtils.remove(KEY_TOKEN);
                    callBack.onSuccess(data);
                }

                @Override
                public void onFaild(Object error) {
                    callBack.onError(message(error, "密码错误"));
                }

                @Override
                public void onNetWorkError(String message) {
                    callBack.onError("网络连接失败");
                }
            });
        } catch (OpensnsException e) {
            // A request that cannot be built still answers the caller, so a waiting screen always
            // gets a result.
            callBack.onError("关闭失败");
        }
    }

    private static String message(Object error, String fallback) {
        // Falls back when the error is not a BaseBean, or when its message is null or empty.
        if (error instanceof BaseBean && ((BaseBean) error).getMsg() != null && ((BaseBean) error).getMsg().length() > 0) {
            return ((BaseBean) error).getMsg();
        }
        return fallback;
    }
}
