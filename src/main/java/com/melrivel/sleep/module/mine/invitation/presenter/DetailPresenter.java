/*
 * Loads a promotion history for the current user and hands the resulting DetailBean to the
 * attached IDetailView. getDetailList chooses one of two NetService requests by comparing the
 * stored user type with UserType.MARK_USER. Both branches handle success the same way. onDestroy
 * calls cancelRequest.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.sleep.module.mine.invitation.iview.IDetailView;

public class DetailPresenter extends BasePresenter<IDetailView> {

    public void getDetailList() {
        try {
            // The user type is read at call time, so the endpoint follows whatever UserStorage
            // holds when the request is made.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                requestDateNew(NetService.getInstance().girlPromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast without a check; any type other than DetailBean
                        // throws ClassCastException here.
                        DetailBean detailBean = (DetailBean) response;
                        iView.refreshDetailData(detailBean);
                    }

                    // Failures and network errors make no view call.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
            else{
                requestDateNew(NetService.getInstance().userPromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        DetailBean detailBean = (DetailBean) response;
                        iView.refreshDetailData(detailBean);
                    }

                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }

        } catch (OpensnsException e) {
            // An OpensnsException from building or issuing the request is only printed, and the
            // view gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.cancelRequest();
    }
}
