/*
 * Callbacks that GroupChatListFragment implements to receive recent group data or an empty-group
 * signal.
 */
package com.melrivel.sleep.module.chat.iview;

import com.android.baselibrary.bean.group.GroupInfo;

import java.util.List;

/**
 * 群组列表界面的接口
 */
public interface IGroupListView {
    void refreshGroupList(List<GroupInfo> datas);
    void onEmeptyGroup();

}
