/*
 * Callbacks for the member management screen: a page of members with paging info, and notice that
 * a delete succeeded.
 */
package com.melrivel.sleep.module.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;

import java.util.List;

public interface IGroupManagerView extends IBaseView {

    void onRefreshList(List<GroupMemberInfo> list, Boolean lastPage, int pageSize);

    void onDelSuccess();

}
