/*
 * Receives the ShareBean that SharePresenter fetches, with no extra type argument.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareBean;

public interface IShareView extends IBaseView {
    void shareGetSuccess(ShareBean shareBean);

}
