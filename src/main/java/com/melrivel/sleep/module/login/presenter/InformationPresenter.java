/*
 * Drives a profile-completion screen: it uploads an avatar, saves a new nickname and then carries
 * the user through a chain of login steps, reporting each outcome to an InformationView. After a
 * nickname change succeeds, control runs through changeUserNickName, doLogin, getRongYunToken,
 * connectRongYun and activate in that order. Each step starts the next from its success callback,
 * and every step reads and updates the same LoginBean. A loading dialog shown at the start of that
 * chain is hidden when any step fails and when the RongIM connection succeeds. Requests are built
 * by NetService and sent through methods inherited from BasePresenter.
 */
package com.melrivel.sleep.module.login.presenter;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.android.baselibrary.sign.OpensnsException;
import com.melrivel.common.entity.user.LoginBean;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.melrivel.sleep.module.login.bean.RongYunBean;
import com.melrivel.sleep.module.login.view.InformationView;
import com.melrivel.sleep.service.NetService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * Holds only the view; all per-user data travels in the LoginBean passed to each method, and the
 * callbacks change that bean in place.
 */
public class InformationPresenter extends BasePresenter {

    private InformationView mInformationView;

    public InformationPresenter(InformationView view) {
        super();
        this.mInformationView = view;
    }

    @Override
    protected BaseView getView() {
        return mInformationView;
    }

    /**
     * Builds a File object named after the current time in milliseconds, such as 123456.jpg,
     * inside sleepApp/image on external storage; only the directory is created, by checkDirPath,
     * not the file itself.
     */
    public File createCameraTempFile() {
        return new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/sleepApp/image/"), System.currentTimeMillis() + ".jpg");
    }

    /**
     * Creates the directory and any missing parents when it is absent, and returns the path
     * unchanged; an empty path returns an empty string and creates nothing.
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
     * Uploads an avatar image and, on success, stores the returned id as the user's head image
     * before refreshing the view; the bean must already hold a user with a token.
     */
    public void saveAvatar(final LoginBean loginBean, final String imageString) {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // must be called on a thread that has one; a zero delay runs the upload after the current
        // message is handled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().postUserHeadImageToData(imageString, loginBean.getData().getUser().getUserToken()), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            // Writing into the shared bean means any later step given this same
                            // instance, such as the UserStorage.login call in connectRongYun,
                            // carries the new image id.
                            loginBean.getData().getUser().setHeadImg(imageId);
                            mInformationView.refreshHeadImage(imageId);
                            Logger.e("*******upload image ID=" + imageId);
                        }

                        @Override
                        public void uploadImageFailed() {
                            mInformationView.showToast("头像上传失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Starts the login chain by showing the loading dialog and sending the new nickname with the
     * user's token; the dialog stays up until a later step fails or RongIM connects.
     */
    public void changeUserNickName(final LoginBean loginBean, final String nickName) {
        mInformationView.showDialogLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().postChangeUserNickNameToData(nickName, loginBean.getData().getUser().getUserToken()), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            // The bean is renamed only after the server accepts the change, so a
                            // failed request leaves the old name in place.
                            loginBean.getData().getUser().setUsername(nickName);
                            mInformationView.refreshUserNickName(nickName);
                            // Moves on to the RongIM token step with the renamed bean instead of
                            // finishing here; the view's loginSuccess is reached only after
                            // activate succeeds.
                            doLogin(loginBean);
                        }

                        @Override
                        public void onFaild(Object object) {
                            mInformationView.hideDialogLoading();
                            BaseBean baseBean = (BaseBean) object;
                            // Shows the server's message, or a generic error text when that
                            // message is empty.
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                        }

                        // A network error here only hides the dialog and shows no toast, unlike
                        // the same case in getRongYunToken.
                        @Override
                        public void onNetWorkError(String msg) {
                            mInformationView.hideDialogLoading();
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }


    /**
     * Last step of the chain: marks the account active on the server and, on success, hands the
     * fully filled bean to the view's loginSuccess. It does not hide the dialog on success,
     * because connectRongYun has already hidden it.
     */
    public void activate(final LoginBean loginBean) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().activate(loginBean.getData().getUser().getUserToken()), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            mInformationView.loginSuccess(loginBean);
                        }

                        @Override
                        public void onFaild(Object object) {
                            mInformationView.hideDialogLoading();
                            BaseBean baseBean = (BaseBean) object;
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            mInformationView.hideDialogLoading();
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }


    /**
     * Delegates straight to getRongYunToken, so callers outside the nickname flow can start the
     * same chain.
     */
    public void doLogin(final LoginBean loginBean) {
        getRongYunToken(loginBean);
    }


    /**
     * Fetches a RongIM token for the user's account token and passes it to connectRongYun; it
     * waits 100 ms before sending, where the other steps use a zero delay.
     */
    public void getRongYunToken(final LoginBean loginBean) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().getUserRongYunToken(loginBean.getData().getUser().getUserToken()), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // The response is expected to be a RongYunBean whose data field is the
                            // RongIM token string.
                            RongYunBean resoultBean = (RongYunBean) object;
                            connectRongYun(loginBean, resoultBean.getData());
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                            mInformationView.hideDialogLoading();
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            mInformationView.hideDialogLoading();
                            ToastUtil.showToast("网络加载失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    public void connectRongYun(LoginBean loginBean, String token) {
        // Held in a final local so the anonymous callback can store it on the bean.
        final String rongToken = token;
        // Only a successful connection saves the login, so a login stored through this path always
        // carries both the RongIM token and the user id that RongIM returns.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mInformationView.hideDialogLoading();
                ToastUtil.showToast("对不起出错了");
                Log.d("connect", "onError errorcode:");
            }

            @Override
            public void onSuccess(String s) {
                mInformationView.hideDialogLoading();
                Log.d("connect", "onError errorcode:");
                // Both RongIM values must be set before UserStorage.login, because the bean is
                // stored as it is at that point; activate then runs with the same bean.
                loginBean.setRongYunToken(rongToken);
                loginBean.setRongYunUserId(s);
                UserStorage.getInstance().login(loginBean);
                activate(loginBean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                mInformationView.hideDialogLoading();
                ToastUtil.showToast("网络加载失败");
                Log.e("connect", "onError errorcode:" + e.getValue());
            }
        });
    }


    /**
     * Reports a registration source code and device id, but only when the stored user type is
     * NOMAL_USER; other user types send nothing. It sends at once instead of posting through a
     * Handler, and a server failure leaves the view unchanged.
     */
    public void addRegUser(String sourceCode, String deviceId) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().addRegUser(sourceCode, deviceId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean baseBean = (BaseBean) object;
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络加载失败");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gate and callbacks as addRegUser, but it uses NetService's default registration
     * request, which takes no source code or device id.
     */
    public void addDefaultRegUser() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().addDefaultRegUser(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean baseBean = (BaseBean) object;
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络加载失败");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }
}
