/*
 * View contract for a turntable draw: one callback receives the PrizeInfo list, the other an int
 * luckId.
 */
package com.melrivel.sleep.module.home.iview;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IHomeVipView extends IBaseView {
    void refreshList(List<TurnTableInfoBean.PrizeInfo> drawList);
    void onDraw(int luckId);
}
