/*
 * Loads the signed-in account's own moments page by page, toggles likes on them and deletes them,
 * reporting each result to an IDynamicMineView. Every request picks its endpoint through isUser(),
 * so the account type stored at call time decides between the user and the girl endpoint. Like and
 * unlike both go through changeZan, which keeps the one pending toggle in zanSubscription. On
 * success it moves the like count cached in UserStorage before telling the view which row to
 * redraw.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.sleep.module.mine.view.IDynamicMineView;

import io.reactivex.Flowable;

/**
 * The current user's own moments: pages of the list, like and unlike, delete. Normal users use the
 * user endpoints, every other type the girl ones.
 */
public class DynamicMinePresenter extends BasePresenter<IDynamicMineView> {

    /**
     * Subscription of the latest like or unlike request; changeZan disposes it before starting
     * another, so at most one toggle is held here at a time.
     */
    private Subscription zanSubscription;

    /**
     * Only NOMAL_USER counts as a user; any other stored type selects the girl endpoints.
     */
    private boolean isUser() {
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
    }

    public void fetchListData(int page) {
        try {
            // page is passed through unchanged; the view receives each page's bean as it arrives.
            Flowable flowable = isUser() ? NetService.getInstance().userListMineMoments(page) : NetService.getInstance().girlListMineMoments(page);
            requestDateNew(flowable, "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.resultCallBack((DynamicBean) object);
                }

                @Override
                public void onFaild(Object object) {
                    // A server failure reaches the view as a network error with an empty message
                    // and code 0, through the same call a network error uses with its own message.
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchZanData(final int id, final int position) {
        changeZan(id, position, true);
    }

    public void fetchUnZanData(final int id, final int position) {
        changeZan(id, position, false);
    }

    /** The stored count moves by one and the row is redrawn; a server failure changes nothing. */
    private void changeZan(final int id, final int position, final boolean like) {
        // The previous toggle's subscription is disposed first, so a fast like-then-unlike leaves
        // only the newer request held.
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        try {
            String momentId = String.valueOf(id);
            // like picks add or delete, and isUser picks user or girl, giving four endpoints, all
            // keyed by the moment id as text.
            Flowable flowable = like ? (isUser() ? NetService.getInstance().likeUserAdd(momentId) : NetService.getInstance().likeGirlAdd(momentId))
                    : (isUser() ? NetService.getInstance().likeUserDel(momentId) : NetService.getInstance().likeGirlDel(momentId));
            zanSubscription = requestDateNew(flowable, "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The stored count string is parsed and moved by one: a stored "5" becomes 6
                    // after a like and 4 after an unlike, and it is saved together with the new
                    // liked state under the moment id.
                    int count = Integer.parseInt(UserStorage.getInstance().zanCount(String.valueOf(id)));
                    UserStorage.getInstance().updateZan("" + id, like, like ? count + 1 : count - 1);
                    if (like) {
                        iView.zanSuccess(position);
                    } else {
                        iView.unZanSuccess(position);
                    }
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void deleteData(final int id) {
        try {
            String momentId = String.valueOf(id);
            Flowable flowable = isUser() ? NetService.getInstance().momentUserDel(momentId) : NetService.getInstance().momentGirlDel(momentId);
            requestDateNew(flowable, "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The view gets the id to drop only after the server confirms; failures and
                    // network errors leave the list as it is.
                    iView.deleteSuccess(id);
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the reward of a finished task (2: posting a moment). The tree has no reward endpoint
     * (the main screen's fetchTaskRed sends none either), so no reward reaches taskRed.
     */
    public void fetchRedBag(int taskType) {
    }

    @Override
    public void onDestroy() {
    }
}
