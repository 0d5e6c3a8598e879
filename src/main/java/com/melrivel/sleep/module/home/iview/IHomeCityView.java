/*
 * View contract for location updates: either a HomeCityBean with a type code, or a plain province
 * and city pair.
 */
package com.melrivel.sleep.module.home.iview;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;

public interface IHomeCityView extends IBaseView {
    void onRefreshProvince(HomeCityBean bean, int type);
    void onUpdateProvince(String province, String city);
}
