/*
 * Sends ad-related requests through NetService and reports each result to the attached
 * AdVideoView. addEvent posts an event code for an ad id and passes both values back on success or
 * failure, so the view can tell which report finished. fetchAdList loads the ads for a type and
 * hands the parsed TaskAdBean to the view. Both go through requestDateNoLog with an anonymous
 * BaseCallBack, and an OpensnsException thrown while building either request is only printed.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.sleep.module.mine.view.AdVideoView;

public class AdVideoPresenter extends BasePresenter<AdVideoView> {
    public AdVideoPresenter() {
    }

    /**
     * On a server failure the response arrives as a BaseBean, but on a network error onEventFail
     * gets null in its place, so the view must accept a null bean.
     */
    public void addEvent(final int event, final String adId) {
        try {
            requestDateNoLog(NetService.getInstance().addADEvent(event, adId), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    iView.onEventSuccess(event, adId);
                }

                @Override
                public void onFaild(Object baseBean) {
                    BaseBean bean = (BaseBean) baseBean;
                    iView.onEventFail(event, adId, bean);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.onEventFail(event, adId, null);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchAdList(int type) {
        try {
            // None of the callbacks below hides this dialog, so closing it is left to the view's
            // onAdInfo and onAdInfoError.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().fetchTaskAD(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    TaskAdBean bean = (TaskAdBean) baseBean;
                    iView.onAdInfo(bean);
                }

                @Override
                public void onFaild(Object baseBean) {
                    iView.onAdInfoError();
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.onAdInfoError();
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
