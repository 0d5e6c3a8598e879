/*
 * A host's centre screen with three switches (matchmaker, video invites, taking calls), a greeting
 * count, today's tasks and red points on her profile and video-show rows. Links to rooms and call
 * lists are routed to the main screen's tabs, and this screen then closes. The presenter fetches
 * everything again on each onResume and calls back the refresh methods. The toggles send the
 * flipped value from the cached profile and redraw only when the presenter calls
 * onActiveVideoChanged or onCallChanged.
 */
package com.melrivel.girlcentre;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.web.HelpWebActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.girlcentre.iview.IGirlCentreView;
import com.melrivel.girlcentre.presenter.GirlCentrePresenter;
import com.melrivel.sleep.module.setting.page.ChatSetActivity;

import java.util.List;

/**
 * 聊天赚钱: a host's centre. Her switches (matchmaker, inviting users to video, taking calls) with
 * their help pages, her greetings, today's tasks, the rows for her profile, video show and call
 * settings (a red point where something is missing), and the ways into rooms and calls, which go
 * back to the main screen's tabs. Everything is fetched again each time the screen comes back.
 */
@Router({"imhuhu://girl/girl_centre_activity", "imhuhu://girl/girl_permission_activity"})
public class GirlCentreActivity extends BaseActivity<GirlCentrePresenter> implements IGirlCentreView {

    // Most help icons open HELP_URL; the matchmaker help icon and the matchmaker switch both open
    // MAKER_URL.
    private static final String HELP_URL = "https://api.app-backend.example/operating/girlwap/index";
    private static final String MAKER_URL = "https://api.app-backend.example/operating/girlwap/toMatchmaker";

    // These views must be bound before initUiAndListener runs, since it reads the five task rows.
    TextView helloText;
    ImageView helloHelp;
    ImageView makerBtn;
    TextView makerText;
    ImageView makerHelp;
    ImageView inviteBtn;
    TextView inviteText;
    ImageView inviteHelp;
    ImageView dayBtn;
    TextView dayText;
    ImageView dayHelp;
    TextView taskTitle;
    LinearLayout taskDynamicView;
    LinearLayout taskDynamicInfoView;
    ImageView taskDynamicFinishView;
    LinearLayout taskHomeHelloView;
    LinearLayout taskHomeHelloInfoView;
    ImageView taskHomeHelloFinishView;
    LinearLayout taskReplyView;
    TextView taskReplyTipView;
    ImageView taskReplyFinishView;
    LinearLayout taskGiftView;
    ImageView taskGiftFinishView;
    LinearLayout taskVideoView;
    ImageView taskVideoFinishView;
    RelativeLayout setInfoView;
    View infoPointView;
    RelativeLayout setVideoShowView;
    View videoShowPointView;
    TextView setPermissionView;
    TextView singleProView;
    TextView randomView;
    TextView exclusiveView;
    TextView partyView;
    TextView audioView;

    // The last profile from refreshMineData; it stays null until the first fetch returns, so the
    // switches ignore taps until then.
    private MineBean.Data mine;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_centre;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("聊天赚钱").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // All five task rows start hidden; refreshTaskList shows only those the server lists.
        for (View row : new View[]{taskDynamicView, taskHomeHelloView, taskReplyView, taskGiftView, taskVideoView}) {
            row.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen after the user returns from a settings or
        // web screen.
        mPresenter.fetchAll();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hello_help || id == R.id.invite_help || id == R.id.day_help
                || id == R.id.home_hello_help || id == R.id.dynamic_help) {
            openWeb(HELP_URL);
        } else if (id == R.id.maker_help) {
            openWeb(MAKER_URL);
        } else if (id == R.id.sw_maker) {
            // Once is_matchmaker is 1 the switch only shows a toast; otherwise it opens the
            // matchmaker page, as its help icon does.
            if (mine != null && mine.getIs_matchmaker() == 1) {
                ToastUtil.showToast("你已是红娘");
            } else {
                openWeb(MAKER_URL);
            }
        } else if (id == R.id.sw_invite) {
            // Sends the flipped value, so 0 becomes 1 and anything else becomes 0; the switch
            // redraws only when the presenter calls back.
            if (mine != null) mPresenter.updateActiveVideo(mine.getActive_video() == 0 ? 1 : 0);
        } else if (id == R.id.sw_day) {
            if (mine != null) mPresenter.updateCall(mine.getIscall() == 0 ? 1 : 0);
        } else if (id == R.id.rl_hello) {
            RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/say_hello_activity?enter_type=1");
        } else if (id == R.id.ll_info) {
            RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        } else if (id == R.id.ll_video_show) {
            RouterUtil.openActivityByRouter(this, "imhuhu://girl/girl_video_show_activity");
        } else if (id == R.id.ll_permission) {
            openActivity(ChatSetActivity.class);
        } else if (id == R.id.tv_single_pro) {
            toTab("imhuhu://tab/1v1_list");
        } else if (id == R.id.tv_random) {
            toTab("imhuhu://tab/pair_index_random");
        } else if (id == R.id.tv_exclusive || id == R.id.tv_party) {
            toTab("imhuhu://tab/pair_list");
        } else if (id == R.id.tv_audio) {
            toTab("imhuhu://tab/audio_list");
        } else if (id == R.id.tv_match) {
            toTab("imhuhu://tab/pair_index_recommend");
        }
    }

    private void openWeb(String url) {
        Bundle bundle = new Bundle();
        // The web screen takes its address and a type of 1 from these two keys.
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        openActivity(HelpWebActivity.class, bundle);
    }

    /** The main screen opens the tab (or room) the link names; this screen gives way to it. */
    private void toTab(String url) {
        RouterEvent.routerOperationByEvent(url);
        finish();
    }

    @Override
    public void refreshMineData(MineBean.Data data) {
        mine = data;
        // The switches differ in sense: the matchmaker shows zaixian for 1, while video invites
        // and calls show zaixian for 0.
        boolean maker = data.getIs_matchmaker() == 1;
        makerBtn.setImageResource(maker ? R.mipmap.zaixian : R.mipmap.lixian);
        makerText.setText(maker ? "已开通红娘，可开房间" : "未开通红娘");
        // Reuses the change handlers so the first load and later toggles draw alike; mine is
        // already set, so they also write the value back into it.
        onActiveVideoChanged(data.getActive_video());
        onCallChanged(data.getIscall());
    }

    @Override
    public void onActiveVideoChanged(int activeVideo) {
        // Keeping mine in step matters because the next tap flips this stored value.
        if (mine != null) mine.setActive_video(activeVideo);
        inviteBtn.setImageResource(activeVideo == 0 ? R.mipmap.zaixian : R.mipmap.lixian);
        inviteText.setText(activeVideo == 0 ? "已开启，可邀请用户视频" : "已关闭视频邀请");
    }

    @Override
    public void onCallChanged(int iscall) {
        if (mine != null) mine.setIscall(iscall);
        dayBtn.setImageResource(iscall == 0 ? R.mipmap.zaixian : R.mipmap.lixian);
        dayText.setText(iscall == 0 ? "在线接听中" : "已暂停接听");
    }

    @Override
    public void refreshHelloCount(int count) {
        // A count of 3 reads 已设置3条招呼; 0 or less shows the not-set text.
        helloText.setText(count > 0 ? "已设置" + count + "条招呼" : "未设置招呼");
    }

    @Override
    public void refreshTaskList(List<TaskListBean.TaskInfo> list) {
        // done counts finished tasks among shown rows, and shown counts tasks with a mapped row.
        // Types 1, 2 done, 8 open and 99 give 今日任务 1/2.
        int done = 0, shown = 0;
        for (TaskListBean.TaskInfo info : list) {
            boolean finished = info.getStatus() == 1;
            if (info.getTask_type() == 1) {
                // the profile: a red point on its row while it is incomplete
                infoPointView.setVisibility(finished ? View.GONE : View.VISIBLE);
                continue;
            }
            // Types with no row in row(), such as 99, are skipped and counted nowhere.
            View[] row = row(info.getTask_type());
            if (row == null) {
                continue;
            }
            shown++;
            done += finished ? 1 : 0;
            row[0].setVisibility(View.VISIBLE);
            // The done mark and the to-do view are set in opposite ways; types 9 and 10 have no
            // to-do view, so only their mark changes.
            row[2].setVisibility(finished ? View.VISIBLE : View.GONE);
            if (row[1] != null) row[1].setVisibility(finished ? View.GONE : View.VISIBLE);
        }
        taskTitle.setText("今日任务 " + done + "/" + shown);
    }

    /** row, its "to do" view (null: none) and its done mark for a host's task type; null if none */
    private View[] row(int taskType) {
        // Index 0 is the row, 1 its to-do view and 2 its done mark; the caller skips any type that
        // gets null.
        switch (taskType) {
            case 2:
                return new View[]{taskDynamicView, taskDynamicInfoView, taskDynamicFinishView};
            case 7:
                return new View[]{taskHomeHelloView, taskHomeHelloInfoView, taskHomeHelloFinishView};
            case 8:
                return new View[]{taskReplyView, taskReplyTipView, taskReplyFinishView};
            case 9:
                return new View[]{taskGiftView, null, taskGiftFinishView};
            case 10:
                return new View[]{taskVideoView, null, taskVideoFinishView};
            default:
                return null;
        }
    }

    @Override
    public void refreshVideoShow(VideoShowIndexBean.Data data) {
        // The red point shows while the video-show data or its audit is missing, and hides once
        // both are present.
        videoShowPointView.setVisibility(data == null || data.getAudit() == null ? View.VISIBLE : View.GONE);
    }
}
