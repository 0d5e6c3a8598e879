/*
 * View callback that refreshes the first certification step from a CertMinBean.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CertMinBean;

public interface ICertFirstView extends IBaseView {

    void onRefreshMin(CertMinBean mBean);
}
