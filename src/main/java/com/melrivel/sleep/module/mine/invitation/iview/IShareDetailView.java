/*
 * Implemented by views fed by ShareDetailPresenter, which passes the ShareDetailBean from its
 * request.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareDetailBean;

public interface IShareDetailView extends IBaseView {
    void refreshDetailData(ShareDetailBean shareEarnBean);
}
