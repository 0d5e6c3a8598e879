/*
 * Fetches one page of pairing history and forwards the entries, the requested page and the
 * last-page flag to its IRecordView. Failures are shown through the view's error display, and
 * pending requests are cancelled on destroy.
 */
package com.melrivel.sleep.module.recommend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.bean.recommend.RecordBean;
import com.melrivel.sleep.module.recommend.iview.IRecordView;

public class RecordPresenter extends BasePresenter<IRecordView> {

    /**
     * page is final so the anonymous callback can pass it back to the view.
     */
    public void getPairHistoryList(final int page){
        try {
            requestDateNew(NetService.getInstance().getPairHistoryListV2(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    RecordBean recordBean = (RecordBean)o;
                    // The page number comes from the request, not the response; for example, page
                    // 3 with true marks the third page as the last.
                    iView.onRefreshList(recordBean.getData().getPage().getList(),page,recordBean.getData().getPage().isLastPage());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean)o;
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String error) {
                    iView.showNetError(error,0);
                }
            });
        } catch (OpensnsException e) {
            // A throw while building the request is only printed, so the view is never told.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
