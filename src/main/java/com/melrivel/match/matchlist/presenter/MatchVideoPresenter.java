/*
 * Drives the match list screen through IMatchView: paged room lists, focus rooms for ordinary
 * users, room and user search, search history and banners. Each fetch builds a request from
 * MatchService or NetService and passes it to the base presenter's requestDateNew or
 * requestDateNoLog. The callback casts the returned object to the expected bean before calling the
 * view. The room, focus and search fetches return silently when the stored token is null or empty,
 * while the history and banner fetches have no such check. Errors reach the view only through
 * showNetError and searchFail, and several failure callbacks do nothing.
 */
package com.melrivel.match.matchlist.presenter;

import android.util.Log;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.matchlist.iview.IMatchView;

import java.util.ArrayList;

public class MatchVideoPresenter extends BasePresenter {
    private IMatchView iMatchView;
    public MatchVideoPresenter(IMatchView iView) {
        this.iMatchView = iView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchView;
    }

    public void fetchRoomList(int page){
        try {
            // A null or empty token ends the call before any request is made, and the view is not
            // notified.
            if (UserStorage.getInstance().getToken()==null||UserStorage.getInstance().getToken().length()<=0) {
                return;
            }
            requestDateNew(MatchService.getInstance().girlListRoomV2(page), "", new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                    MacthListRoomBean macthListRoomBean = (MacthListRoomBean)object;
                    // The list, last-page flag and page size all come from data.page of the
                    // response.
                    iMatchView.refreshListRoom(macthListRoomBean.getData().getPage().getList(),macthListRoomBean.getData().getPage().getLastPage(),macthListRoomBean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean)object;
                    // A server failure reports an empty message with 0, while a network failure
                    // passes along its own message.
                    iMatchView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iMatchView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchMatchingList(int page){
        try {
            if (UserStorage.getInstance().getToken()==null||UserStorage.getInstance().getToken().length()<=0) {
                return;
            }
            // Only UserType.NOMAL_USER accounts request focus rooms. For any other user type the
            // method returns without making a request.
            if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
                requestDateNew(MatchService.getInstance().userFocusInPair(), "", new BaseCallBack(){
                    @Override
                    public void onSuccess(Object object) {
                        MacthListRoomBean macthListRoomBean = (MacthListRoomBean)object;
                        // Focus rooms come from the response's jsonList rather than from the paged
                        // list that fetchRoomList uses.
                        iMatchView.refreshFocusListRoom(macthListRoomBean.getData().getJsonList());
                    }
                    // Failures here are not reported to the view.
                    @Override
                    public void onFaild(Object object) {
                        BaseBean baseBean = (BaseBean)object;
                    }
                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * key_works is the search text. showDialog decides whether a progress dialog wraps the
     * request, and isClickSearch is forwarded to searchListRoom as isShowRoom.
     */
    public void fetchSearchMatchingList(String key_works, final boolean showDialog, final boolean isClickSearch){
        try {
            if (UserStorage.getInstance().getToken()==null||UserStorage.getInstance().getToken().length()<=0) {
                return;
            }
            // When showDialog is true, each of the three callbacks below dismisses the dialog
            // before doing anything else.
            if (showDialog) {
                iMatchView.showProgressDialog();
            }

            requestDateNew(MatchService.getInstance().pairSearchRoomV2(key_works), "", new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                    if (showDialog) {
                        iMatchView.dismissProgressDialog();
                    }
                    MatchSearchRoomBean matchSearchRoomBean = (MatchSearchRoomBean)object;
                    // A null room_list is replaced by a new empty ArrayList so the view always
                    // gets a list. The user list from dto_list is passed as it is, even if it is
                    // null.
                    if (matchSearchRoomBean.getData().getRoom_list()==null) {
                        iMatchView.searchListRoom(new ArrayList<MatchRoomInfo>(),matchSearchRoomBean.getData().getDto_list(),key_works,isClickSearch);
                    }else {
                        iMatchView.searchListRoom(matchSearchRoomBean.getData().getRoom_list(),matchSearchRoomBean.getData().getDto_list(),key_works,isClickSearch);
                    }
                }
                @Override
                public void onFaild(Object object) {
                    if (showDialog) {
                        iMatchView.dismissProgressDialog();
                    }
                    BaseBean baseBean = (BaseBean) object;
                    // A null bean or code 1801 skips the network error, and any other code shows
                    // showNetError first. searchFail runs in every case.
                    if (baseBean!=null&&baseBean.getCode()!= 1801) {
                        iMatchView.showNetError("",0);
                    }
                    iMatchView.searchFail();
                }
                @Override
                public void onNetWorkError(String msg) {
                    if (showDialog) {
                        iMatchView.dismissProgressDialog();
                    }
                    iMatchView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }




    /**
     * Unlike the room fetches, no token check comes first here. The result goes to refreshHistory,
     * and failures are dropped.
     */
    public void fetchSearchHistory(){
        try {
            requestDateNew(NetService.getInstance().getSearchHistory(), "", new BaseCallBack(){
                @Override
                public void onSuccess(Object data) {
                    HomeSearchHistoryBean homeSearchHistoryBean = (HomeSearchHistoryBean) data;
                    iMatchView.refreshHistory(homeSearchHistoryBean);
                }
                @Override
                public void onFaild(Object data) {

                }
                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void clearSearchHistory(){
        try {
            requestDateNew(NetService.getInstance().clearSearchHistory(), "", new BaseCallBack(){
                @Override
                public void onSuccess(Object data) {
                    // The view's clearHistory runs only after the server reports success.
                    iMatchView.clearHistory();
                }
                @Override
                public void onFaild(Object data) {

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
     * Banner列表获取
     */
    public void fetchBannerList() {
        try {
            // requestDateNoLog takes no tag argument, unlike requestDateNew.
            requestDateNoLog(NetService.getInstance().bannerHomeList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBannerListBean matchBannerListBean = (MatchBannerListBean) object;
                    iMatchView.refreshBanner(matchBannerListBean);
                }

                @Override
                public void onFaild(Object object) {
                                // A failure is logged with the failure object's text as both tag
                                // and message, and the view is not told.
                                Log.e(object.toString(),
                                        object.toString());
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
