/*
 * Loads the real-name certification card and submits a name and ID number, choosing user or girl
 * endpoints on each call from the stored user type. Load results and both load failures go to the
 * view's certification callbacks. A submit success goes to onHasCertificationState, while submit
 * failures only toast. onDestroy is empty, so it cancels nothing started here.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.sleep.module.mine.view.CertSecondView;

import io.reactivex.Flowable;

/**
 * The real-name step: the account's card, and the name and ID number sent for certification (user
 * or girl endpoint).
 */
public class CertThirdPresenter extends BasePresenter<CertSecondView> {

    private boolean isUser() {
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
    }

    public void fetchCertification() {
        try {
            // A raw Flowable holds either endpoint; onSuccess casts the result to
            // CertificationBean.
            Flowable flowable = isUser() ? NetService.getInstance().userCertificationView() : NetService.getInstance().girlCertificationView();
            // Uses an empty tag rather than DIALOG_LOADING, unlike the submit below. Server and
            // network failures call the same view method.
            requestDateNew(flowable, "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.certificationViewState((CertificationBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    iView.certificationViewFail();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.certificationViewFail();
                }
            });
        } catch (OpensnsException e) {
            // A signing error is only printed, and the view gets no callback.
            e.printStackTrace();
        }
    }

    public void commitCertification(String name, String number) {
        try {
            Flowable flowable = isUser() ? NetService.getInstance().userCommitCertification(name, number)
                    : NetService.getInstance().girlCommitCertification(name, number);
            requestDateNew(flowable, "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.onHasCertificationState((CertResultBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    // The failure payload is cast to BaseBean. Its msg is shown when present;
                    // otherwise, including a null payload, a fixed apology text is shown.
                    BaseBean bean = (BaseBean) error;
                    ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            // A signing error is only printed, so no toast or callback follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }
}
