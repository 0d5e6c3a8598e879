/*
 * View callbacks for profile data or conditions: province data, a province and city update, and
 * info and job refreshes.
 */
package com.melrivel.sleep.module.mine.view;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;

public interface MineDataOrConditionView extends IBaseView {

    void onRefreshProvince(HomeCityBean mBean);
    void onUpdateProvince(String province, String city);
    void onRefreshInfo();
    void onRefreshJob();
}
