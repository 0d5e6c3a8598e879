/*
 * Fetches level data and sends an on/off level status to the server through NetService, passing
 * results to the attached IMineLevelView. The fetch hands a "DIALOG_LOADING" tag to
 * requestDateNew, while the status update shows and hides the loading dialog itself around
 * requestDateNoLog. Both wrap the request in a try for OpensnsException, which is only printed.
 */
package com.melrivel.sleep.module.mine.level.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.sleep.module.mine.level.iview.IMineLevelView;

public class MineLevelPresenter extends BasePresenter<IMineLevelView> {
    public void getMineLevel(){
        try {
            requestDateNew(NetService.getInstance().getMineLevel(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The success payload is cast straight to MineLevelBean, so a payload of
                    // another type throws ClassCastException here.
                    MineLevelBean bean=(MineLevelBean)o;
                    iView.refreshMineLevel(bean);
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
     * isOpen is final so the callback can hand the same value back through setSuccess.
     */
    public void setLevelStatus(final boolean isOpen){
        try {
            // Each of the three callback branches below hides the dialog shown here.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setLevelStatus(isOpen), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    iView.setSuccess(isOpen);
                }

                @Override
                public void onFaild(Object o) {
                    // The failure payload is cast to BaseBean to show the server's message text.
                    BaseBean baseBean=(BaseBean)o;
                    ToastUtil.showToast(baseBean.getMsg());
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {

    }
}
