/*
 * Loads one page of call history for the view it was built with, choosing the endpoint by the
 * stored user type. Both branches hand requestDateNew the same callback logic: a success result is
 * cast to HistoryBean and passed to resultCallBack, while a failure response and a network error
 * both end in showNetError with code 0. getView returns the same view object to the base class.
 */
package com.melrivel.sleep.module.user.history.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.sleep.module.user.history.iview.IHistoryView;

public class HistoryPresenter extends BasePresenter {

    /**
     * Set once in the constructor and used by every callback and by getView.
     */
    private IHistoryView iHistoryView;

    public HistoryPresenter(IHistoryView iHistoryView){
        this.iHistoryView = iHistoryView;
    }

    @Override
    protected IBaseView getView() {
        return iHistoryView;
    }

    /**
     * page is forwarded unchanged to whichever NetService call is chosen; data reaches the view
     * only through the callbacks, never as a return value.
     */
    public void fetchListData(int page){
        try {
            // Only NOMAL_USER takes this branch; every other user type requests callGirlList
            // instead.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().callUserList(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        HistoryBean historyBean = (HistoryBean) o;
                        iHistoryView.resultCallBack(historyBean);
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean baseBean = (BaseBean) o;
                        // On a failure response the view gets an empty message and code 0; nothing
                        // from the response object is passed along.
                        iHistoryView.showNetError("", 0);
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        iHistoryView.showNetError(error, 0);
                    }
                });
            } else {
                requestDateNew(NetService.getInstance().callGirlList(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        HistoryBean historyBean = (HistoryBean) o;
                        iHistoryView.resultCallBack(historyBean);
                    }

                    @Override
                    public void onFaild(Object o) {
                        BaseBean baseBean = (BaseBean) o;
                        iHistoryView.showNetError("", 0);
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        iHistoryView.showNetError(error, 0);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
