/*
 * Loads and sends greeting messages for the SayHelloView passed to the constructor. Unlike the
 * Handler-based presenters in this package, both methods call requestDateNew directly on the
 * calling thread, each with the "DIALOG_LOADING" key. getSayView hands the parsed SayHelloBean to
 * refreshSayView. sendSayHi notifies the view only after a success whose code is 200. Failures
 * show the server message or a generic apology, and network errors are ignored.
 */
package com.melrivel.sleep.module.person.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.person.bean.SayHelloBean;
import com.melrivel.sleep.module.person.view.SayHelloView;
import com.melrivel.sleep.service.NetService;

public class SayHelloPresenter extends BasePresenter {

    private SayHelloView mSayHelloView;

    public SayHelloPresenter(SayHelloView mSayHelloView) {
        this.mSayHelloView = mSayHelloView;
    }

    @Override
    protected BaseView getView() {
        return mSayHelloView;
    }

    /**
     * The cast assumes the success object for this endpoint is a SayHelloBean.
     */
    public void getSayView() {
        try {
            requestDateNew(NetService.getInstance().sayHiView(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    SayHelloBean sayHelloBean = (SayHelloBean) o;
                    mSayHelloView.refreshSayView(sayHelloBean);
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean b = (BaseBean) o;
                    // Uses the server message when it is not empty, otherwise a generic apology.
                    ToastUtil.showToast(StringUtils.isNotEmpty((b.getMsg())) ? b.getMsg() : "对不起出错了");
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
     * msg goes to the endpoint as given, with no empty or length check here.
     */
    public void sendSayHi(String msg) {
        try {
            requestDateNew(NetService.getInstance().sayHi(msg), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean sayHelloBean = (BaseBean) o;
                    // A success callback carrying any other code, such as 201, gives the view no
                    // signal at all.
                    if (sayHelloBean.getCode() == 200) {
                        mSayHelloView.sendResponse();
                    }

                }

                @Override
                public void onFaild(Object o) {
                    BaseBean b = (BaseBean) o;
                    ToastUtil.showToast(StringUtils.isNotEmpty((b.getMsg())) ? b.getMsg() : "对不起出错了");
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
