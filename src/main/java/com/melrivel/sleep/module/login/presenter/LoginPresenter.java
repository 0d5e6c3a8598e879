/*
 * Drives the login screen's network calls. sendSms requests a code, while phoneWithService and
 * loginWithService send either phone plus code or a WeChat authorization code. Both logins share
 * loginCallBack, which decides between a full and a temporary login. The WeChat flow runs in two
 * steps: LoginWithWeChat sends the authorization request and sets isSendWexin, then the returned
 * code must be handed to setCode before loginWithService is called. release and onDestroy both
 * cancel pending requests, and release also clears the sent flag.
 */
package com.melrivel.sleep.module.login.presenter;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.sleep.module.login.iview.ILoginView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录：发送验证码、手机号+验证码登录、微信登录。
 * 已选择过性别的账号直接登录；首次登录的账号临时登录（不写入本地），去选择性别。
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /** 微信授权请求已发出、尚未返回 */
    private boolean isSendWexin = false;
    /** 微信授权返回的code */
    private String code;

    public void sendSms(String phone) {
        try {
            // Unlike the two login calls, this passes an empty tag rather than DIALOG_LOADING. A
            // server refusal reaches codeError with an empty message, and an unreachable network
            // reaches it with a network text.
            requestDateNew(NetService.getInstance().sendSms(phone), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("验证码已发送");
                }

                @Override
                public void onFaild(Object data) {
                    iView.codeError("");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.codeError("网络连接失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // A signing failure while building the request is reported to the view the same way as
            // a server refusal.
            iView.codeError("");
        }
    }

    /** 手机号+验证码登录 */
    public void phoneWithService(String phone, String code, final ILoginView loginView) {
        try {
            // A signing failure here is only printed, so requestDateNew never runs and the view
            // receives no callback.
            requestDateNew(NetService.getInstance().userphoneLogin(phone, code), "DIALOG_LOADING", loginCallBack(loginView));
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** 用微信授权返回的code登录 */
    public void loginWithService(final ILoginView loginView) {
        try {
            // Reads the code field set by setCode. If setCode was never called, the request is
            // built with null.
            requestDateNew(NetService.getInstance().getLoginData(code), "DIALOG_LOADING", loginCallBack(loginView));
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private BaseCallBack loginCallBack(final ILoginView loginView) {
        return new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoginBean loginBean = (LoginBean) data;
                // A success response without data is treated as a failure. Only this branch and
                // the two error callbacks call hideDialogLoading; the success branches below leave
                // the dialog to the view.
                if (loginBean.getData() == null) {
                    loginView.hideDialogLoading();
                    ToastUtil.showToast("登录失败");
                    return;
                }
                AsyncBaseLogs.makeLog(getClass(), "登录成功 isChoicSex:" + loginBean.getIsChoicSex());
                // The result goes to the loginView passed into the login method, not to iView, so
                // whichever view started the request gets loginSuccess or choiceSex.
                if (loginBean.getIsChoicSex()) {
                    UserStorage.getInstance().login(loginBean);
                    loginView.loginSuccess();
                } else {
                    UserStorage.getInstance().tempLogin(loginBean);
                    loginView.choiceSex(new SexChoiceBean());
                }
            }

            @Override
            public void onFaild(Object data) {
                loginView.hideDialogLoading();
            }

            @Override
            public void onNetWorkError(String msg) {
                loginView.hideDialogLoading();
                ToastUtil.showToast("网络连接失败,请检查网络");
            }
        };
    }

    /** 发起微信授权，结果由WXEntryActivity以WeiXinGetUserinfoEvent送回 */
    public void LoginWithWeChat() {
        // Falls back to a new IWXAPI built with the app id when the application holds none. This
        // local instance is not stored back.
        IWXAPI api = BaseApplication.getInstance().getWeChatApi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), BaseConstants.WECHAT_APPID, true);
        }
        // Both checks must pass, so a WeChat too old for the API gets the same install-or-update
        // toast as a missing app.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sleepApp_wx_login";
            // When sendReq returns false, isSendWexin stays false and no dialog is shown, so
            // isSendWexin tells callers whether a reply is pending.
            isSendWexin = api.sendReq(req);
            if (isSendWexin) {
                iView.showDialogLoading("");
            }
        } else {
            ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
        }
    }

    public boolean isSendWexin() {
        return isSendWexin;
    }

    public void setSendWexin(boolean sendWexin) {
        isSendWexin = sendWexin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 离开登录页：取消进行中的请求 */
    public void release() {
        // Unlike onDestroy, this also clears the pending WeChat flag.
        isSendWexin = false;
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
