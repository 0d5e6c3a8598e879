/*
 * View callback that refreshes a certification failure screen from an AuditBean.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.AuditBean;

public interface ICertFailView extends IBaseView {

    void onRefreshState(AuditBean mBean);
}
