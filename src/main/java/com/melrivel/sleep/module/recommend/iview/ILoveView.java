/*
 * View contract that receives the loaded list of love entries from a presenter.
 */
package com.melrivel.sleep.module.recommend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.recommend.LoveBean;

import java.util.List;

public interface ILoveView extends IBaseView {

    void onRefreshList(List<LoveBean.LoveInfo> list);
}
