/*
 * View callbacks delivering one DynamicBean and reporting, by list position, success of zan or
 * unZan requests.
 */
package com.melrivel.sleep.module.user.detail.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;

public interface IDataDynamicView extends IBaseView{

    void resultCallBack(DynamicBean dynamicBean);

    void zanSuccess(int position);

    void unZanSuccess(int position);

}
