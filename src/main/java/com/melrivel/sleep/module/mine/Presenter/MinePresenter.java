/*
 * Serves the Me tab's IMineView. It builds the row list by account type; fetches the account's
 * data, audit state, certification, banners, ads and bound phone; and changes call switches,
 * prices and the head image. Most requests pick the user or girl endpoint from the account type in
 * UserStorage at call time. Fetched values go to UserStorage (nickname, video flag, audit state,
 * phone), and the audit state and certification bean are also cached here for the getters.
 * resetData drops both caches and rebuilds the rows. Server failures on user actions go through
 * showFailed, which toasts the server's message.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.bean.user.UserPhoneBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.google.gson.Gson;
import com.melrivel.common.entity.login.RegisterImageBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.sleep.module.mine.bean.MineTypeBean;
import com.melrivel.sleep.module.mine.view.IMineView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: its rows (by account type), the account's data, audit and certification state,
 * banners, ads, bound phone, call switches and prices, and the new head image (uploaded, then sent
 * for audit).
 */
public class MinePresenter extends BasePresenter<IMineView> {

    /**
     * Rebuilt in place by initMineTypeBeans; the getter hands out this list itself, so whoever
     * holds it sees each rebuild.
     */
    private final List<MineTypeBean> mineTypeBeanList = new ArrayList<>();
    /**
     * Null until a certification fetch succeeds, and again after resetData.
     */
    private CertificationBean certificationBean;
    /**
     * Last audit status as text; null means not fetched yet, and getAuditState then falls back to
     * storage.
     */
    private String auditState;

    /**
     * Rows in the item types MineTypeAdapter knows: a user gets header, data, banner, more rows,
     * log-out and footer (1-6); a host gets header, data, banner, call settings, row 8, more rows,
     * log-out and footer: row 8 stands from the first list on, as the adapter registers layouts
     * only for the types its first list holds (an approval rebuilds the rows).
     */
    public void initMineTypeBeans() {
        // Cleared first so a rebuild never doubles the rows.
        mineTypeBeanList.clear();
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // A normal user gets types 1 to 6 in order, with no call-settings rows.
            for (int type = 1; type <= 6; type++) {
                mineTypeBeanList.add(new MineTypeBean(type));
            }
        } else {
            // For every other account type, 8 sits between 4 and 5 and 7 comes last, so from the
            // fifth row on the list position and the type number differ.
            mineTypeBeanList.add(new MineTypeBean(1));
            mineTypeBeanList.add(new MineTypeBean(2));
            mineTypeBeanList.add(new MineTypeBean(3));
            mineTypeBeanList.add(new MineTypeBean(4));
            mineTypeBeanList.add(new MineTypeBean(8));
            mineTypeBeanList.add(new MineTypeBean(5));
            mineTypeBeanList.add(new MineTypeBean(6));
            mineTypeBeanList.add(new MineTypeBean(7));
        }
    }

    /**
     * Drops both cached states so the getters fall back to storage until fresh fetches succeed,
     * then rebuilds the rows for the account type now stored.
     */
    public void resetData() {
        certificationBean = null;
        auditState = null;
        initMineTypeBeans();
    }

    public List<MineTypeBean> getMineTypeBeanList() {
        return mineTypeBeanList;
    }

    public CertificationBean getCertificationBean() {
        return certificationBean;
    }

    public String getAuditState() {
        // The cached value is preferred; before any successful audit fetch, the value last saved
        // in UserStorage is returned.
        return auditState != null ? auditState : UserStorage.getInstance().getAuditState();
    }

    /** the customer-service page */
    public String getRobotUrl() {
        // The stored uid is appended as a query parameter to the robot path under NEW_BASE_URL.
        return Constants.NEW_BASE_URL + "operating/robot?uid=" + UserStorage.getInstance().getUid();
    }

    /** a new, not yet created file for the camera's picture */
    public File createCameraTempFile() {
        // The folder is the app's external files folder plus "image", created on first use; the
        // file itself is only named, and it is left for the camera to write.
        File dir = new File(BaseApplication.getInstance().getExternalFilesDir(null), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds plus ".jpg".
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public void requestFetchMyUserData() {
        try {
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MineBean bean = (MineBean) data;
                    // A response without data is dropped: nothing is stored and the view is not
                    // told.
                    if (bean.getData() == null) return;
                    // The username wins over the nickname; when both are empty, the stored
                    // nickname is left as it was.
                    if (StringUtils.isNotEmpty(bean.getData().getUsername())) {
                        UserStorage.getInstance().saveNickName(bean.getData().getUsername());
                    } else if (StringUtils.isNotEmpty(bean.getData().getNickname())) {
                        UserStorage.getInstance().saveNickName(bean.getData().getNickname());
                    }
                    UserStorage.getInstance().setReceiveVideo(bean.getData().getReceive_video());
                    iView.mineToCallBackToMine(bean);
                    // The prices arrive as numbers and are handed on as text, the same form the
                    // price setters below give the view.
                    iView.mineToRefreshVideoPrice(String.valueOf(bean.getData().getVideo_price()));
                    iView.mineToRefreshVoicePrice(String.valueOf(bean.getData().getVoice_price()));
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestFetchAuditState() {
        try {
            requestDateNoLog(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().getAuditstatus() : NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    AuditBean bean = (AuditBean) data;
                    if (bean.getData() == null) return;
                    // The status goes both to storage and to the field, so getAuditState returns
                    // it from here on.
                    UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                    auditState = String.valueOf(bean.getData().getStatus());
                    iView.mineToRefreshState(auditState);
                }

                @Override
                public void onFaild(Object error) {
                    // 1802: refused, with the audit's state as a success carries it
                    if (error instanceof AuditBean && ((AuditBean) error).getCode() == 1802) onSuccess(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The silent refresh only caches the bean for getCertificationBean; the view is not told.
     */
    public void requestRefreshCertificationView() {
        fetchCertification(false);
    }

    /** the certification row was tapped before the state was known: fetch it, then open its page */
    public void requestRefreshCertificationViewByTouch() {
        fetchCertification(true);
    }

    /**
     * jump picks between two modes. One is a background refresh that only caches the bean. The
     * other is a tap-driven fetch with the DIALOG_LOADING tag that opens the certification page or
     * shows the failure.
     */
    private void fetchCertification(final boolean jump) {
        try {
            requestDateNew(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().userCertificationView() : NetService.getInstance().girlCertificationView(),
                    jump ? "DIALOG_LOADING" : "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    certificationBean = (CertificationBean) data;
                    if (jump) {
                        // The page gets the audit state through getAuditState, so it falls back to
                        // storage if the audit fetch has not succeeded yet.
                        iView.mineToJumpCertification(certificationBean, getAuditState());
                    }
                }

                @Override
                public void onFaild(Object error) {
                    if (jump) showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestFetchMyBannerList() {
        try {
            requestDateNoLog(NetService.getInstance().bannerHomeList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.mineToRefreshBanner((MatchBannerListBean) data);
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestToFetchAds() {
        try {
            requestDateNoLog(NetService.getInstance().myAd(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    AdBean bean = (AdBean) data;
                    // Ads without data are dropped, so the view keeps whatever it showed.
                    if (bean.getData() != null) {
                        iView.mineToRefreshAds(bean);
                    }
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** an account with no bound phone is asked to bind one */
    public void requestGetUserPhone() {
        try {
            requestDateNoLog(NetService.getInstance().getUserPhone(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UserPhoneBean bean = (UserPhoneBean) data;
                    // A missing data or phone block counts as no phone: null is stored and, like
                    // an empty number, leads to the bind prompt.
                    String phone = bean.getData() == null || bean.getData().getPhone() == null ? null : bean.getData().getPhone().getPhone();
                    UserStorage.getInstance().setUserPhone(phone);
                    if (StringUtils.isEmpty(phone)) {
                        iView.mineToBindPhone();
                    }
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the price as the price dialog gives it (coins a minute, as text) */
    public void requestGirlUpdateVideoPrice(final String price) {
        try {
            // price is parsed with Integer.parseInt before the request is built, so it must be
            // digits: "30" sends 30. Once the server accepts it, the view gets the same text back.
            requestDateNew(NetService.getInstance().girlUpdateVideoPrice(Integer.parseInt(price)), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.mineToRefreshVideoPrice(price);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the price as the price dialog gives it (coins a minute, as text) */
    public void requestGirlUpdateVoicePrice(final String price) {
        try {
            // As with the video price, the text becomes an int for the request and goes unchanged
            // to the view on success.
            requestDateNew(NetService.getInstance().girlUpdateVoicePrice(Integer.parseInt(price)), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.mineToRefreshVoicePrice(price);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the host's online switch (1 online, 0 offline) */
    public void requestChangeUpdateCall(int state) {
        try {
            requestDateNew(NetService.getInstance().postupdateCall(state), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The view gets the server's UpdateCallBean, not the requested state, so it
                    // shows what the server reports.
                    iView.mineToChangeOnlineState((UpdateCallBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** whether video calls are taken */
    public void requestUpdateVideoStatus(int state) {
        try {
            // Unlike the online switch and the price setters, this switch has a user endpoint as
            // well as a girl one.
            requestDateNew(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().updateUserVideoStatus(state) : NetService.getInstance().updateVideoStatus(state),
                    "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.mineToChangeVideoStatus((UpdateCallBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestUpdateActiveVideo(final int state) {
        try {
            requestDateNew(NetService.getInstance().updateActiveVideo(state), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Here the view gets the requested state, since the server's answer is not
                    // read.
                    iView.mineToRefreshActiveVideo(state);
                }

                @Override
                public void onFaild(Object error) {
                    showFailed(error);
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void requestSaveAvatar(String path) {
        // Same upload path as requestSaveGirlAvatar; only the audit endpoint differs.
        uploadAvatar(path, false);
    }

    public void requestSaveGirlAvatar(String path) {
        uploadAvatar(path, true);
    }

    /** uploads the picture, then hands its address in for audit as the new head image */
    private void uploadAvatar(String path, final boolean girl) {
        try {
            // The loading dialog opens before the upload; this method closes it itself only when
            // building the upload throws.
            iView.showDialogLoading("上传中...");
            uploadSingleImage(NetService.getInstance().uploadRegisterHeadImg(path), new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String result) {
                    // the upload answers {"url": ...}, as the sign-up's avatar reads it
                    final String url = new Gson().fromJson(result, RegisterImageBean.class).getUrl();
                    // The audit request is nested in the upload callback, so it starts only once
                    // the file has an address; a failed upload never reaches it.
                    try {
                        // The girl flag from the public caller, not the stored account type, picks
                        // the audit endpoint here.
                        requestDateNew(girl ? NetService.getInstance().postGirlAudit(url, 2) : NetService.getInstance().postUserAudit(url, 2),
                                "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // The view gets the uploaded address once the audit request has
                                // been accepted.
                                iView.mineToRefreshHeadImage(url);
                            }

                            @Override
                            public void onFaild(Object error) {
                                BaseBean bean = (BaseBean) error;
                                // A null error bean gives the head-upload-failed text; otherwise
                                // the server's message is shown even when it is empty.
                                iView.mineToShowHeadTip(bean == null ? "头像上传失败" : bean.getMsg());
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void uploadImageFailed(int errorCode) {
                    ToastUtil.showToast("头像上传失败");
                }

                @Override
                public void uploadImageFailed(int errorCode, String msg) {
                    // The server's message is preferred; without one the generic
                    // head-upload-failed text is shown.
                    ToastUtil.showToast(StringUtils.isNotEmpty(msg) ? msg : "头像上传失败");
                }
            });
        } catch (OpensnsException e) {
            iView.hideDialogLoading();
            e.printStackTrace();
        }
    }

    private void showFailed(Object error) {
        // The error is cast to BaseBean, so callers must hand one in or null; a null bean or an
        // empty message shows the generic sorry text.
        BaseBean bean = (BaseBean) error;
        ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
    }
}
