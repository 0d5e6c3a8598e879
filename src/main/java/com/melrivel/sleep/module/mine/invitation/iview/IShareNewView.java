/*
 * Receives ShareNewPresenter's ShareBean plus the type value that was passed to fetchShareData.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareBean;

public interface IShareNewView extends IBaseView {
    void shareGetSuccess(ShareBean shareBean, int type);
}
