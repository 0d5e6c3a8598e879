/*
 * Fetches the draw history once for each fetchRecordList call and reports back to an
 * IMatchTurnRecordView. On success it passes the record list, on a server failure the server's
 * message, and on a network error an empty string. No state is kept between calls apart from the
 * view reference.
 */
package com.melrivel.match.module.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.turntable.iview.IMatchTurnRecordView;

public class MatchTrunRecordPresenter extends MatchBasePresenter{


    private IMatchTurnRecordView recordView;

    public MatchTrunRecordPresenter(IMatchTurnRecordView  iMatchTurnView){
        this.recordView = iMatchTurnView;
    }


    public void fetchRecordList() {
        try {
            requestData(NetService.getInstance().getRouletteHistory(),new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                    TurnRecordBean mTurn = (TurnRecordBean) obj;
                    // Assumes getData() is non-null; a response without data throws here.
                    recordView.onRefreshRecord(mTurn.getData().getList());

                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean)obj;

                    recordView.onFail(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    // Network errors reach the view as an empty message, with no error text.
                    recordView.onFail("");
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the trace is printed and the view gets no callback
            // at all.
            e.printStackTrace();
        }
    }
}
