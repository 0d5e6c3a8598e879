/*
 * Loads one page of voice rooms from MatchService and pushes it to an IMatchAudioView.
 * fetchRoomList sends the request through the base presenter's requestDateNew. On success the
 * callback unpacks the page's list, last-page flag and page size into refreshListRoom. Both a
 * server failure and a network failure end in showNetError, with an empty message for the server
 * case and the network message otherwise.
 */
package com.melrivel.match.matchlist.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.matchlist.iview.IMatchAudioView;

public class MatchAudioPresenter extends BasePresenter {
    private IMatchAudioView iMatchAudioView;
    public MatchAudioPresenter(IMatchAudioView iView) {
        this.iMatchAudioView = iView;
    }

    @Override
    protected IBaseView getView() {
        // Lets the base presenter reach the same view that the callbacks below use.
        return iMatchAudioView;
    }

    public void fetchRoomList(int page){
        try {
            requestDateNew(MatchService.getInstance().voiceListRoom(page), "",new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                    MacthListRoomBean macthListRoomBean = (MacthListRoomBean)object;
                    iMatchAudioView.refreshListRoom(macthListRoomBean.getData().getPage().getList(),macthListRoomBean.getData().getPage().getLastPage(),macthListRoomBean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean)object;
                    iMatchAudioView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iMatchAudioView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException from setting up the request is only printed, and the view then
            // gets no callback at all.
            e.printStackTrace();
        }
    }
}
