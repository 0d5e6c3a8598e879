/*
 * View contract for a user list screen: it receives list results, province changes and a fetched
 * match room, with separate failure callbacks for reported errors and network errors.
 */
package com.melrivel.sleep.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

import java.util.List;

public interface IHomeGirlView extends IBaseView {

    /**
     * isEmpty is a boxed Boolean, so an implementation must allow for null before unboxing it.
     */
    void refreshListCallBack(List<UserListDataBean> userDataBeans, Boolean isEmpty, int province, long time, MatchBannerInfo matchBannerInfo);

    void refreshProvinceCallBack(String province, String city);

    void onFetchHomeMatchRoom(MatchRoomInfo room, String type, boolean isProvince);

    void onListFail(String msg,int code);

    void onListNetError(String msg,int code);
}
