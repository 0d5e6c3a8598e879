/*
 * Contract between MatchSelectPresenter and its screen: one refresh callback for each list
 * request, allow and refuse results for the balance check, and onFailed for failed requests.
 */
package com.melrivel.match.module.userlist.iview;

import com.android.baselibrary.bean.match.info.MatchUserBean;
import com.android.baselibrary.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.bean.match.list.MatchRoomUserListBean;
import com.garsatix.manager.base.IBaseView;

public interface IMatchSelectView extends IBaseView {
    void refreshRoomUserList(MatchRoomUserListBean roomUserListBean);
    void refreshRoomGirlList(MatchRoomGirlListBean roomGirlListBean);
    void refreshActiveUserList(MatchActiveUserBean activeUserBean);
    void refreshActiveGirlList(MatchActiveGirlBean activeGirlBean);
    /**
     * Both receive the row that was sent to the balance check.
     */
    void allowToUserOnWheat(MatchUserBean item);
    void refuseToUserOnWheat(MatchUserBean item);
    void onFailed();
}
