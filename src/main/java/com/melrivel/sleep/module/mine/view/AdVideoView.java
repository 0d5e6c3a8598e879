/*
 * View callbacks for loading ad info, or its failure, and for the success or failure of an event
 * reported against an ad id.
 */
package com.melrivel.sleep.module.mine.view;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.task.TaskAdBean;

public interface AdVideoView extends IBaseView {

    void onAdInfo(TaskAdBean mBean);
    void onAdInfoError();
    void onEventSuccess(int ads_id, String event);
    void onEventFail(int ads_id, String event, BaseBean mBean);
}
