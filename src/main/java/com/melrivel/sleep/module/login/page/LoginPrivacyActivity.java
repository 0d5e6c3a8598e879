/*
 * The consent page. It reads which login action opened it and shows the agreement text with
 * tappable links. On agree it saves consent, starts the SDKs that wait for consent, and posts the
 * action back under the "LoginPrivacyAgreeEvent" tag before closing. Disagree and the back key
 * both finish all activities, which leaves the app.
 */
package com.melrivel.sleep.module.login.page;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.state.LoginPrivacyAgreeEvent;

import org.simple.eventbus.EventBus;

/**
 * 用户协议与隐私政策。同意后记录同意、初始化需要同意后才能启动的SDK，并把触发的操作
 * （LoginPrivacyAgreeEvent）交回登录页；不同意则退出应用。
 */
public class LoginPrivacyActivity extends BaseActivity {

    public static final String EXTRA_EVENT = "extra_event";

    @BindView(R.id.privacy_text_view)
    TextView privacyView;

    /**
     * Defaults to the one-key event when the intent carries no EXTRA_EVENT.
     */
    private String event = LoginPrivacyAgreeEvent.LOGIN_BTN_EVENT;

    private String html_privacy = "欢迎使用！我们依据相关法律法规制定了"
            + "<a href=\"https://www.app.example/yhxy.html\">《用户协议》</a>和"
            + "<a href=\"https://www.app.example/ysty.html\">《隐私政策》</a>，"
            + "请您在点击同意之前仔细阅读并充分理解相关条款。<br>"
            + "为了向您提供即时通讯、视频通话等服务，我们需要在您同意后初始化相关的第三方服务。";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_privacy;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        String extra = getIntent().getStringExtra(EXTRA_EVENT);
        if (extra != null) {
            event = extra;
        }
        // fromHtml turns the anchor tags into link spans, and LinkMovementMethod makes taps on
        // those spans open them.
        privacyView.setText(Html.fromHtml(html_privacy));
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.privacy_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        findViewById(R.id.privacy_disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disagree();
            }
        });
    }

    private void agree() {
        // Consent is saved before the SDK setup and before the post, so LoginActivity's
        // isAgreePrivacy check sees true on any later click.
        UserStorage.getInstance().setAgreePrivacy(true);
        BaseApplication.getInstance().initPrivacySDK();
        // Posted before finish, while LoginActivity is still on the stack to receive the event and
        // resume the action.
        EventBus.getDefault().post(event, "LoginPrivacyAgreeEvent");
        finish();
    }

    private void disagree() {
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as disagree and is consumed, so the page cannot be dismissed without
        // choosing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disagree();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
