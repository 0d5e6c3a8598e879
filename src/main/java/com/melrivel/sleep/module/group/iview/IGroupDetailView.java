/*
 * Callbacks a group detail screen implements to receive detail data, master info and a renamed
 * group.
 */
package com.melrivel.sleep.module.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.service.bean.match.MaterInPairBean;

public interface IGroupDetailView extends IBaseView {

    void onRefreshDetailData(GroupDetailBean groupDetailBean);

    void onRefreshMaster(MaterInPairBean materInPairBean);

    /**
     * Receives the new group name despite the parameter name.
     */
    void onRefreshGroupName(String groupsId);

}
