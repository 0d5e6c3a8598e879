/*
 * Refreshes the audit status for a certification-failed screen, stores it in UserStorage and
 * passes the whole AuditBean to ICertFailView. MARK_USER accounts query getGirlAuditstatus and all
 * others query getAuditstatus, both through requestDateNew with the DIALOG_LOADING tag. onFaild is
 * empty in both branches. The showMsgFailed override treats an AuditBean with code 1802 as a
 * usable status and hands every other failure to the base class.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.sleep.module.mine.view.ICertFailView;

public class CertFailPresenter extends BasePresenter<ICertFailView> {

    public void fetchAuditState() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().getGirlAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean bean = (AuditBean) baseBean;
                        // The status is saved before the view is told, so anything reading
                        // UserStorage during onRefreshState already sees the new value.
                        UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                        if (iView != null) {
                            iView.onRefreshState(bean);
                        }
                    }

                    @Override
                    public void onFaild(Object baseBean) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }
                });
            } else {
                requestDateNew(NetService.getInstance().getAuditstatus(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                        AuditBean bean = (AuditBean) baseBean;
                        UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                        iView.onRefreshState(bean);
                    }

                    @Override
                    public void onFaild(Object baseBean) {

                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        if (iView != null) {
                            iView.hideDialogLoading();
                        }
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only an AuditBean with code 1802 is handled here, in the same way as a success: loading
     * hidden, status saved, view refreshed. Any other bean, or an AuditBean with any other code,
     * goes to the base implementation.
     */
    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if (baseBean instanceof AuditBean) {
            if (iView != null) {
                iView.hideDialogLoading();
            }
            AuditBean bean = (AuditBean) baseBean;
            // The dialog is hidden above for every AuditBean, so it is already closed whether this
            // branch or super.showMsgFailed runs.
            if (baseBean.getCode() == 1802) {
                UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
                iView.onRefreshState(bean);
            } else {
                super.showMsgFailed(baseBean);
            }
        } else {
            super.showMsgFailed(baseBean);
        }
    }
}
