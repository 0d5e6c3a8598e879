/*
 * Callbacks a presenter uses to give the view a fetched list page, or to report that one blacklist
 * removal succeeded.
 */
package com.melrivel.sleep.module.friend.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.service.bean.conversation.FocusBean;

import java.util.List;

public interface IFocusView extends IBaseView{
    void refreshListCallBack(List<FocusBean.ListBean> list, Boolean bean, int type);
    void removeBlackSuccess(int position);
}
