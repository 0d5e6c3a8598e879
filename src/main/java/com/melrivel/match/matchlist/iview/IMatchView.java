/*
 * Callbacks that MatchVideoPresenter drives for the match list screen: paged room lists, focus
 * rooms, search results with matched users, search history, banners, and a progress dialog that it
 * shows and hides around searches.
 */
package com.melrivel.match.matchlist.iview;

import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IMatchView extends IBaseView {

    void showProgressDialog();

    void dismissProgressDialog();

    void searchFail();//搜索直播间失败

    /**
     * isShowRoom receives the presenter's isClickSearch flag, and MatchVideoPresenter never sends
     * a null room list here.
     */
    void searchListRoom(List<MatchRoomInfo> search_room_list, List<MatchSearchRoomBean.SearchUserBean> search_user_list, String keyWorks, boolean isShowRoom);//搜索直播间

    void refreshListRoom(List<MatchRoomInfo> list, Boolean islastPage, int pageSize);

    void refreshFocusListRoom(List<MatchJoinDataInfo> list);

    void refreshHistory(HomeSearchHistoryBean homeSearchHistoryBean);

    void clearHistory();

    void refreshBanner(MatchBannerListBean matchBannerListBean);
}
