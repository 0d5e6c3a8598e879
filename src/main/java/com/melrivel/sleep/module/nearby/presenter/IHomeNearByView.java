/*
 * Callback through which the presenter hands the screen its users; the presenter passes at most
 * five.
 */
package com.melrivel.sleep.module.nearby.presenter;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;

import java.util.List;

public interface IHomeNearByView extends IBaseView {

    void onSuccessData(List<HomeNearByUserBean> data);
}
