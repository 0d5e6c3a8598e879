/*
 * Runs the teen-mode password screen as one activity reused for three steps, chosen by the "state"
 * extra: set, confirm or enter. The set step starts a new copy of this activity in confirm state
 * and passes the typed code along; the confirm step checks that both codes match, asks the manager
 * to turn the mode on, then ends any call and logs the user out. The enter step asks the manager
 * to turn the mode off, stores the returned login data and restarts the app at the main screen.
 * The code being typed and the step's data live on the presenter, which all handlers read and
 * write.
 */
package com.melrivel.sleep.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.adolescent.AdolescentInterface;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.conversation.manager.ChatRealManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.module.login.openinstall.OpenInstallManager;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.setting.presenter.AdolescentPwPresenter;
import com.melrivel.sleep.module.setting.widget.AdolescentCodeEditView;
import com.melrivel.sleep.phoneauth.ALiPhoneManager;

import io.rong.imkit.RongIM;

/**
 * description：Adolescent password
 */

public class AdolescentPwActivity extends BaseActivity<AdolescentPwPresenter> {
    @BindView(R.id.tv_text1)
    TextView mText1;
    @BindView(R.id.tv_text2)
    TextView mText2;
    @BindView(R.id.v_edit)
    AdolescentCodeEditView mEditView;
    @BindView(R.id.tv_commit)
    Button mCommit;

    //Set password status
    public static int SET_PW_STATE = 0;
    //Confirm password state
    public static int CONFIRM_PW_STATE = 1;
    //Input password state
    public static int ENTER_PW_STATE = 2;

    @Override
    protected void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("青少年模式").setLeftDrawable(R.mipmap.icon_black_back);
        hiddenNavBottomLine();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_adolescent_pw;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickEventType) {
        switch (clickEventType) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The extras bundle must be present; a missing "state" reads as 0, the set step. The
        // "fistPw" key must match the spelling used in onNext.
        mPresenter.state = getIntent().getExtras().getInt("state");
        mPresenter.firstPw = getIntent().getExtras().getString("fistPw");

        // Any state other than 0 or 1 is shown as the enter step.
        if (mPresenter.state == SET_PW_STATE) {
            mText1.setText("设置独立密码");
            mText2.setText("开启青少年模式需要独立密码");
            mCommit.setText("下一步");
        } else {
            if (mPresenter.state == CONFIRM_PW_STATE) {
                mText1.setText("确认密码");
                mText2.setText("请再次输入你刚才的密码");
                mCommit.setText("确定");
            } else {
                mText1.setText("输入密码");
                mText2.setText("请输入你的青少年模式密码");
                mCommit.setText("确定");
            }
        }

        // Both listeners write curPw, so it always holds the latest partial or full input, and the
        // click handler can check its length.
        mEditView.setOnCodeFinishListener(new AdolescentCodeEditView.OnCodeFinishListener() {
            @Override
            public void onFinish(String inputContent) {
                mPresenter.curPw = inputContent;
            }
        });
        mEditView.setOnCodeUnFinishListener(new AdolescentCodeEditView.OnCodeUnFinishListener() {
            @Override
            public void onUnFinish(String unFinishContent) {
                mPresenter.curPw = unFinishContent;
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the same view within 800 ms are dropped, so one tap cannot send two
                // server requests.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    return;
                }
                // Only a 4-character code passes; for example, "12" or an empty box shows the
                // prompt toast and stops.
                if (TextUtils.isEmpty(mPresenter.curPw) || mPresenter.curPw.length() != 4) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }

                if (mPresenter.state == SET_PW_STATE) {
                    onNext();
                } else if (mPresenter.state == CONFIRM_PW_STATE) {
                    onOpen();
                } else {
                    onClose();
                }
            }
        });

        //Open the input method
        mEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for the keyboard on the first code box 300 ms after setup, not at once.
                mEditView.showSoftInput(mEditView.code0);
            }
        }, 300);
    }

    /**
     * This screen is not finished, so the set step stays behind the confirm step on the back
     * stack.
     */
    private void onNext() {
        Intent intent = new Intent(this, AdolescentPwActivity.class);
        intent.putExtra("state", CONFIRM_PW_STATE);
        intent.putExtra("fistPw", mPresenter.curPw);
        startActivity(intent);
    }

    private void onOpen() {
        // firstPw comes from the intent that onNext built; an exact string match is required
        // before any request is sent.
        if (mPresenter.firstPw.equals(mPresenter.curPw)) {
            showDialogLoading("正在开启...");
            AdolescentManager.getInstance().openAdolescent(mPresenter.curPw,
                    UserStorage.getInstance().getToken(),
                    new AdolescentInterface.AdolescentCallBack() {
                        @Override
                        public void onSuccess(Object t) {
                            // The loading dialog is hidden before logout, and the toast shows
                            // after teardown has run.
                            hideDialogLoading();
                            //Teenager mode starts and you need to log out
                            loginOutByAdolescent();
                            ToastUtil.showToast("开启成功");
                        }

                        @Override
                        public void onError(String tips) {
                            hideDialogLoading();
                            ToastUtil.showToast(tips);
                        }
                    });
        } else {
            ToastUtil.showToast("两次密码输入不一致");
        }
    }

    /**
     * Chooses teardown by call mode: a single call is hung up by channel name, group-style modes
     * leave all channels, and the pro mode closes its video box. Each branch calls normalLoginOut,
     * and DEFAULT or a null mode does nothing else.
     */
    private void loginOutByAdolescent() {
        //End any active call session according to its mode, then log out
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    normalLoginOut();
                    break;
                case PARTY_MODE:
                case MATCH_MODEL:
                case AUDIO_MODE:
                case EXCLUSIVE_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false, false);
                    normalLoginOut();
                    // For group-style modes the session is cleared and the engine destroyed only
                    // after logout has run.
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    normalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    break;
                case DEFAULT:
                    //Default statement, directly log out
                    normalLoginOut();
                    break;
            }
        } else {
            //Empty, log out directly
            normalLoginOut();
        }
    }

    /**
     * Closes the local database, logs out of the call service, marks the IM service as logged out
     * before destroying it, then logs out of chat, stops the call timer, clears the stored login
     * and deletes cached chat data.
     */
    private void normalLoginOut() {
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().closeAdolescentLogout();
        ChatRealManager.getInstance().deleteAllCache();
    }

    /**
     * No local check here: the entered code is sent to the manager, which decides whether it is
     * right.
     */
    private void onClose() {
        showDialogLoading("正在关闭...");
        AdolescentManager.getInstance().closeAdolescent(mPresenter.curPw,
                new AdolescentInterface.AdolescentCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        hideDialogLoading();
                        ToastUtil.showToast("关闭成功");
                        // The success payload is cast to LoginBean; any other type would throw.
                        LoginBean loginBean = (LoginBean) t;
                        loginBean.setIsChoicSex(true);
                        //Type 0 is a user account, otherwise a girl account
                        if (loginBean.getData().getType() == 0) {
                            loginBean.setRongYunUserId("user_" + loginBean.getData().getUser().getId());
                        } else {
                            loginBean.setRongYunUserId("girl_" + loginBean.getData().getGirl().getId());
                        }
                        // The bean must be stored first, since loginSuccess reads the chat id and
                        // token back from storage.
                        UserStorage.getInstance().login(loginBean);
                        loginSuccess();
                    }

                    @Override
                    public void onError(String tips) {
                        hideDialogLoading();
                        ToastUtil.showToast(tips);
                    }
                });
    }

    private void loginSuccess() {
        AccountManager.getInstance().setShowKickout(true);
        //Register with OpenInstall after logging in
        OpenInstallManager.getInstance().registerToOpenInstall();
        // The call service logs in only when a chat id was stored.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().
                    login(UserStorage.getInstance().getRongYunUserId(),
                            UserStorage.getInstance().getToken(),
                            UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        //Jump to home page
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        // The main screen gets extra_login set to true, and it is opened before the activity stack
        // is cleared.
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        //Release phone authentication resources
        ALiPhoneManager.getInstance().onDestroy();
        ActivityStackManager.getAppManager().finishAllActivity();
    }
}
