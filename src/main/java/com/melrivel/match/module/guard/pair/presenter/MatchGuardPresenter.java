/*
 * Converts a prefixed user id into a numeric server id, requests one page of the gift ranking for
 * it and passes the result or any error to the guard view. The view given to the constructor is
 * used for every callback and is also returned by getView for the base presenter. All three error
 * paths report through showNetError with code 0.
 */
package com.melrivel.match.module.guard.pair.presenter;

import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.guard.pair.iview.IMatchGuardView;

public class MatchGuardPresenter extends BasePresenter {
    private IMatchGuardView iMatchGuardView;

    public MatchGuardPresenter(IMatchGuardView iMatchGuardView){
        this.iMatchGuardView = iMatchGuardView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchGuardView;
    }

    public  void fetchGiftSort(String toUserId, final int page){
        // Both prefixes are checked against the original id
        String serverUid = toUserId;
        // For example, "girl_42" becomes "42" and "user_7" becomes "7". An id with neither prefix
        // is passed to the server unchanged.
        if(toUserId.contains("girl_")){
            serverUid = toUserId.substring("girl_".length());
        }
        if(toUserId.contains("user_")){
            serverUid = toUserId.substring("user_".length());
        }
        try {
            // Integer.parseInt throws NumberFormatException if the remaining text is not a number,
            // and the catch below handles only OpensnsException. Only page 1 passes the
            // DIALOG_LOADING tag; later pages pass an empty string.
            requestDateNew(MatchService.getInstance().giftSort(Integer.parseInt(serverUid),page), page == 1 ? "DIALOG_LOADING" : "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchGirlSortBean matchGirlListBean = (MatchGirlSortBean) o;
                    iMatchGuardView.onRefresh(matchGirlListBean);
                }

                @Override
                public void onFaild(Object o) {
                    // A server-side failure gives no message, the same as the signing exception
                    // below.
                    iMatchGuardView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iMatchGuardView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            iMatchGuardView.showNetError("",0);
        }
    }
}
