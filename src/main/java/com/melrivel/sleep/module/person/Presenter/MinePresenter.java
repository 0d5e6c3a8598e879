/*
 * Drives the personal-profile screen: most public methods post a Runnable with zero delay on a new
 * Handler, call a NetService endpoint inside it, and send the parsed bean both into UserStorage
 * and back to the MineView given in the constructor. Profile data, avatar uploads, audit state,
 * the call setting and WeChat binding all follow this request-then-callback path, and an
 * OpensnsException from building a request is only printed. The audit request keeps its
 * Subscription in a field so that a repeated call cancels the earlier one. The showMsgFailed
 * override treats one audit error code as a state update rather than a failure. LoginWithWeChat
 * goes straight to the WeChat SDK instead of NetService.
 */
package com.melrivel.sleep.module.person.Presenter;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.thirdpart.IShareHelper;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.sleep.module.person.bean.AuditBean;
import com.melrivel.sleep.module.person.bean.MineBean;
import com.melrivel.sleep.module.person.bean.UpdateCallBean;
import com.melrivel.sleep.module.person.view.MineView;
import com.melrivel.sleep.service.NetService;

import java.io.File;

import rx.Subscription;

public class MinePresenter extends BasePresenter {

    private MineView mineView;
    /**
     * Latest audit-status request; fetchAuditState unsubscribes it before starting another, so an
     * older request cannot still reach refreshState after a newer one has started.
     */
    private Subscription auditSubscription;
    /**
     * Null until LoginWithWeChat runs, which takes it from the application or creates it there if
     * the application has none.
     */
    private IWXAPI mWeChatApi;


    /**
     * Every result callback below reports to this view, and getView hands the same view to
     * BasePresenter.
     */
    public MinePresenter(MineView mineView) {
        this.mineView = mineView;
    }

    @Override
    protected BaseView getView() {
        return mineView;
    }


    /**
     * 创建拍照临时文件
     */
    public File createCameraTempFile() {
        // Fixed folder under the external storage root; checkDirPath creates it when missing
        // before the File object is built.
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/sleepApp/image/";
        // The name is the current time in milliseconds, so a call at millisecond 1712 yields
        // 1712.jpg; two calls in the same millisecond get the same name.
        return new File(checkDirPath(fileName), System.currentTimeMillis() + ".jpg");
    }


    /**
     * Creates the directory and any missing parents when absent and returns the path unchanged; a
     * null or empty path returns an empty string without touching the file system.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 获取用户信息
     */
    public void fetchMyUserData() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the zero delay only defers the request until the current message is
        // handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The empty second argument differs from the "DIALOG_LOADING" key used by
                    // changeUpdateCall and bindWeixin; how requestDateNew uses it is decided in
                    // BasePresenter.
                    requestDateNew(NetService.getInstance().getUserMydata(), "", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object o) {
                            MineBean bean = (MineBean) o;
                            // Order matters: headImg is checked after headimgurl and username
                            // after nickname, so when both fields of a pair are set the later one
                            // wins; headimgurl "a" with headImg "b" leaves "b" stored. A null
                            // field leaves the stored value untouched.
                            if (bean.getData().getHeadimgurl() != null) {
                                UserStorage.getInstance().saveAvatar(bean.getData().getHeadimgurl());
                            }
                            if (bean.getData().getNickname() != null) {
                                UserStorage.getInstance().saveNickName(bean.getData().getNickname());
                            }
                            if (bean.getData().getHeadImg() != null) {
                                UserStorage.getInstance().saveAvatar(bean.getData().getHeadImg());
                            }
                            if (bean.getData().getUsername() != null) {
                                UserStorage.getInstance().saveNickName(bean.getData().getUsername());
                            }
                            // Balance is stored only when the stored user type is NOMAL_USER; any
                            // other type keeps whatever balance was saved earlier.
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                            }
                            // The view is notified only after UserStorage has been updated, so
                            // storage already holds the new values when callBackToMine runs.
                            UserStorage.getInstance().bindWeichat(bean.getData().getIsbindWechat());
                            mineView.callBackToMine(bean);


                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            // Shows the server message, or a generic apology when that message is
                            // empty.
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);


    }


    /**
     * Uploads the given image string through the user head-image endpoint; on success the returned
     * id becomes the stored avatar and goes to the view, on failure only a toast appears.
     */
    public void saveAvatar(final String imageString) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().postUserHeadImage(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            UserStorage.getInstance().saveAvatar(imageId);
                            mineView.refreshHeadImage(imageId);
                            Logger.e("*******upload image ID=" + imageId);
                        }

                        @Override
                        public void uploadImageFailed() {
                            mineView.showToast("头像上传失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Same flow as saveAvatar but through the girl head-image endpoint; the returned id is still
     * written to the same avatar entry in UserStorage.
     */
    public void saveGirlAvatar(final String imageString) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().postGirlHeadImage(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            UserStorage.getInstance().saveAvatar(imageId);
                            mineView.refreshHeadImage(imageId);
                            Logger.e("*******upload image ID=" + imageId);
                        }

                        @Override
                        public void uploadImageFailed() {
                            mineView.showToast("头像上传失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * 获取认证状态
     */
    public void fetchAuditState() {
        // Cancelled here at once, and again inside the Runnable: a Runnable posted by an earlier
        // call may have stored a new subscription after this check but before this call's Runnable
        // runs.
        if (auditSubscription != null) {
            auditSubscription.unsubscribe();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (auditSubscription != null) {
                        auditSubscription.unsubscribe();
                    }
                    auditSubscription = requestSubscript(NetService.getInstance().getAuditstatus(), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            AuditBean bean = (AuditBean) o;
                            // The state is saved before the view refresh, which matches how
                            // showMsgFailed handles code 1802.
                            UserStorage.getInstance().saveAuditState(bean.getData());
                            mineView.refreshState(bean.getData());
                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            // Code 1802 gets no toast here; for an AuditBean the showMsgFailed
                            // override handles that code by saving and showing the state it
                            // carries.
                            if (baseBean.getCode() != 1802) {
                                ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }


    /**
     * Sends isCall to the update-call endpoint with the loading-dialog key; only a failure gives
     * visible feedback here, as a toast.
     */
    public void changeUpdateCall(final int isCall) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().postupdateCall(isCall), "DIALOG_LOADING", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object o) {
                            UpdateCallBean bean = (UpdateCallBean) o;

                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Sends code to the WeChat-binding endpoint; success calls bindWeixinSuccess, while failures
     * and network errors give no feedback from this presenter.
     */
    public void bindWeixin(final String code) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().bindWechat(code), "DIALOG_LOADING", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            mineView.bindWeixinSuccess();
                        }

                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }


    /**
     * Uses the application's shared IWXAPI and creates one only when that is null; the auth
     * request goes out only when WeChat is installed and supports the API, otherwise the view
     * shows a toast.
     */
    public void LoginWithWeChat() {
        mWeChatApi = BaseApplication.getInstance().getWeChatApi();
        if (mWeChatApi == null) {
            mWeChatApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);
        }
        boolean isinstall = isWXAppInstalledAndSupported(mWeChatApi);
        if (isinstall) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sleepApp_wx_login";
            // sendReq only dispatches the request; no authorization result comes back through this
            // method.
            mWeChatApi.sendReq(req);
        } else {
            mineView.showToast("您的当前手机没有安装微信或者更新微信");
        }
    }

    /**
     * Both checks must pass, so an installed client that does not support the API still yields
     * false.
     */
    private static boolean isWXAppInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * An AuditBean with code 1802 counts as a valid state: it is stored and passed to refreshState
     * instead of the base failure handling. Every other bean or code falls through to
     * BasePresenter.
     */
    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if (baseBean instanceof AuditBean) {
            AuditBean auditBean = (AuditBean) baseBean;
            if (baseBean.getCode() == 1802) {
                UserStorage.getInstance().saveAuditState(auditBean.getData());
                mineView.refreshState(auditBean.getData());
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }
    }

    /**
     * 分享的回调
     */
    public IShareHelper.IShareListener mIShareListener = new IShareHelper.IShareListener() {
        private static final String TAG = "MainActivity mIShareListener";

        @Override
        public void onQQCancel() {

        }

        @Override
        public void onQQComplete(Object response) {

        }

        @Override
        public void onWeiboAuthComplete(Bundle bundle) {

        }

        @Override
        public void onWeiboAuthCancel() {

        }

        @Override
        public void onWeiboAuthException(WeiboException e) {

        }

        @Override
        public void onWeiboShareCallback(BaseResponse baseResponse) {

        }

        // This is the only callback in the listener that does anything, and it only logs the
        // response; every QQ and Weibo callback is empty.
        @Override
        public void onWeixinCallback(BaseResp baseResp) {
            Logger.e("MainActivity mIShareListener onWeixinCallback " + baseResp);
        }
    };
}
