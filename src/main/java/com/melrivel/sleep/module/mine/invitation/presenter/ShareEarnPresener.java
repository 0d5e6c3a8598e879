/*
 * Drives the earnings screen: getEarningList loads earnings, withdrawAlipay requests a withdrawal
 * and updateAliAccount submits an account id and name, and each reports to IShareEarnView. Every
 * method checks whether UserStorage reports UserType.MARK_USER. If it does, the method calls the
 * girl-prefixed NetService endpoint, otherwise the user-prefixed one, with matching callbacks in
 * both branches. The three methods are independent, and none has to run before another. Failure
 * and network-error callbacks are empty throughout.
 */
package com.melrivel.sleep.module.mine.invitation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;

public class ShareEarnPresener extends BasePresenter<IShareEarnView> {

    public void getEarningList() {
        try {
            // The user type is read on each call, so a change in UserStorage takes effect on the
            // next request.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                requestDateNew(NetService.getInstance().girlPromote(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // ShareEarnBean is the expected response type; any other object throws
                        // ClassCastException on this cast.
                        ShareEarnBean shareEarnBean = (ShareEarnBean) response;
                        iView.refreshEaringView(shareEarnBean);
                    }

                    // Failures produce no view call, so the view is not told that the load failed.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            }
            else{
                requestDateNew(NetService.getInstance().userPromote(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ShareEarnBean shareEarnBean = (ShareEarnBean) response;
                        iView.refreshEaringView(shareEarnBean);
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
            // An OpensnsException is only printed, and no view method runs.
            e.printStackTrace();
        }
    }
    /**
     * No amount or account is passed, because girlWithdraw and userWithdraw take no arguments. The
     * result arrives as a WithDrawBean for refreshWithDraw.
     */
    public void withdrawAlipay(){
        try {
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                requestDateNew(NetService.getInstance().girlWithdraw(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // As with the earnings call, a response that is not a WithDrawBean fails
                        // with ClassCastException.
                        WithDrawBean withdraw = (WithDrawBean) response;
                        iView.refreshWithDraw(withdraw);
                    }

                    // A failed withdrawal produces no view callback.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            }
            else{
                requestDateNew(NetService.getInstance().userWithdraw(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        WithDrawBean withdraw = (WithDrawBean) response;
                        iView.refreshWithDraw(withdraw);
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
            e.printStackTrace();
        }

    }
    /**
     * appid and name are passed unchanged to the chosen endpoint, and nothing here checks them for
     * null or empty values.
     */
    public  void updateAliAccount(String appid,String name){
        try {
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                requestDateNew(NetService.getInstance().girlPromoteUpdate(appid,name), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is not read on this path; success alone triggers
                        // updateAliAccountSuccess.
                        iView.updateAliAccountSuccess();
                    }

                    // Failures make no view call, so the view never learns that the account was
                    // not updated.
                    @Override
                    public void onFaild(Object error) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });

            }
            else{
                requestDateNew(NetService.getInstance().userPromoteUpdate(appid,name), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseBean basebean = (BaseBean) response;
                        iView.updateAliAccountSuccess();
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
            // Printing the trace is the only handling, and the view receives no callback.
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
    }
}
