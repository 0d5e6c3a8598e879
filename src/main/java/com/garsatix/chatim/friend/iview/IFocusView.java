package com.garsatix.chatim.friend.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.FocusBean;

import java.util.List;

/**
 * A list screen fed by FocusPersenter: a page of follows or of the blacklist, and a removal.
 */
public interface IFocusView extends IBaseView {
    void refreshListCallBack(List<FocusBean.ListBean> items, Boolean isLoad, int type);

    void refreshBlackCallBack(List<BlackListBean.ListBean> items, Boolean isLoad, int type);

    void removeBlackSuccess(int typeId, int type);
}
