/*
 * View callbacks for a profile data screen: head image and tip, diary list pages, the mine info
 * bean, and dynamic feed results.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.util.List;

public interface DataView extends IBaseView {

    void refreshHeadImage(String url);
    void refreshAudistList(DiaryBean mBean, List<DiaryBean.DataList> list);
    void onShowHeadTip(String url);
    void callBackToMine(MineBean info);
    void resultCallBack(DynamicBean mBean);
    /**
     * These list callbacks identify the affected item only by its adapter position.
     */
    void deleteSuccess(int position);
    void zanSuccess(int position);
    void unZanSuccess(int position);
    void coverSuccess(int position, int isCover, int actionId);
}
