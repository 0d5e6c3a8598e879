/*
 * Declares four callbacks beyond BaseView: two take strings, one takes a MineBean, and one has no
 * data.
 */
package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.person.bean.MineBean;

public interface MineView extends BaseView {
    void refreshHeadImage(String url);
    void refreshState(String onlineState);
    void callBackToMine(MineBean mineBean);
    void bindWeixinSuccess();
}
