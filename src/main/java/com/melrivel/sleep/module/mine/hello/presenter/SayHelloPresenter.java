/*
 * Drives the greeting screen: getSayView loads the screen data into the view, and sendSayHi posts
 * the user's text. Both go through the base class request with the "DIALOG_LOADING" tag. Only
 * success reaches ISayHelloView; failures and network errors are not passed on.
 */
package com.melrivel.sleep.module.mine.hello.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.person.SayHelloBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.mine.hello.iview.ISayHelloView;

public class SayHelloPresenter extends BasePresenter {

    private ISayHelloView mSayHelloView;

    public SayHelloPresenter(ISayHelloView sayHelloView) {
        this.mSayHelloView = sayHelloView;
    }

    @Override
    protected IBaseView getView() {
        // Supplies the view given to the constructor to BasePresenter.
        return mSayHelloView;
    }

    /**
     * 获取搭讪页面
     */
    public void getSayView() {

        try {
            requestDateNew(NetService.getInstance().sayHiView(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast straight to SayHelloBean, so a response of another type
                    // would throw here.
                    SayHelloBean sayHelloBean = (SayHelloBean) response;
                    mSayHelloView.refreshSayView(sayHelloBean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送搭讪内容
     */
    public void sendSayHi(String content) {

        try {
            requestDateNew(NetService.getInstance().sayHi(content), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    BaseBean baseBean = (BaseBean) response;
                    // A successful response notifies the view only when its code is 200; any other
                    // code is silent.
                    if (baseBean.getCode() == 200) {
                        mSayHelloView.sendResponse();
                    }
                }

                @Override
                public void onFaild(Object o) {

                    BaseBean baseBean = (BaseBean) o;
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException while building the request is printed and nothing is sent, as in
            // getSayView.
            e.printStackTrace();
        }
    }
}
