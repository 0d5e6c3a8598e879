/*
 * Asks MatchService for a room recommendation for one target id and hands the result to the view
 * only when the response carries recommend info and a view was given. Failure and network-error
 * callbacks do nothing, and an OpensnsException raised while building the request is only printed.
 */
package com.melrivel.match.module.task.presenter;

import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.task.iview.IMatchTimeTaskView;

public class MatchTimeTaskPresenter extends MatchBasePresenter {

    private IMatchTimeTaskView iMatchTimeTaskView;

    public MatchTimeTaskPresenter(IMatchTimeTaskView iMatchTimeTaskView){
        // The view may be null; onSuccess checks it before calling back, so a null view just drops
        // results.
        this.iMatchTimeTaskView = iMatchTimeTaskView;
    }
    /**
     * 获取邀请进房话题
     */

    public void fetchInviteRoomData(String targetId) {
        try {
            requestData(MatchService.getInstance().matchGetRecommend(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The callback data is cast to MatchRecommendInfo; a response without data or
                    // recommend_info never reaches the view.
                    MatchRecommendInfo bean = (MatchRecommendInfo) data;
                    if(bean.getData() != null && bean.getData().getRecommend_info() != null && null != iMatchTimeTaskView){
                        iMatchTimeTaskView.roomRecommendResponse(bean);
                    }
                }

                @Override
                public void onFaild(Object reasonObj) {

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
