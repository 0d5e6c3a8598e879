/*
 * Sends the create-prepaid request for a room through MatchService. On success it stores the
 * returned balance and notifies the IMatchOrderView given at construction. The failure and
 * network-error callbacks take no action.
 */
package com.melrivel.match.module.order.presenter;

import com.android.baselibrary.bean.match.MatchCreatOrderBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.order.iview.IMatchOrderView;

public class MatchOrderPresenter extends MatchBasePresenter {

    private IMatchOrderView iMatchOrderView;

    public MatchOrderPresenter(IMatchOrderView iMatchOrderView){
        this.iMatchOrderView = iMatchOrderView;
    }

    public void createPrepaid(String roomId){
        try {
            requestData(MatchService.getInstance().createPrepaid(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    MatchCreatOrderBean matchCreatOrderBean = (MatchCreatOrderBean) t;
                    // Only NOMAL_USER accounts have their stored balance replaced by the one in
                    // the response; other user types keep their stored value.
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        UserStorage.getInstance().saveBlance(matchCreatOrderBean.getData().getBalance());
                    }
                    // The view is told of success for every user type, after any balance update.
                    if(iMatchOrderView != null){
                        iMatchOrderView.onCreatOrderSuccess();
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // If building the request throws OpensnsException, the error is printed and the view
            // is never notified.
            e.printStackTrace();
        }

    }

}
