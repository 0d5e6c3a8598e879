/*
 * Fetches the recommendations shown when matching finds no partner: a page of match rooms, chosen
 * by call mode and user type, and a page of home-list users, chosen by user type. Each request
 * goes through the inherited requestData with a callback. On success the response is cast, cut to
 * at most six entries and pushed to the view interface. The failure and network-error callbacks do
 * nothing, so the view is not told. The view and call mode are fixed at construction and read by
 * every later fetch.
 */
package com.melrivel.match.module.empty.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomListBean;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.empty.iview.IMatchRecommendView;

import java.util.ArrayList;
import java.util.List;

public class MatchRecommendedPresenter extends MatchBasePresenter {

    private IMatchRecommendView iMatchRecommendView;
    private CallEnums.CallModeType callModeType;

    public  MatchRecommendedPresenter (IMatchRecommendView iMatchRecommendView, CallEnums.CallModeType callModeType){
        this.iMatchRecommendView = iMatchRecommendView;
        this.callModeType = callModeType;
    }

    /**
     * Requests page 1 of the home list: MARK_USER gets getHomeUserList, and any other user type
     * gets getHomeGirlList.
     */
    public void fetchActivityList(){
        try {
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                requestData(NetService.getInstance().getHomeUserList(1, false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomListBean homListBean = (HomListBean) obj;
                        refreshActivityList(homListBean);
                    }

                    @Override
                    public void onFaild(Object obj) {
                        // The failed response is cast but not passed on, so the view keeps
                        // whatever rows it already shows.
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }else{
                requestData(NetService.getInstance().getHomeGirlList(1, false), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomListBean homListBean = (HomListBean) obj;
                        refreshActivityList(homListBean);
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            // An OpensnsException raised while building the request is only printed, and no
            // callback runs.
            e.printStackTrace();
        }
    }

    /**
     * currentRoomId names the room to leave out of the results. Audio mode always calls
     * voiceListRoom whatever the user type. Other modes call girlListRoom for MARK_USER and
     * userListRoom otherwise, all at page 1.
     */
    public void fetchMatchRoomList(final String currentRoomId){
        if(callModeType == CallEnums.CallModeType.AUDIO_MODE){
            try {
                requestData(MatchService.getInstance().voiceListRoom(1), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        MacthListRoomBean macthListRoomBean = (MacthListRoomBean) obj;
                        refreshMatchRoomList(macthListRoomBean, currentRoomId);
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }else{
            try {
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    requestData(MatchService.getInstance().girlListRoom(1), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MacthListRoomBean macthListRoomBean = (MacthListRoomBean) obj;
                            refreshMatchRoomList(macthListRoomBean, currentRoomId);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean baseBean = (BaseBean) obj;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                }else{
                    requestData(MatchService.getInstance().userListRoom(1), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MacthListRoomBean macthListRoomBean = (MacthListRoomBean) obj;
                            refreshMatchRoomList(macthListRoomBean, currentRoomId);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean baseBean = (BaseBean) obj;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
                }
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps rooms in response order, skipping any whose id, turned to text, equals currentRoomId,
     * and stops adding once six are kept, though the loop still walks the rest. Example: ids 3, 7,
     * 9 with currentRoomId "7" gives [3, 9]. A null currentRoomId never matches, so nothing is
     * skipped. A null page list yields an empty list, which is still delivered to the view.
     */
    private void refreshMatchRoomList(MacthListRoomBean macthListRoomBean, String currentRoomId) {
        List<MatchRoomInfo> matchList = new ArrayList<>();
        List<MatchRoomInfo> tempList = macthListRoomBean.getData().getPage().getList();
        if(tempList != null){
            for(int i = 0 ; i < tempList.size() ; i++){
                MatchRoomInfo matchRoomInfo = tempList.get(i);
                if(matchList.size() < 6 && !String.valueOf(matchRoomInfo.getId()).equals(currentRoomId)){
                    matchList.add(matchRoomInfo);
                }
            }
        }
        iMatchRecommendView.refreshEmptyMatchListRoom(matchList);
    }

    /**
     * Copies at most the first six users: a list of four is taken whole, while a list of ten gives
     * items 0 to 5. A null list becomes an empty one, which the view still receives.
     */
    private void refreshActivityList(HomListBean homListBean) {
        List<UserListDataBean> activityList = new ArrayList<>();
        List<UserListDataBean> tempList = homListBean.getData().getList();
        if(tempList != null){
            if(tempList.size() <= 6){
                activityList.addAll(tempList);
            }else{
                for(int i = 0 ; i< 6 ; i++){
                    activityList.add(tempList.get(i));
                }
            }
        }
        iMatchRecommendView.refreshEmptyActivityList(activityList);
    }
}
