/*
 * Callbacks through which the recommendation presenter hands back lists already trimmed to six
 * entries: one for match rooms, one for active users.
 */
package com.melrivel.match.module.empty.iview;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

import java.util.List;

public interface IMatchRecommendView {

    void refreshEmptyMatchListRoom(List<MatchRoomInfo> roomInfoList);

    void refreshEmptyActivityList(List<UserListDataBean> listBeanList);
}
