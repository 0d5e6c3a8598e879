/*
 * Loads the account's task list and sign-in run into a DailyTaskView, and signs the account in for
 * today. Each method starts one request through the base presenter and hands the parsed bean to
 * the view in onSuccess; failures and network errors leave the screen as it is. Only sign() chains
 * two steps: after a successful sign-in it gives the view the reward and a prepared dialog
 * builder, then calls fetchSignInfo(false) so the run is shown again with today included.
 */
package com.melrivel.sleep.module.mine.Presenter;

import android.content.Context;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.sleep.module.mine.view.DailyTaskView;

/**
 * The daily task screen: the account's tasks, its sign-in run, and signing in for today (the
 * reward comes with the dialog that shows it; the run is fetched again afterwards).
 */
public class DailyTaskPresenter extends BasePresenter<DailyTaskView> {

    public void fetchTaskList() {
        try {
            requestDateNoLog(NetService.getInstance().getTaskList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TaskListBean bean = (TaskListBean) data;
                    // The view is refreshed only when both the data block and its list are
                    // present; a response missing either is dropped, and the screen keeps its old
                    // list.
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        iView.refreshTaskList(bean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * isFirst goes to the view unchanged; sign() passes false, so the view can tell the reload
     * after signing from a first load.
     */
    public void fetchSignInfo(final boolean isFirst) {
        try {
            requestDateNoLog(NetService.getInstance().getSignInfo(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.refreshSignList((SignInfoBean) data, isFirst);
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void sign() {
        try {
            requestDateNew(NetService.getInstance().userSign(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SignResultBean.SignReward reward = ((SignResultBean) data).getData();
                    // The builder is made on the view cast to Context, so the attached view must
                    // be a Context or this cast throws; the same reward goes to both the view and
                    // the dialog.
                    iView.signSuccess(reward, new TaskSignDialog.Builder((Context) iView).setSignReward(reward));
                    // Reached only after a successful sign-in, so a failed attempt never triggers
                    // the reload.
                    fetchSignInfo(false);
                }

                @Override
                public void onFaild(Object error) {
                    // the base request has shown the server's message (e.g. already signed today)
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }
}
