/*
 * Loads guard data for both guard screens through NetService: getMyGuard is called by
 * GuardBySelfFragment and getGuardMe by GuardByOtherFragment. Each passes its request to
 * requestDateNew with a callback that casts a success value to GuardUserInfoBean and hands it to
 * refreshGuard. Server failures and network errors both go to refreshFail. setIView must be called
 * before either method, since the callbacks report through iView.
 */
package com.melrivel.sleep.module.mine.guard.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.sleep.module.mine.guard.iview.IMyGuardView;

public class MyGuardPresenter extends BasePresenter<IMyGuardView> {
    @Override
    public void onDestroy() {
    }

    public void getMyGuard() {
        try {
            requestDateNew(NetService.getInstance().getMyGuard(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object value) {
                    // The cast requires the request to yield a GuardUserInfoBean, and any other
                    // type throws ClassCastException here.
                    GuardUserInfoBean userInfo = (GuardUserInfoBean) value;
                    iView.refreshGuard(userInfo);
                }

                @Override
                public void onFaild(Object errValue) {
                    iView.refreshFail();
                }

                @Override
                public void onNetWorkError(String err) {
                    iView.refreshFail();
                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException raised while setting up the request is only logged, so the view
            // gets neither refreshGuard nor refreshFail and keeps its current state.
            e.printStackTrace();
        }
    }

    public void getGuardMe() {

        try {
            // Follows the same flow as getMyGuard, with only the NetService request changed.
            requestDateNew(NetService.getInstance().getGuardMeUser(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object value) {
                    GuardUserInfoBean userInfo = (GuardUserInfoBean) value;
                    iView.refreshGuard(userInfo);
                }

                @Override
                public void onFaild(Object errValue) {
                    iView.refreshFail();
                }

                @Override
                public void onNetWorkError(String err) {
                    iView.refreshFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }
}
