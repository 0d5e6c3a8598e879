/*
 * The login screen. On creation it sets up ALiPhoneManager and hides the one-key button where the
 * environment lacks support. With stored consent it tries one-key login; without it, it opens the
 * privacy page with the one-key event. Each button maps to a LoginPrivacyAgreeEvent value. Without
 * consent that value travels to LoginPrivacyActivity and returns on the "LoginPrivacyAgreeEvent"
 * bus tag into doLoginAction, so the chosen action resumes after agreement. One-key success,
 * failure and change-type all end in code login. A successful login starts the next page and then
 * finishes all activities.
 */
package com.melrivel.sleep.module.login.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.event.WeiXinGetUserinfoEvent;
import com.melrivel.sleep.module.login.iview.ILoginView;
import com.melrivel.sleep.module.login.openinstall.OpenInstallManager;
import com.melrivel.sleep.module.login.presenter.LoginPresenter;
import com.melrivel.sleep.module.login.state.LoginPrivacyAgreeEvent;
import com.melrivel.sleep.module.login.ui.LoginAnimationView;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.phoneauth.ALiPhoneImp;
import com.melrivel.sleep.phoneauth.ALiPhoneManager;
import com.melrivel.sleep.wxapi.WxStateInstance;

import org.simple.eventbus.Subscriber;

/**
 * 登录页：先尝试本机号码一键登录，不可用时转到验证码登录；页面上另有一键登录、验证码登录、微信登录入口。
 * 未同意隐私协议时，先打开隐私协议页，同意后继续所点的操作。
 * KEY_TYPE_ACTIVITY：0普通进入，1主动退出后进入，2修改性别后进入。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, ALiPhoneImp, View.OnClickListener {

    public static final String KEY_TYPE_ACTIVITY = "KEY_TYPE_ACTIVITY";

    private LoginAnimationView mAnimationView;
    private TextView oneKeyBtn;
    /**
     * Read from KEY_TYPE_ACTIVITY with 0 when absent, and forwarded unchanged to the code login
     * page as EXTRA_OPEN_TYPE.
     */
    private int typeActivity = 0;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolBar(com.android.baselibrary.widget.title.TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        typeActivity = getIntent().getIntExtra(KEY_TYPE_ACTIVITY, 0);
        mAnimationView = findViewById(R.id.login_animation_view);
        oneKeyBtn = findViewById(R.id.login_one_key_btn);
        oneKeyBtn.setOnClickListener(this);
        findViewById(R.id.login_phone_btn).setOnClickListener(this);
        findViewById(R.id.login_weixin_btn).setOnClickListener(this);
        mAnimationView.setAnimation();
        // The manager is set up and given this listener before checkEnvAvailable and oneKeyLogin
        // use it, because token results come back through onTokenSuccess and onTokenFailed.
        ALiPhoneManager.getInstance().init(this, true);
        ALiPhoneManager.getInstance().setALiPhoneImp(this);
        oneKeyBtn.setVisibility(ALiPhoneManager.getInstance().checkEnvAvailable() ? View.VISIBLE : View.GONE);
        // One-key login starts on its own only with prior consent; otherwise the privacy page
        // opens at once carrying the one-key event, so agreeing leads into the same one-key
        // attempt.
        if (UserStorage.getInstance().isAgreePrivacy()) {
            oneKeyLogin();
        } else {
            openPrivacy(LoginPrivacyAgreeEvent.LOGIN_BTN_EVENT);
        }
    }

    @Override
    public void onClick(View v) {
        String event;
        // Only three views get this listener, so anything other than the one-key and phone buttons
        // is the WeChat button.
        if (v.getId() == R.id.login_one_key_btn) {
            event = LoginPrivacyAgreeEvent.LOGIN_BTN_EVENT;
        } else if (v.getId() == R.id.login_phone_btn) {
            event = LoginPrivacyAgreeEvent.CODE_BTN_EVENT;
        } else {
            event = LoginPrivacyAgreeEvent.WX_EVENT;
        }
        if (UserStorage.getInstance().isAgreePrivacy()) {
            doLoginAction(event);
        } else {
            openPrivacy(event);
        }
    }

    private void openPrivacy(String event) {
        Bundle bundle = new Bundle();
        bundle.putString(LoginPrivacyActivity.EXTRA_EVENT, event);
        openActivity(LoginPrivacyActivity.class, bundle);
    }

    /** 隐私协议已同意，继续所点的操作 */
    @Subscriber(tag = "LoginPrivacyAgreeEvent")
    private void onPrivacyAgree(String event) {
        doLoginAction(event);
    }

    private void doLoginAction(String event) {
        // Any string other than the one-key and code events falls through to WeChat login.
        switch (event) {
            case LoginPrivacyAgreeEvent.LOGIN_BTN_EVENT:
                oneKeyLogin();
                break;
            case LoginPrivacyAgreeEvent.CODE_BTN_EVENT:
                openCodeLogin();
                break;
            default:
                onWeChatLogin();
                break;
        }
    }

    private void oneKeyLogin() {
        if (ALiPhoneManager.getInstance().checkEnvAvailable()) {
            ALiPhoneManager.getInstance().getLoginToken(this, 1500);
        } else {
            // An unsupported environment goes through onTokenFailed, so it takes the same path as
            // a failed attempt: hide the button and open code login.
            onTokenFailed("", "当前环境不支持一键登录");
        }
    }

    private void openCodeLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt(LoginCodeActivity.EXTRA_OPEN_TYPE, typeActivity);
        openActivity(LoginCodeActivity.class, bundle);
    }

    @Override
    public void onTokenSuccess(String token, String accessCode) {
        // 号码认证服务的登录接口不在此版本中，取到token也转验证码登录
        AsyncBaseLogs.makeLog(getClass(), "one-key token:" + accessCode);
        openCodeLogin();
    }

    @Override
    public void onTokenFailed(String type, String errorMessage) {
        AsyncBaseLogs.makeLog(getClass(), "one-key failed:" + type + " " + errorMessage);
        // Hiding the button stops further one-key attempts from this page after a failure.
        oneKeyBtn.setVisibility(View.GONE);
        openCodeLogin();
    }

    @Override
    public void onChangeLoginType() {
        openCodeLogin();
    }

    @Override
    public void onCancelLogin() {
        // Cancelling one-key login closes the login page itself.
        finish();
    }

    @Override
    public void onWeChatLogin() {
        // isSendWexin blocks a second request while one is pending; the WeChat state is set to
        // LOGIN before the request is sent.
        if (!mPresenter.isSendWexin()) {
            WxStateInstance.getInstance().setState("LOGIN");
            mPresenter.LoginWithWeChat();
        }
    }

    @Subscriber(tag = "WeiXinGetUserinfoEvent")
    private void recWeiXinUserinfo(WeiXinGetUserinfoEvent weiXinGetUserinfoEvent) {
        // WeChat results that arrive while no request from this page is pending are ignored. The
        // flag is cleared first, so a repeated event for the same request is ignored too.
        if (!mPresenter.isSendWexin()) {
            return;
        }
        mPresenter.setSendWexin(false);
        // A non-empty code is handed to the presenter for the server login; an empty code closes
        // the loading dialog and shows a toast.
        if (!TextUtils.isEmpty(weiXinGetUserinfoEvent.getCode())) {
            mPresenter.setCode(weiXinGetUserinfoEvent.getCode());
            mPresenter.loginWithService(this);
        } else {
            hideDialogLoading();
            ToastUtil.showToast("微信登录失败或取消");
        }
    }

    @Override
    public void loginSuccess() {
        AccountManager.getInstance().setShowKickout(true);
        // The registration report runs on each successful login, but OpenInstallManager sends it
        // only while its FIRST_LOGIN flag is set.
        OpenInstallManager.getInstance().registerToOpenInstall();
        // The call service login runs only when a RongYun user id is stored.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        // Only extra_login is set here, while the sex-choice page adds extra_choice_sex.
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @Override
    public void codeError(String msg) {
    }

    @Override
    public void choiceSex(SexChoiceBean sexChoiceBean) {
        // A first login also reports registration, then goes to sex and age selection.
        OpenInstallManager.getInstance().registerToOpenInstall();
        openActivity(LoginSexActivity.class);
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        // The animation is stopped and recycled and the phone-auth manager is released before the
        // base class is destroyed.
        mAnimationView.stopAnimation();
        mAnimationView.onRecycle();
        ALiPhoneManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
