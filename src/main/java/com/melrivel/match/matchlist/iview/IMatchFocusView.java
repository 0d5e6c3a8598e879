/*
 * Callback contract for a screen that shows a paged focus room list, a separate liked-room list,
 * and a no-argument error callback.
 */
package com.melrivel.match.matchlist.iview;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IMatchFocusView extends IBaseView {

    void refreshMatchFocusData(List<MatchRoomInfo> list, Boolean islastPage);

    void refreshMatchLikeData(List<MatchRoomInfo> list);

    void showMatchLikError();
}
