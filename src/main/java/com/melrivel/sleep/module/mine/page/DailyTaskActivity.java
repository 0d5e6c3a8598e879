/*
 * Shows today's sign-in state and the server's task list as fixed rows; each row is made of a
 * background, a red tip and a status text. initUiAndListener hides every task row and the banner,
 * wires the sign-in row and fetches the sign-in info. onResume fetches the task list, and
 * refreshTaskList reveals and labels the rows by task type. The signed flag, set by
 * refreshSignList and signSuccess, decides whether a tap on the sign-in row signs in or only says
 * it is done. Task rewards arrive in taskRed, which keeps at most one reward dialog on screen.
 */
package com.melrivel.sleep.module.mine.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.garsatix.uikit.sign.dialog.TaskSignDialog;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.DailyTaskPresenter;
import com.melrivel.sleep.module.mine.invitation.ShareNewActivity;
import com.melrivel.sleep.module.mine.view.DailyTaskView;
import com.melrivel.sleep.module.mine.widget.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务: today's sign-in and one row per task the server lists (the others stay hidden). A row
 * shows its red dot until done; tapping an undone one opens the screen where it is
 * done. The list is fetched again each time the screen comes back.
 */
@Router("imhuhu://mine/daily_task_activity")
public class DailyTaskActivity extends BaseActivity<DailyTaskPresenter> implements DailyTaskView {

    /**
     * Each task has three views: the Back layout is the tappable row, the TipView is the red dot
     * and the FinishText is the status text. row() groups them by task type.
     */
    ConvenientBanner bannerView;
    RelativeLayout signBack;
    LinearLayout signTipView;
    TextView signFinishText;
    RelativeLayout infoBack;
    LinearLayout infoTipView;
    TextView infoFinishText;
    RelativeLayout dynamicBack;
    LinearLayout dynamicTipView;
    TextView dynamicFinishText;
    RelativeLayout helloBack;
    LinearLayout helloTipView;
    TextView helloFinishText;
    RelativeLayout inviteBack;
    LinearLayout inviteTipView;
    TextView inviteFinishText;
    RelativeLayout shareBack;
    LinearLayout shareTipView;
    TextView shareFinishText;
    RelativeLayout advideoBack;
    LinearLayout advideoTipView;
    TextView advideoFinishText;

    /**
     * True once today's sign-in is known to be done; it stays false until refreshSignList or
     * signSuccess says otherwise.
     */
    private boolean signed;
    /**
     * The reward dialog last shown, kept so that a new reward replaces it instead of stacking on
     * top of it.
     */
    private Dialog redDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_daily_task;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("每日任务").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        bannerView.setVisibility(View.GONE);
        // Hidden until refreshTaskList names their task, so a task the server leaves out never
        // shows.
        for (View row : new View[]{infoBack, dynamicBack, helloBack, inviteBack, shareBack, advideoBack}) {
            row.setVisibility(View.GONE);
        }
        signBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signed) {
                    ToastUtil.showToast("今日已签到");
                } else {
                    mPresenter.sign();
                }
            }
        });
        mPresenter.fetchSignInfo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every return, not only at start, so a task finished on the screen that goTask
        // opened shows as done when the user comes back.
        mPresenter.fetchTaskList();
    }

    @Override
    public void refreshTaskList(List<TaskListBean.TaskInfo> list) {
        for (final TaskListBean.TaskInfo info : list) {
            // A task type with no row here, for which row() returns null, is passed over.
            View[] row = row(info.getTask_type());
            if (row == null) {
                continue;
            }
            // Status 1 means done. For example, status 1 gives a hidden dot, 已完成 and no click
            // handler; any other status gives the dot, 去完成 and a handler that opens the task.
            boolean done = info.getStatus() == 1;
            row[0].setVisibility(View.VISIBLE);
            row[1].setVisibility(done ? View.GONE : View.VISIBLE);
            ((TextView) row[2]).setText(done ? "已完成" : "去完成");
            // The handler is cleared for a done task, so a row that was shown as undone on an
            // earlier fetch stops reacting once it is done.
            row[0].setOnClickListener(done ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goTask(info.getTask_type());
                }
            });
        }
    }

    /** back, tip and finish views of a task's row; null for a task this screen has no row for */
    private View[] row(int taskType) {
        // Each case returns a fresh array in the order back, tip, finish text, which
        // refreshTaskList indexes as 0, 1 and 2. Type 6 and any type outside 1 to 7 get null.
        switch (taskType) {
            case 1:
                return new View[]{infoBack, infoTipView, infoFinishText};
            case 2:
                return new View[]{dynamicBack, dynamicTipView, dynamicFinishText};
            case 3:
                return new View[]{inviteBack, inviteTipView, inviteFinishText};
            case 4:
                return new View[]{shareBack, shareTipView, shareFinishText};
            case 5:
                return new View[]{advideoBack, advideoTipView, advideoFinishText};
            case 7:
                return new View[]{helloBack, helloTipView, helloFinishText};
            default:
                return null;
        }
    }

    /**
     * Opens the screen where a task is done, using the same type numbers as row(): 1 is the
     * profile editor, 2 the user's own dynamics, 3 invitation sharing and 7 say-hello; 4 and 5
     * open nothing.
     */
    private void goTask(int taskType) {
        switch (taskType) {
            case 1:
                RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
                break;
            case 2:
                openActivity(MineDynamicActivity.class);
                break;
            case 3:
                openActivity(ShareNewActivity.class);
                break;
            case 7:
                RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/say_hello_activity?enter_type=1");
                break;
            default:
                // sharing a room and ad videos: the server lists no such task here
                break;
        }
    }

    @Override
    public void refreshSignList(SignInfoBean mBean, boolean isFirst) {
        // Without data, the previous sign-in state and texts stay as they are.
        if (mBean.getData() == null) {
            return;
        }
        signed = mBean.getData().getStatus() == 1;
        signTipView.setVisibility(signed ? View.GONE : View.VISIBLE);
        // When signed, the text shows the streak, e.g. 3 days gives 已连续签到3天. When unsigned, it
        // shows the reward, e.g. 10 gives 签到+10金币.
        signFinishText.setText(signed ? "已连续签到" + mBean.getData().getDays() + "天" : "签到+" + mBean.getData().getReward() + "金币");
    }

    @Override
    public void signSuccess(SignResultBean.SignReward mBean, TaskSignDialog.Builder mBuilder) {
        // Set before the dialog shows, so a further tap only gives the 今日已签到 toast. The dot and
        // the text keep their old state until the next refreshSignList.
        signed = true;
        mBuilder.show();
    }

    @Override
    public void refreshBanner(List<MatchBannerInfo> list) {
        // A null or empty list hides the banner instead of leaving the old pages in place.
        if (list == null || list.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        List<String> images = new ArrayList<>();
        for (MatchBannerInfo info : list) {
            // Only each banner's image path is kept, in the server's order, for the holders to
            // show.
            images.add(info.getImage_path());
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images);
    }

    @Override
    public void onAdInfo(TaskAdBean mBean) {
        // ad videos need an ad SDK, which is not part of this build
    }

    @Override
    public void taskRed(TaskRedBean mBean) {
        // Nothing is shown unless the data says a reward was given.
        if (mBean.getData() == null || !mBean.getData().isReward()) {
            return;
        }
        // Dismissing the old dialog first keeps only one reward dialog on screen when rewards
        // arrive in quick succession.
        if (redDialog != null && redDialog.isShowing()) {
            redDialog.dismiss();
        }
        redDialog = new TaskRedDialog.Builder(this).setTitle("任务奖励", mBean.getData().getTask_type()).create();
        redDialog.show();
    }

    @Override
    public void onShareRoom(MatchRecommendInfo mBean) {
        // the server lists no room-sharing task
    }
}
