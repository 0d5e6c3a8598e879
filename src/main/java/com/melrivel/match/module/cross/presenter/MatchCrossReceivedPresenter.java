/*
 * Loads the invitations received by a room and accepts one through MatchService, then reports to
 * the view. Requests go through BasePresenter.requestDateNoLog with a BaseCallBack. An
 * OpensnsException thrown while building a request is swallowed, so the view hears nothing in that
 * case.
 */
package com.melrivel.match.module.cross.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.MatchCrossListBean;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.cross.iview.IMatchCrossInviteView;

public class MatchCrossReceivedPresenter extends BasePresenter {

    private IMatchCrossInviteView iMatchCrossInviteView;

    public MatchCrossReceivedPresenter(IMatchCrossInviteView iMatchCrossInviteView) {
        this.iMatchCrossInviteView = iMatchCrossInviteView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchCrossInviteView;
    }

    /**
     * 获取已受邀列表
     */
    public void fetchAcceptList(String roomId) {
        try {
            requestDateNoLog(MatchService.getInstance().getCrossAcceptLink(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchCrossListBean bean = (MatchCrossListBean) o;
                    if (bean.getData() != null) {
                        // Reads linked_room from the response, not link_room, which the invite
                        // presenter reads from the same bean type.
                        iMatchCrossInviteView.refreshInviteList(bean.getData().getLinked_room());
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean bean = (BaseBean) o;
                    // Code 1802 shows fixed empty-list text instead of the server message; other
                    // failure codes change nothing.
                    if (bean.getCode() == 1802) {
                        iMatchCrossInviteView.showFailMsg("暂时无邀请");
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iMatchCrossInviteView.showNetError(s, 0);
                }
            });
        } catch (OpensnsException e) {

        }
    }

    /**
     * 点击接受连麦
     *
     * @param position
     * @param info
     */
    public void acceptLink(int position, MatchCrossInfo info) {
        try {
            // The accept is keyed by the inviting room's from_room_id, turned into a string.
            requestDateNoLog(MatchService.getInstance().crossAcceptLink(info.getFrom_room_id() + ""), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The response body isn't read; any success passes the original position and
                    // info back.
                    iMatchCrossInviteView.acceptLinkSuccess(position, info);
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean bean = (BaseBean) o;
                    // The presenter shows the code-1802 toast itself instead of asking the view;
                    // other failure codes are silent.
                    if (bean.getCode() == 1802) {
                        ToastUtil.showToast("对方不符合连麦条件");
                    }
                }

                // Network errors during an accept are dropped without a toast or a view update.
                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {

        }
    }

}
