/*
 * Binds a phone number in two modes chosen by the isFindAccount flag: a plain change for the
 * current account, or an account-retrieval flow keyed by retrieveAccountId. setData must run first
 * with the screen's Bundle, because sendSms and updatePhone read the flag to pick either the plain
 * NetService call or its retrieval counterpart. Both modes share the same view callbacks. The SMS
 * request shows and hides its own loading dialog and reports through codeError. The update reports
 * updatePhoneSuccess with the submitted phone, or updatePhoneFail with the server message.
 */
package com.melrivel.sleep.module.mine.Presenter;

import android.os.Bundle;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.mine.view.IBindPhoneView;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView> {

    /**
     * Defaults to false, so if setData never runs, every request takes the plain change path.
     */
    public boolean isFindAccount = false;
    public String retrieveAccountId;

    /**
     * A null bundle leaves both fields unchanged. A bundle without these keys sets false and null,
     * since those are the Bundle getters' defaults.
     */
    public void setData(Bundle bundle) {
        if (bundle != null) {
            boolean isFindAccount = bundle.getBoolean("isFindAccount");
            String retrieveAccountId = bundle.getString("retrieveAccountId");
            this.isFindAccount = isFindAccount;
            this.retrieveAccountId = retrieveAccountId;
        }
    }

    /**
     * phone is final so the callback can pass the same number to updatePhoneSuccess; code is only
     * sent with the request.
     */
    public void updatePhone(final String phone, String code) {
        if (isFindAccount) {
            updatePhoneByFindAccount(phone, code);
        } else {
            try {
                // Passes "DIALOG_LOADING" to requestDateNew, whereas the SMS requests pass an
                // empty string and show and hide their dialog themselves.
                requestDateNew(NetService.getInstance().updatePhone(phone, code), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        iView.updatePhoneSuccess(phone);
                    }

                    @Override
                    public void onFaild(Object baseBean) {
                        BaseBean bean = (BaseBean) baseBean;
                        iView.updatePhoneFail(bean.getMsg());
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSms(String phone) {
        if (isFindAccount) {
            sendSmsByFindAccount(phone);
        } else {
            try {
                // Each callback below hides this dialog, so it closes on success, on server
                // failure and on network error alike.
                iView.showDialogLoading("发送中...");
                requestDateNew(NetService.getInstance().sendChangePhoneSms(phone), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        BaseBean bean = (BaseBean) baseBean;
                        iView.hideDialogLoading();
                        ToastUtil.showToast("获取成功");
                    }

                    @Override
                    public void onFaild(Object baseBean) {
                        iView.hideDialogLoading();
                        // A server failure sends an empty message and a network error sends a
                        // fixed one, so the view can tell the two apart by the text.
                        iView.codeError("");
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.hideDialogLoading();
                        iView.codeError("无网络");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    private void updatePhoneByFindAccount(final String phone, String code) {
        try {
            // Same callbacks as the plain update, but the request also carries the
            // retrieveAccountId read from the Bundle in setData.
            requestDateNew(NetService.getInstance().retrieveAccountToUpdatePhone(phone, code, retrieveAccountId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    iView.updatePhoneSuccess(phone);
                }

                @Override
                public void onFaild(Object baseBean) {
                    BaseBean bean = (BaseBean) baseBean;
                    iView.updatePhoneFail(bean.getMsg());
                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the plain SMS path callback for callback; only the endpoint differs, and unlike the
     * retrieval update it sends no retrieveAccountId.
     */
    private void sendSmsByFindAccount(String phone) {
        try {
            iView.showDialogLoading("发送中...");
            requestDateNew(NetService.getInstance().retrieveAccountToSendSms(phone), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    BaseBean bean = (BaseBean) baseBean;
                    iView.hideDialogLoading();
                    ToastUtil.showToast("获取成功");
                }

                @Override
                public void onFaild(Object baseBean) {
                    iView.hideDialogLoading();
                    iView.codeError("");
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.hideDialogLoading();
                    iView.codeError("无网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
