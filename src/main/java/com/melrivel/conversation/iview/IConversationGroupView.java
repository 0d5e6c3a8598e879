package com.melrivel.conversation.iview;

import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.garsatix.manager.base.IBaseView;

/**
 * A group chat screen, fed by ConversationGroupPresenter: the group's details and whether its
 * master is in a room.
 */
public interface IConversationGroupView extends IBaseView {
    void onRefreshDetailData(GroupDetailBean detailBean);

    void onRefreshMaster(MatchIsPairingBean materInPairBean);

    void onRefreshGroupName(String groupName);
}
