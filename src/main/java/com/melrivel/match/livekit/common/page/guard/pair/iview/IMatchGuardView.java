/*
 * View contract whose onRefresh receives a MatchGirlSortBean from its presenter.
 */
package com.melrivel.match.livekit.common.page.guard.pair.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;

public interface IMatchGuardView extends IBaseView {
    void onRefresh(MatchGirlSortBean matchGirlSortBean);
}
