/*
 * View contract for a home user list: list and province refreshes, a banner list, a fetched match
 * room, an action update, network errors and joining a video room.
 */
package com.melrivel.sleep.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;

import java.util.List;

public interface IHomeUserView extends IBaseView {

    /**
     * Same signature as in IHomeGirlView, with isEmpty again a boxed Boolean that may be null.
     */
    void refreshListCallBack(List<UserListDataBean> userDataBeans, Boolean isEmpty, int province, long time, MatchBannerInfo matchBannerInfo);

    void refreshProvinceCallBack(String province, String city);

    void refreshBanner(MatchBannerListBean bannerList);

    /**
     * Unlike IHomeGirlView, the second argument here is a room id and the flag is viewSelf.
     */
    void onFetchHomeMatchRoom(MatchRoomInfo room, String roomId, boolean viewSelf);

    void onUpdateAction();

    void onListNetError(String err, int code);

    void addVideoRoomSuccess(WaitVideoBean data);
}
