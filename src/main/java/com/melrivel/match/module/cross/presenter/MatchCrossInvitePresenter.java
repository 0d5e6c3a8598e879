/*
 * Loads the rooms that can be invited and sends link applies through MatchService, reporting each
 * result to the view. Both calls hand a service request and a BaseCallBack to BasePresenter's
 * request helpers. If an OpensnsException is thrown while the request is being built, it is caught
 * and dropped, and the view gets no callback at all.
 */
package com.melrivel.match.module.cross.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.MatchCrossApplyBean;
import com.android.baselibrary.bean.match.MatchCrossListBean;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.cross.iview.IMatchCrossInviteView;

public class MatchCrossInvitePresenter extends BasePresenter {

    /**
     * The only receiver of results; getView also hands it to BasePresenter.
     */
    private IMatchCrossInviteView iMatchCrossInviteView;

    public MatchCrossInvitePresenter(IMatchCrossInviteView iMatchCrossInviteView) {
        this.iMatchCrossInviteView = iMatchCrossInviteView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchCrossInviteView;
    }

    /**
     * 获取可邀请列表
     */
    public void fetchInviteList(String roomId) {
        try {
            requestDateNoLog(MatchService.getInstance().getCrossLinkList(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossListBean bean = (MatchCrossListBean) o;
                    // When data is null the view is not called, so the list on screen stays as it
                    // was.
                    if (bean.getData() != null) {
                        iMatchCrossInviteView.refreshInviteList(bean.getData().getLink_room());
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean bean = (BaseBean) o;
                    // Only code 1802 is shown, using the server's message; any other failure code
                    // leaves the view untouched.
                    if (bean.getCode() == 1802) {
                        iMatchCrossInviteView.showFailMsg(bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    // Network errors always pass code 0, because no HTTP status is available here.
                    iMatchCrossInviteView.showNetError(s, 0);
                }
            });
        } catch (OpensnsException e) {

        }
    }

    /**
     * 点击申请连麦
     *
     * @param position
     * @param info
     */
    public void applyLink(int position, MatchCrossInfo info) {
        try {
            // The numeric link_room_id becomes a string by concatenating it with an empty string.
            requestDateNew(MatchService.getInstance().crossApplyLink(info.getLink_room_id() + ""), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossApplyBean bean = (MatchCrossApplyBean) o;
                    if (bean.getData() != null) {
                        // The countdown from the response goes to the view together with the
                        // unchanged position and info, so the tapped row starts counting.
                        iMatchCrossInviteView.applyLinkSuccess(bean.getData().getCountdown_ss(), position, info);
                    }
                }

                // A failed apply or a network error gives the view no callback, so no countdown
                // starts and the row stays as it was.
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {

        }
    }

}
