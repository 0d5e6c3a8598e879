/*
 * The view contract for the guard ranking screen; its presenter sends fetched ranking pages back
 * through onRefresh.
 */
package com.melrivel.match.module.guard.pair.iview;

import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.garsatix.manager.base.IBaseView;

public interface IMatchGuardView extends IBaseView {

    void onRefresh(MatchGirlSortBean presentBeans);
}
