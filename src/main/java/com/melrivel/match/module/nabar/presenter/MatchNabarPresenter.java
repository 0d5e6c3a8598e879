/*
 * Fetches a room's gift ranking from MatchService through the base class's requestData and passes
 * each successful result to the view. The view is fixed at construction. A successful response
 * always triggers a refresh and triggers a push only if the caller asked for one. Failures and
 * network errors are ignored. An OpensnsException thrown while building the request is only
 * printed, so the view hears nothing in that case.
 */
package com.melrivel.match.module.nabar.presenter;

import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.nabar.iview.IMatchNaberView;

public class MatchNabarPresenter extends MatchBasePresenter {

    private IMatchNaberView iMatchNaberView;

    public MatchNabarPresenter(IMatchNaberView iMatchNaberView){
        super();
        this.iMatchNaberView = iMatchNaberView;
    }

    public void voiceRoomGiftSort(String room_id,final boolean isPush){
        try {
            requestData(MatchService.getInstance().voiceRoomGiftSort(room_id), new BaseCallBack() {
                @Override
                public void onFaild(Object failBean) {
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast without a check; a response of any other type would throw
                    // ClassCastException here.
                    final MatchSortListBean matchSortListBean = (MatchSortListBean) result;
                    if (iMatchNaberView != null){

                        iMatchNaberView.refreshAudioGuardianData(matchSortListBean);

                        // isPush is final so the anonymous callback can capture it; the refresh
                        // always runs before the push.
                        if (isPush){
                            iMatchNaberView.pushAudioGuardianData(matchSortListBean);
                        }

                    }
                }
                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }
}
