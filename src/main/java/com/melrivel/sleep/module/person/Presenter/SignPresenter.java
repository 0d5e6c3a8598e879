/*
 * Submits a new signature text through NetService and, on success, tells the SignView to show it.
 * The request runs inside a Runnable posted with zero delay on a Handler bound to the calling
 * thread's Looper, so the caller's thread must have one.
 */
package com.melrivel.sleep.module.person.Presenter;

import android.os.Handler;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.melrivel.sleep.module.person.view.SignView;
import com.melrivel.sleep.service.NetService;

public class SignPresenter extends BasePresenter {

    private SignView signView;

    public SignPresenter(SignView signView) {
        this.signView = signView;
    }

    @Override
    protected BaseView getView() {
        return signView;
    }


    /**
     * 女神的签名
     */
    public void changeGirlInfo(final String info) {
        // Posting with zero delay defers the request until the current message on this thread has
        // been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().postChangeGirlSignInfo(info), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            BaseBean baseBean  =(BaseBean)o;
                            // The view gets the text that was passed to changeGirlInfo, not data
                            // taken from the response.
                            signView.refreshSignInfo(info);
                        }

                        // Failures and network errors are silent: no toast and no view call.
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
        }, 0);
    }
}
