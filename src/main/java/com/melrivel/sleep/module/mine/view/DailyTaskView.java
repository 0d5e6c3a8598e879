/*
 * View callbacks a presenter uses to refresh a daily task screen. They carry the task list,
 * sign-in info with a first-load flag, banners, ad info, a red-dot bean and a recommended room to
 * share.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;

import java.util.List;

public interface DailyTaskView extends IBaseView {

    void refreshTaskList(List<TaskListBean.TaskInfo> list);
    void refreshSignList(SignInfoBean mBean, boolean isFirst);
    /**
     * The reward arrives together with a TaskSignDialog builder, so the view gets both the sign
     * result and the dialog it belongs to.
     */
    void signSuccess(SignResultBean.SignReward mBean, TaskSignDialog.Builder mBuilder);
    void refreshBanner(List<MatchBannerInfo> list);
    void onAdInfo(TaskAdBean mBean);
    void taskRed(TaskRedBean mBean);
    void onShareRoom(MatchRecommendInfo mBean);
}
