/*
 * Callback through which a plain member list screen receives one page of members and whether it is
 * the last page.
 */
package com.melrivel.sleep.module.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;

import java.util.List;

public interface IGroupMemberListView extends IBaseView {

    void onRefreshList(List<GroupMemberInfo> data, Boolean lastPage, int pageSize);

}
