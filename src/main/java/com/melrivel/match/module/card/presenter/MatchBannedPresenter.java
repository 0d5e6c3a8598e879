/*
 * Adds, removes and checks a room-scoped block entry for a chat peer through MatchService, and
 * reports the results to the IMatchBannedView given at construction. Each method derives two
 * request values from the peer id: a type flag, "1" when the id contains "girl_" and "0"
 * otherwise, and the id with its first five characters dropped. For example, "girl_42" gives ("1",
 * "42"). Requests go through the inherited requestDateNew, and the BaseCallBack outcome is mapped
 * onto the view's success or error methods.
 */
package com.melrivel.match.module.card.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.module.card.iview.IMatchBannedView;

public class MatchBannedPresenter extends BasePresenter {


    /**
     * Receives every outcome; it must be non-null, since the callbacks call it directly.
     */
    private IMatchBannedView iMatchBannedView;


    public MatchBannedPresenter(IMatchBannedView matchBannedView) {
        iMatchBannedView = matchBannedView;

    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void addBanned(String roomId, String rongWithUserId) {
        // Compared against the full id before the prefix is stripped; a null id throws here.
        if (rongWithUserId.equals(UserStorage.getInstance().getRongYunUserId())) {
            ToastUtil.showToast("不能禁言自己");
            return;
        }
        String girlOrUser = "0";
        // Matched anywhere in the string, not only at the start; every other id is sent as type
        // "0".
        if (rongWithUserId.contains("girl_")) {
            girlOrUser = "1";
        }
        // drop the 5-character id prefix (e.g. "girl_")
        String withUserId = rongWithUserId.substring(5);
        try {
            requestDateNew(MatchService.getInstance().pairAddBlack(roomId, girlOrUser, withUserId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iMatchBannedView.addBlackSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    iMatchBannedView.addBlackError();
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    // A non-empty message reports addBlackError; an empty or null message only
                    // shows a network-failure toast, and the view is not told.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        iMatchBannedView.addBlackError();
                    } else {
                        ToastUtil.showToast("网络连接失败");
                    }
                }
            });
        } catch (OpensnsException e) {
            // If building the signed request fails, the exception is only logged and the view gets
            // no callback.
            e.printStackTrace();
        }
    }


    /**
     * Uses the same id handling as addBanned but without the self check; every failure path,
     * network errors included, reports delBlackError.
     */
    public void delBanned(String roomId, String rongWithUserId) {
        String girlOrUser = "0";
        if (rongWithUserId.contains("girl_")) {
            girlOrUser = "1";
        }
        // The id needs at least five characters, here and in the other two methods, or substring
        // throws StringIndexOutOfBoundsException.
        String withUserId = rongWithUserId.substring(5);
        try {
            requestDateNew(MatchService.getInstance().pairDelBlack(roomId, girlOrUser, withUserId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    iMatchBannedView.delBlackSuccess();
                }

                @Override
                public void onFaild(Object object) {
                    iMatchBannedView.delBlackError();
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    iMatchBannedView.delBlackError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only success reaches the view, via checkBlackSuccess; failures and network errors produce no
     * callback at all.
     */
    public void isBanned(String roomId, String rongWithUserId) {
        String girlOrUser = "0";
        if (rongWithUserId.contains("girl_")) {
            girlOrUser = "1";
        }
        String withUserId = rongWithUserId.substring(5);
        try {
            requestDateNew(MatchService.getInstance().pairIsBlack(roomId, girlOrUser, withUserId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBannedBean baseBean = (MatchBannedBean) object;
                    iMatchBannedView.checkBlackSuccess(baseBean);
                }

                @Override
                public void onFaild(Object object) {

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
