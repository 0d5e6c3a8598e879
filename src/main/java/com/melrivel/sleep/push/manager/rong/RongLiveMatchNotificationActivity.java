/*
 * Shows a match invitation over the app when the "data" extra carries a MatchMessageBean, and
 * finishes at once when it does not. The MatchInvitationView reports back through this activity.
 * Accepting the invitation routes to the main screen with the bean as JSON when the user is logged
 * in and has chosen a sex, and otherwise opens LoginActivity; either way the activity then
 * finishes, as it also does on close. The activity adds itself to ActivityStackManager in onCreate
 * and removes itself in onDestroy, so currentActivity() can see it while it lives.
 */
package com.melrivel.sleep.push.manager.rong;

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

public class RongLiveMatchNotificationActivity extends Activity implements MatchInvitationView.MatchInvitationViewLisener{

    private MatchInvitationView mInvitationView;

    private FrameLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, ahead of any window or content setup.
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Registering here lets other code find this activity through currentActivity() while the
        // invitation is up.
        ActivityStackManager.getAppManager().addActivity(this);
        mRootView = findViewById(R.id.notification_root_view);
        mInvitationView = findViewById(R.id.invitation_view);
        mInvitationView.setmMatchInvitationViewLisener(this);
        // A tap on the root only hides the invitation view; it does not finish the activity.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInvitationView != null){
                    mInvitationView.hidden();
                }
            }
        });
        // With no extras, or with extras that lack a "data" bean, the activity finishes without
        // showing anything.
        if (getIntent() != null && getIntent().getExtras() != null){
            MatchMessageBean bean = (MatchMessageBean)getIntent().getExtras().getSerializable("data");
            if (bean != null){
                // The isShow check keeps the view from being shown twice.
                if (!mInvitationView.isShow()){
                    mInvitationView.showView(bean,true);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Below API 19 this writes View.GONE as the visibility flags. From API 19 on it hides the
     * navigation and status bars in sticky immersive mode, where a swipe reveals them only
     * briefly.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {          // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onInvitationClick(MatchMessageBean messageBean) {
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()){
            // The JSON is URI-encoded so characters such as & or = inside it do not break the
            // route query.
            RouterUtil.openActivityByRouter(this, "imhuhu://main?PUSH_MATCH=1&matchMessageBean="
                    + Uri.encode((new Gson()).toJson(messageBean)));
        } else {
            Bundle bundle = new Bundle();
            // The login screen is opened with KEY_TYPE_ACTIVITY set to 1.
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            Intent i1 = new Intent(this, LoginActivity.class);
            i1.putExtras(bundle);
            startActivity(i1);
        }
        // The activity finishes in both branches, so the invitation is used up once it is tapped.
        finish();
    }

    @Override
    public void onClose() {
        // finish is skipped when the activity is already finishing, for example after
        // onInvitationClick.
        if (!isFinishing()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addActivity in onCreate, so the stack does not keep this activity after
        // it is destroyed.
        ActivityStackManager.getAppManager().removeActivity(this);
    }
}
