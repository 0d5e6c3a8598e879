/*
 * Shows a match invitation overlay for the MatchMessageBean passed as the serializable "data"
 * extra, and finishes at once when that extra is missing. The activity registers itself as the
 * invitation view's listener, so a tap on the invitation comes back through onInvitationClick and
 * a close through onClose. A tap on the root layout only hides the view. It joins
 * ActivityStackManager in onCreate and leaves it in onDestroy, so the stack tracks it for exactly
 * its lifetime.
 */
package com.melrivel.sleep.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.ActivityHook;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.match.matchcall.ui.MatchInvitationView;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.page.LoginActivity;

public class NotificationActivity extends Activity implements MatchInvitationView.MatchInvitationViewLisener {

    private FrameLayout mRootView;
    private MatchInvitationView mInvitationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        // Registers with the same manager whose currentActivity() NotificationUtil and
        // HNotificationManager query; onDestroy removes it again.
        ActivityStackManager.getAppManager().addActivity(this);

        mRootView = findViewById(R.id.notification_root_view);
        mInvitationView = findViewById(R.id.invitation_view);
        mInvitationView.setmMatchInvitationViewLisener(this);

        // Hiding does not finish the activity; finishing happens only in onClose, in
        // onInvitationClick, or when there is no data.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInvitationView != null) {
                    mInvitationView.hidden();
                }
            }
        });


        // A missing bundle and a null "data" bean both finish immediately, so the activity never
        // stays open without an invitation; a bean that arrives while the view is already showing
        // is ignored.
        if (getIntent() != null && getIntent().getExtras() != null) {
            MatchMessageBean mMatchMessageBean = (MatchMessageBean) getIntent().getExtras().getSerializable("data");
            if (mMatchMessageBean != null) {
                if (!mInvitationView.isShow()) {
                    mInvitationView.showView(mMatchMessageBean, true);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * 隐藏虚拟按键（去除底部小黑条）
     */
    protected void hideBottomUIMenu() {
        // On API 12 to 18 the GONE constant is passed as the visibility flags; on 19 and above the
        // navigation and status bars are hidden with sticky immersive mode, so a swipe shows them
        // only for a moment.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * A logged-in user who has chosen a sex gets the bean as JSON, URI-encoded into the main
     * router link with PUSH_MATCH=1, the same link PushJumpManager builds from appData. Anyone
     * else goes to LoginActivity with KEY_TYPE_ACTIVITY set to 1. Either way this activity then
     * finishes.
     */
    @Override
    public void onInvitationClick(MatchMessageBean matchMessageBean) {
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()) {
            String data = new Gson().toJson(matchMessageBean);
            RouterUtil.openActivityByRouter(this, "imhuhu://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(data));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onClose() {
        // The check skips a second finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStackManager.getAppManager().removeActivity(this);
    }


}
