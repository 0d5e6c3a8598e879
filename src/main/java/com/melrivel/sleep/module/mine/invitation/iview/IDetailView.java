/*
 * Callback that receives a DetailBean once the detail data has been loaded.
 */
package com.melrivel.sleep.module.mine.invitation.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.DetailBean;

public interface IDetailView extends IBaseView {
    void refreshDetailData(DetailBean detailBean);
}
