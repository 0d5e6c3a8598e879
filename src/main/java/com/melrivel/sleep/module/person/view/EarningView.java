/*
 * Declares three callbacks beyond BaseView: one takes an EarningBean, one takes a WithDrawBean,
 * and one has no arguments.
 */
package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.person.bean.EarningBean;
import com.melrivel.common.entity.person.WithDrawBean;

public interface EarningView extends  BaseView {
    void refreshEaringView(EarningBean mEarningBean);
    void refreshWithDraw(WithDrawBean mWithDrawBean);
    void updateAliAccountSuccess();
}
