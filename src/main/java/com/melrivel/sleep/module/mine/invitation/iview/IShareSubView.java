/*
 * Paged-list callbacks for ShareSubPresenter; each call carries the page number it was requested
 * with, whether it succeeded or failed.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.ShareInviteBean;

public interface IShareSubView extends IBaseView {
    void refreshDetailData(ShareInviteBean detailBean, int page);
    void errorDetailData(BaseBean baseBean, int page);

}
