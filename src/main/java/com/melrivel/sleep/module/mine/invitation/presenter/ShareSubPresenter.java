/*
 * Loads one page of the shareInvitedList request and reports it to IShareSubView with the page
 * number attached. Unlike the other presenters, it uses requestDateNoLog with no tag argument, and
 * it reports server failures to the view.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.sleep.module.mine.invitation.iview.IShareSubView;

public class ShareSubPresenter extends BasePresenter<IShareSubView> {
    /**
     * page is final so that the callbacks can report it back with the matching result.
     */
    public void getDetailList(final int page) {
        try {
            requestDateNoLog(NetService.getInstance().shareInvitedList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    ShareInviteBean inviteBuan = (ShareInviteBean) response;
                    // A success reaches refreshDetailData only when both data and its page object
                    // are present. Otherwise the bean, which is itself a BaseBean, goes to
                    // errorDetailData.
                    if(inviteBuan.getData() != null && inviteBuan.getData().getPage() != null){
                        iView.refreshDetailData(inviteBuan, page);
                    }
                    else{
                        iView.errorDetailData(inviteBuan, page);
                    }


                }

                @Override
                public void onFaild(Object error) {
                    // The error object is cast to BaseBean, so anything else throws
                    // ClassCastException.
                    BaseBean baseBean  = (BaseBean) error;
                    iView.errorDetailData(baseBean, page);
                }

                // Network errors make no view call.
                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        this.cancelRequest();
    }
}
