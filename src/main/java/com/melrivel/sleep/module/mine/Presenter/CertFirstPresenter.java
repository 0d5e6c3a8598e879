/*
 * Loads certification content for MARK_USER accounts and passes the CertMinBean to ICertFirstView.
 * For any other user type, fetchMins sends no request and the view gets nothing. A server failure
 * and a network error both show the same long toast without calling the view. onDestroy calls
 * cancelRequest from the base class.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.sleep.module.mine.view.ICertFirstView;

public class CertFirstPresenter extends BasePresenter<ICertFirstView> {

    public void fetchMins() {
        try {
            // With no else branch, a caller of another user type gets no onRefreshMin, so the view
            // must not wait for it.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().markAuditView(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        CertMinBean bean = (CertMinBean) baseBean;
                        iView.onRefreshMin(bean);
                    }

                    @Override
                    public void onFaild(Object baseBean) {
                        BaseBean bean = (BaseBean) baseBean;
                        ToastUtil.showLongToast("内容加载失败");
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        ToastUtil.showLongToast("内容加载失败");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The other presenters here leave onDestroy empty; only this one calls cancelRequest.
        cancelRequest();
    }
}
