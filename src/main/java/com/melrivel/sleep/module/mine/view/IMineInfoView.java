/*
 * View callbacks for editing profile info. They cover province and city data and updates, job and
 * change paths, the head image and tip, diary lists, the mine bean and location update results.
 */
package com.melrivel.sleep.module.mine.view;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.util.List;

public interface IMineInfoView extends IBaseView {

    void onRefreshProvince(HomeCityBean mBean);
    void onUpdateProvince(String province, String city);
    void onRefreshInfo();
    void onRefreshChange(String path);
    void onRefreshJob(String path);
    void onShowHeadTip(String url);
    void refreshHeadImage(String url);
    void refreshAudistList(DiaryBean mBean, List<DiaryBean.DataList> list);
    void callBackToMine(MineBean info);
    /**
     * Overloads the no-arg onRefreshInfo, so the boolean flag lets implementations tell two
     * refresh cases apart.
     */
    void onRefreshInfo(boolean flag);
    void onUpdateLocationFail(String msg);
    void onRefreshLocation(String msg);
}
