/*
 * Fetches share data for the current user and returns it to IShareNewView together with the
 * caller's type value. fetchShareData chooses girlShare or userShare by comparing the stored user
 * type with UserType.MARK_USER, and each branch wraps its own request in a try block. The type
 * argument is not sent with the request. The callbacks only capture it and pass it back, so the
 * view receives the same value that started the request.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.sleep.module.mine.invitation.iview.IShareNewView;

public class ShareNewPresenter extends BasePresenter<IShareNewView> {
    public void fetchShareData(int type) {

        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            try {
                requestDateNew(NetService.getInstance().girlShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ShareBean shareBean = (ShareBean) response;
                        // The anonymous callback can capture type because the parameter is never
                        // reassigned, which makes it effectively final.
                        iView.shareGetSuccess(shareBean,type);

                    }

                    // Failures and network errors make no view call.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            } catch (OpensnsException e) {
                // Only the stack trace is printed, and shareGetSuccess is not called.
                e.printStackTrace();
            }
        }
        else{
            try {
                requestDateNew(NetService.getInstance().userShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ShareBean shareBean = (ShareBean) response;
                        iView.shareGetSuccess(shareBean,type);
                    }

                    @Override
                    public void onFaild(Object error) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Called from onDestroy so that outstanding requests are cancelled through the
        // BasePresenter method.
        this.cancelRequest();
    }
}
