/*
 * View contract through which the history presenter delivers each fetched page of call history.
 */
package com.melrivel.sleep.module.user.history.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.service.bean.home.HistoryBean;

public interface IHistoryView extends IBaseView {

    void resultCallBack(HistoryBean historyBean);
}
