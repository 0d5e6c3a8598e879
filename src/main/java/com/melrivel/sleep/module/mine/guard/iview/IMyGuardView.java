/*
 * Callbacks a guard list screen implements so the presenter can hand it a loaded result or report
 * a failure.
 */
package com.melrivel.sleep.module.mine.guard.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.guard.GuardUserInfoBean;

public interface IMyGuardView extends IBaseView {

    void refreshGuard(GuardUserInfoBean guardUserInfo);

    void refreshFail();
}
