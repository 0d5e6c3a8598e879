/*
 * View callbacks for the user's own dynamic feed. They cover loaded results, deletions and likes
 * by list position, and a task red-dot bean.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.task.TaskRedBean;

public interface IDynamicMineView extends IBaseView {

    void resultCallBack(DynamicBean mBean);
    void deleteSuccess(int position);
    void zanSuccess(int position);
    void unZanSuccess(int position);
    void taskRed(TaskRedBean redBean);
}
