/*
 * Requests the share promotion history and passes the ShareDetailBean to IShareDetailView. Unlike
 * DetailPresenter, it makes the same request whatever the user type. onDestroy calls
 * cancelRequest.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.sleep.module.mine.invitation.iview.IShareDetailView;

public class ShareDetailPresenter extends BasePresenter<IShareDetailView> {

    public void getDetailList() {
        try {
                requestDateNew(NetService.getInstance().sharePromoteHistory(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // This is an unchecked cast, so a response of any other type throws
                        // ClassCastException.
                        ShareDetailBean detailBean = (ShareDetailBean) response;
                        iView.refreshDetailData(detailBean);
                    }

                    // Failure and network-error callbacks make no view call.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

        } catch (OpensnsException e) {
            // Printing the trace is the only handling here.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.cancelRequest();
    }
}
