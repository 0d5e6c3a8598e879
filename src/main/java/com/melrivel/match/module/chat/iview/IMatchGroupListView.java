/*
 * Callbacks the group list presenter uses to report loaded groups, or none.
 */
package com.melrivel.match.module.chat.iview;

import com.android.baselibrary.bean.group.GroupInfo;

import java.util.List;

public interface IMatchGroupListView {
    void refreshGroupList(List<GroupInfo> groupInfoList);

    void onEmeptyGroup();
}
