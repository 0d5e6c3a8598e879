/*
 * Runs the phone-and-SMS-code login screen, which also offers a WeChat login button. onClick
 * checks the input and hands the work to LoginPresenter. Results come back through the ILoginView
 * callbacks loginSuccess, choiceSex and codeError, and WeChat outcomes arrive as tagged event-bus
 * messages. One Handler, made on first use by getHandler, runs both the 60-second resend countdown
 * and the delayed WeChat-back check, so clearing its callbacks stops both. A global-layout
 * listener on the decor view detects the soft keyboard and lifts the input block by changing its
 * bottom margin. onRelease undoes the presenter, listener and Handler work before the title-button
 * exit, loginSuccess and choiceSex, and again in onDestroy.
 */
package com.melrivel.sleep.module.login.page;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.android.baselibrary.event.WeixinLoginBackEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.event.WeiXinGetUserinfoEvent;
import com.melrivel.sleep.module.login.iview.ILoginView;
import com.melrivel.sleep.module.login.openinstall.OpenInstallManager;
import com.melrivel.sleep.module.login.presenter.LoginPresenter;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.phoneauth.ALiPhoneManager;
import com.melrivel.sleep.wxapi.WxStateInstance;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * 验证码登录界面
 */
public class LoginCodeActivity extends BaseActivity<LoginPresenter> implements ILoginView, View.OnClickListener {
    /**
     * 微信登录按钮
     */
    @BindView(R.id.weixin_login_bt)
    RelativeLayout weixinBtn;
    @BindView(R.id.login_textView)
    TextView loginTextView;
    // 计时60s
    private int reg = 60;
    @BindView(R.id.login_back_btn)
    RelativeLayout backBtn;
    @BindView(R.id.code_login_btn)
    TextView codeLoginBtn;
    @BindView(R.id.phone_edit_view)
    EditText phoneEditView;
    @BindView(R.id.code_edit_view)
    EditText codeEditView;
    @BindView(R.id.code_text_view)
    TextView codeTextView;
    @BindView(R.id.code_root_view)
    RelativeLayout codeRootView;
    /**
     * Created lazily by getHandler on the current thread's Looper. The countdown and the
     * WeChat-back timeout both use it, so removeCallbacksAndMessages(null) cancels both of them.
     */
    private Handler mHandler;
    private String html_login = "为你匹配到<font color=\"#FFD839\">2826</font>位同城异性<br>完成注册后可见";
    /**
     * Set when a WeChat login starts; onResume then hides the loading dialog once and clears the
     * flag.
     */
    private boolean isWeixinLogin = false;
    private Runnable updateTimeRunnable;
    /**
     * Read into openType in initUiAndListener; it defaults to 0 when the intent has no such extra.
     */
    public static final String EXTRA_OPEN_TYPE = "extra_open_type";
    private int openType = 0;

    /**
     * Built on first call, so any method may use it without a setup step.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled, and it releases the listener, presenter and
        // timers before finishing.
        switch (button) {
            case LEFT:
                onRelease();
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The toolbar is hidden because the layout has its own back button, backBtn.
        setToolBarVisible(View.GONE);
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        openType = getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0);
        updateTimeRunnable = new UpdateTimeRunnable();
        int statusBar = ScreenUtils.getStatusBarHeight();
        // Only when the status bar is taller than 20dp does the back button get a top margin equal
        // to the bar's height. For example, at density 3 a 96px bar is above 60px, so the button
        // moves down 96px.
        if (statusBar > ScreenUtils.dip2px(LoginCodeActivity.this, 20)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
            layoutParams.topMargin = statusBar;
            backBtn.setLayoutParams(layoutParams);

        }
        // Registers the keyboard listener; it is removed again in onRelease.
        setListenerToRootView();
        // This is the idle look of the code button, and codeError and the end of the countdown
        // restore the same one.
        codeTextView.setBackgroundResource(R.drawable.main_color_corners);
        codeTextView.setTextColor(0xff1f1f1f);
        backBtn.setOnClickListener(this);
        weixinBtn.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
        codeLoginBtn.setOnClickListener(this);
        loginTextView.setText(Html.fromHtml(html_login));
        loginTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWeixinLogin) {
            hideDialogLoading();
            isWeixinLogin = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // A second tap while the presenter is still sending to WeChat does nothing; isWeixinLogin
        // lets onResume hide the loading dialog on return.
        if (v.getId() == R.id.weixin_login_bt) {// 微信登录
            if (!mPresenter.isSendWexin()) {
                MobclickAgent.onEvent(LoginCodeActivity.this, "wx_login_code_click");
                WxStateInstance.getInstance().setState("LOGIN");
                mPresenter.LoginWithWeChat();
                isWeixinLogin = true;
            }

        } else if (v.getId() == R.id.code_text_view) {//发送验证码
            // A tap during the countdown (reg below 60) is ignored. Any text of exactly 11
            // characters passes, and all three failures show the same toast.
            if (reg == 60) {
                if (phoneEditView.getText() == null) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else if (phoneEditView.getText().toString().length() <= 0) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else if (phoneEditView.getText().toString().length() != 11) {
                    ToastUtil.showToast("请输入正确手机号码");
                } else {
                    MobclickAgent.onEvent(LoginCodeActivity.this, "phone_code_get_click");
                    // The first tick runs at once, so reg leaves 60 before another tap. If sending
                    // fails, codeError resets the button and cancels this timer.
                    updateTimeRunnable.run();
                    mPresenter.sendSms(phoneEditView.getText().toString());
                }
            }

        } else if (v.getId() == R.id.login_back_btn) {//返回键
            finish();

        } else if (v.getId() == R.id.code_login_btn) {//登录点击事件
            // Taps on this button within 800ms of the last are dropped.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                MobclickAgent.onEvent(LoginCodeActivity.this, "phone_code_login_click");
                //判断是否登录
                if (!UserStorage.getInstance().isLogin()) {
                    // The phone number follows the same length rule as in the send-code branch,
                    // while the code only has to be non-empty.
                    if (phoneEditView.getText() == null) {
                        ToastUtil.showToast("请输入正确手机号码");
                    } else if (phoneEditView.getText().toString().length() <= 0) {
                        ToastUtil.showToast("请输入正确手机号码");
                    } else if (phoneEditView.getText().length() != 11) {
                        ToastUtil.showToast("请输入正确手机号码");
                    } else if (codeEditView.getText() == null) {
                        ToastUtil.showToast("请输入验证码");
                    } else if (codeEditView.getText().toString().length() <= 0) {
                        ToastUtil.showToast("请输入验证码");
                    } else {
                        // This activity is passed as the view, and the outcome comes back through
                        // loginSuccess, choiceSex or codeError.
                        mPresenter.phoneWithService(phoneEditView.getText().toString(), codeEditView.getText().toString(), this);
                    }
                }
            }
        }
    }






    /**
     * Steps run in order: set the kickout flag, register, log the call service in, open the
     * database, open MainActivity, start observing calls, tear down ALiPhoneManager, release, then
     * finish every activity on the stack.
     */
    @Override
    public void loginSuccess() {
        AccountManager.getInstance().setShowKickout(true);
        OpenInstallManager.getInstance().registerToOpenInstall();
        //登陆融云
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            // The call-service login is skipped when no RongYun user id is stored.
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        //打开数据库
        DBOprationManager.getInstance().openDB();
        Bundle bundle = new Bundle();
        // MainActivity receives extra_login=true to mark that it was opened right after a login.
        bundle.putBoolean("extra_login", true);
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        ALiPhoneManager.getInstance().onDestroy();
        onRelease();
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    /**
     * The toast shows a fixed network message, not msg itself, and only when msg is non-empty; the
     * button reset below runs in every case.
     */
    @Override
    public void codeError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }
        reg = 60;
        codeTextView.setText("获取验证码");
        codeTextView.setBackgroundResource(R.drawable.main_color_corners);
        codeTextView.setTextColor(0xff1f1f1f);
        // Clears every pending Handler task, which stops the countdown and any pending WeChat-back
        // check.
        getHandler().removeCallbacksAndMessages(null);
    }


    @Override
    protected boolean isSetLoadingCancel() {
        // Lets the user cancel the loading dialog; loadingCancel below handles that cancel.
        return true;
    }

    @Override
    protected void loadingCancel() {
        // The presenter is destroyed and both services are logged out only when no WeChat request
        // is in flight.
        if (!mPresenter.isSendWexin()) {
            mPresenter.onDestroy();
            CallWorkService.getInstance().logout();
            RongIM.getInstance().logout();
        }
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    public void choiceSex(SexChoiceBean sexChoiceBean) {
        // Used when the account still needs a sex choice: it registers, releases, opens
        // LoginSexActivity and clears the other activities.
        OpenInstallManager.getInstance().registerToOpenInstall();
        onRelease();
        openActivity(LoginSexActivity.class);
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    /**
     * Each path first clears the presenter's send flag. A non-empty code logs in with the service
     * unless a stored logged-in user has already chosen a sex, which shows the "-2" failure toast
     * instead. An empty or null code hides the loading dialog.
     */
    @Subscriber(tag = "WeiXinGetUserinfoEvent")
    private void recWeiXinUserinfo(WeiXinGetUserinfoEvent weiXinGetUserinfoEvent) {
        if (weiXinGetUserinfoEvent.getCode() != null && weiXinGetUserinfoEvent.getCode().length() > 0) {
            if (UserStorage.getInstance().isLogin()) {
                if (!UserStorage.getInstance().getIsChoicSex()) {
                    mPresenter.setSendWexin(false);
                    mPresenter.setCode(weiXinGetUserinfoEvent.getCode());
                    mPresenter.loginWithService(this);
                } else {
                    mPresenter.setSendWexin(false);
                    hideDialogLoading();
                    ToastUtil.showToast("微信登录失败或取消-2");
                }

            } else {
                mPresenter.setSendWexin(false);
                mPresenter.setCode(weiXinGetUserinfoEvent.getCode());
                mPresenter.loginWithService(this);
            }
        } else {
            mPresenter.setSendWexin(false);
            hideDialogLoading();
            // The failure toast appears only when this screen is on top, so it stays quiet behind
            // other screens.
            if (AppUtils.isActivityTop(LoginCodeActivity.class, LoginCodeActivity.this)) {
                ToastUtil.showToast("微信登录失败或取消");
            }
        }
    }


    /**
     * If the WeChat request is still marked as sending 2000ms after this event, the flag is
     * cleared and the loading dialog is hidden. A user-info event that arrives first clears the
     * flag, so the delayed check does nothing.
     */
    @Subscriber(tag = "WeixinLoginBackEvent")
    private void recWeiXinBack(WeixinLoginBackEvent event) {
        if (mPresenter.isSendWexin()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter.isSendWexin()) {
                        mPresenter.setSendWexin(false);
                        hideDialogLoading();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Each tick shows the current value and then decrements. Starting from 60, the button shows
     * "60秒" down to "1秒" over 60 ticks. The next tick sees 0 and restores the idle state and text,
     * about 60s after the tap.
     */
    private class UpdateTimeRunnable implements Runnable {

        @Override
        public void run() {
            // At 0 the chain ends without posting again and reg is left at 60, so onClick accepts
            // a new send.
            if (reg == 0) {
                reg = 60;
                codeTextView.setText("获取验证码");
                codeTextView.setBackgroundResource(R.drawable.main_color_corners);
                codeTextView.setTextColor(0xff1f1f1f);
            } else {
                codeTextView.setBackgroundResource(R.drawable.login_code_nomal_corners);
                codeTextView.setText(reg + "秒");
                codeTextView.setTextColor(0xffb2b2b2);
                reg--;
                // Reposts itself every second, and only codeError or onRelease stop the chain
                // early.
                getHandler().postDelayed(this, 1000);
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_code;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * The last keyboard height in px worked out by the listener. setListenerToRootView adds no
     * listener once this is positive.
     */
    private int keyboardHeight = 0;
    /**
     * The keyboard height from the previous shown pass; it stays 0 until the keyboard is first
     * seen.
     */
    private int last_boardHeight = 0;
    private RootViewLisenter onGlobalLayoutListener = null;

    private void setListenerToRootView() {
        if (keyboardHeight > 0)
            return;
        // 获取当前Activity的根视图
        mDecorView = getWindow().getDecorView();
        // 设置视图树监听器
        onGlobalLayoutListener = new RootViewLisenter(mDecorView, LoginCodeActivity.this);
        // This listener runs on every layout pass of the window until onRelease removes it.
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 根视图
     */
    private View mDecorView;


    /**
     * A static class with weak references, so the view-tree observer holds no strong reference to
     * the activity or decor view.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {

        private WeakReference<LoginCodeActivity> mView;

        private WeakReference<View> mDecorView;

        public RootViewLisenter(View view, LoginCodeActivity view1) {
            mView = new WeakReference<>(view1);
            mDecorView = new WeakReference<>(view);
        }

        @Override
        public void onGlobalLayout() {
            LoginCodeActivity loginCodeActivity = mView.get();
            boolean isShown = loginCodeActivity.isKeyboardShown(mDecorView.get());
            Rect r = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;
            // The keyboard height is the decor height minus the visible frame minus the status
            // bar. For example, decor 2400, frame top 96 and bottom 1500 (visible 1404), and a
            // 96px status bar give kbh 900.
            int kbh = mDecorView.get().getHeight() - visibleHeight - DeviceUtils.getStatusBarHeight(loginCodeActivity);
            loginCodeActivity.keyboardHeight = kbh;
            // With the keyboard hidden, the input block goes back to a 48dp bottom margin.
            if (!isShown) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginCodeActivity.codeRootView.getLayoutParams();
                // laid out again only when the margin changes: each layout pass calls this listener
                if (layoutParams.bottomMargin != ScreenUtils.dip2px(BaseApplication.getInstance(), 48)) {
                    layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 48);
                    loginCodeActivity.codeRootView.setLayoutParams(layoutParams);
                }
            } else {
                loginCodeActivity. keyboardHeight = kbh;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginCodeActivity.codeRootView.getLayoutParams();
                // space is the gap between the bottom of the input block and the bottom of the
                // screen.
                int space = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) - (int) loginCodeActivity.codeRootView.getY() - loginCodeActivity.codeRootView.getHeight();
                int space_hasPadding = 0;
                // The first shown height is only stored. A later, taller keyboard adds the growth
                // as space_hasPadding, and a shorter one adds nothing.
                if (loginCodeActivity.last_boardHeight == 0) {
                    loginCodeActivity.last_boardHeight = loginCodeActivity.keyboardHeight;
                } else {
                    if (loginCodeActivity.last_boardHeight < loginCodeActivity.keyboardHeight) {
                        space_hasPadding = loginCodeActivity.keyboardHeight - loginCodeActivity.last_boardHeight;
                    }
                    loginCodeActivity.last_boardHeight = loginCodeActivity.keyboardHeight;
                }
                // The margin moves only when the keyboard covers the block. For example, keyboard
                // 900, space 600 and no padding give 0 + 300 + 75dp (225px at density 3) = 525px.
                if (loginCodeActivity.keyboardHeight > space + space_hasPadding) {
                    layoutParams.bottomMargin = space_hasPadding + (loginCodeActivity.keyboardHeight - space) + ScreenUtils.dip2px(
                            BaseApplication.getInstance(), 75);
                    loginCodeActivity.codeRootView.setLayoutParams(layoutParams);
                }
            }
        }

    }

    /**
     * 是否存在虚拟键盘
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff/dm.density大于100，说明键盘是打开着的 */
        int heightDiff = rootView.getBottom() - r.bottom;
        // The keyboard counts as shown when it takes more than 100dp. At density 3 the limit is
        // 300px, so a 900px difference counts as shown.
        return heightDiff > 100 * dm.density;
    }


    /***
     * 释放资源
     */
    private void onRelease() {
        // The presenter is released, the layout listener removed and every Handler task cleared,
        // so no callback touches this activity afterwards.
        if (mPresenter != null) {
            mPresenter.release();
        }
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null)
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        onGlobalLayoutListener = null;
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the presenter and views are still set.
        onRelease();
        super.onDestroy();
    }
}
