/*
 * Requests the cover video list for one girl id and routes the reply to the attached ICoverView. A
 * success with covers goes to callBack, a failure that still carries covers goes to
 * noCurrentCallBack with the server message, and every other outcome ends in showNetError. The
 * view is attached in the constructor because every callback reads iView.
 */
package com.melrivel.sleep.module.user.corver.presenter;

import com.android.baselibrary.bean.home.CorverBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.user.corver.iview.ICoverView;

/**
 * 视频封面列表：从要看的人开始的一串封面视频。
 */
public class GirlCoverPresenter extends BasePresenter<ICoverView> {

    public GirlCoverPresenter(ICoverView view) {
        attachView(view);
    }

    public void fetchListData(String girlId) {
        try {
            requestDateNoLog(NetService.getInstance().videocoverList(girlId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    CorverBean bean = (CorverBean) data;
                    // A success whose data or cover list is null or empty is shown as no video
                    // rather than as an empty list.
                    if (hasCovers(bean)) {
                        iView.callBack(bean);
                    } else {
                        iView.showNetError("暂无视频", 0);
                    }
                }

                @Override
                public void onFaild(Object data) {
                    CorverBean bean = (CorverBean) data;
                    // The person asked for has no cover, but others are offered.
                    if (hasCovers(bean)) {
                        iView.noCurrentCallBack(bean, bean.getMsg());
                    } else {
                        // A failure that carries no bean passes an empty message instead of
                        // reading getMsg on null.
                        iView.showNetError(bean == null ? "" : bean.getMsg(), 0);
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.showNetError("网络连接失败,请检查网络", 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the bean, its data and its cover list are all non-null and the list holds at
     * least one entry.
     */
    private static boolean hasCovers(CorverBean bean) {
        return bean != null && bean.getData() != null && bean.getData().getCoverList() != null && !bean.getData().getCoverList().isEmpty();
    }
}
