/*
 * Makes the same share request as ShareNewPresenter but reports the ShareBean to IShareView
 * without any type value. fetchShareData picks girlShare when UserStorage reports
 * UserType.MARK_USER and userShare otherwise. Both branches cast the response and call
 * shareGetSuccess. Failures and network errors make no view call, and onDestroy calls
 * cancelRequest.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.sleep.module.mine.invitation.iview.IShareView;

public class SharePresenter extends BasePresenter<IShareView> {
    public void fetchShareData() {
        // The branch is decided on each call from UserStorage, so the endpoint follows the current
        // user type.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            try {
                requestDateNew(NetService.getInstance().girlShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // A response that is not a ShareBean throws ClassCastException here.
                        ShareBean shareBean = (ShareBean) response;
                        iView.shareGetSuccess(shareBean);

                    }

                    // Nothing is reported on failure, so the view only ever hears about successes.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            } catch (OpensnsException e) {
                // An OpensnsException ends the call after its trace is printed.
                e.printStackTrace();
            }
        }
        else{
            try {
                requestDateNew(NetService.getInstance().userShare(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ShareBean shareBean = (ShareBean) response;
                        iView.shareGetSuccess(shareBean);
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
        this.cancelRequest();
    }
}
