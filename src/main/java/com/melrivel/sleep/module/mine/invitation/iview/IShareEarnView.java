/*
 * View contract for ShareEarnPresener, with one callback each for earnings data, a withdrawal
 * result and a successful account update.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;

public interface IShareEarnView extends IBaseView {
    void refreshEaringView(ShareEarnBean shareEarnBean);

    void refreshWithDraw(WithDrawBean withDrawBean);
    void updateAliAccountSuccess();
}
