/*
 * Callback target for the empty-state module: implementers must handle refreshed rooms and user
 * clicks, while the leave-back and error hooks do nothing unless overridden.
 */
package com.melrivel.match.module.empty;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

public abstract class IMatchPairEmptyModule {

    /**
     * 回调点击返回按钮
     */
    public void onEmptyProviderLeaveBack(){

    }

    /**
     * 提供者返回刷新的房间和用户
     * @param matchRoomInfo
     */
    public abstract void onEmptyProviderRefreshNewRoom(MatchRoomInfo matchRoomInfo);

    /**
     * 返回提供点击的用户信息
     * @param userListDataBean
     */
    public abstract void onEmptyProviderClickUserInfo(UserListDataBean userListDataBean);


    /**
     * Called when the empty view reports a click on its error state.
     */
    public void onEmptyClickError(){

    }

}
