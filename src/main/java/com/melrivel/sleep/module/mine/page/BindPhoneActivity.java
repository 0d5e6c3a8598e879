/*
 * Binds a phone number to the account. The user enters a number and an SMS code, requests the code
 * with a countdown of about 60 seconds, and submits both through BindPhonePresenter, which reports
 * back through updatePhoneSuccess, updatePhoneFail or codeError. reg holds the countdown, which
 * UpdateTimeRunnable drives on a lazily created Handler; a value of 60 means no countdown is
 * running, and taps on the code label are gated on that. On success the activity either ends the
 * find-account session or stores the phone, posts an UpdatePhoneEvent and closes.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.event.UpdatePhoneEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.module.mine.Presenter.BindPhonePresenter;
import com.melrivel.sleep.module.mine.view.IBindPhoneView;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements View.OnClickListener,IBindPhoneView {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.btn_commit)
    TextView btn_commit;
    @BindView(R.id.code_text_view)
    TextView code_text_view;
    /**
     * Seconds left on the code countdown; 60 means idle, and only then does a tap on the code
     * label send a request.
     */
    private int reg=60;
    private Handler mHandler;
    /**
     * Creates the Handler on first use; the countdown and every cleanup call share this one
     * instance, so removing its callbacks stops the countdown.
     */
    public Handler getHandler() {
        if(mHandler == null) {
            mHandler = new Handler();
        }

        return this.mHandler;
    }
    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                if (et_phone!=null){
                    KeyboradUtil.closeKeybord(et_phone);
                }
                finish();
                break;
        }
    }
    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("手机绑定").setLeftDrawable(R.mipmap.icon_title_back_black);
    }
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Bundle bundle =getIntent().getExtras();
        // Hands the launch extras to the presenter before any request is made.
        mPresenter.setData(bundle);
        // The runnable must exist before a tap on the code label can call run.
        updateTimeRunnable=new UpdateTimeRunnable();
        btn_commit.setOnClickListener(this);
        code_text_view.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while both fields are non-empty; each watcher also checks
                // the other field, so editing either field updates the button.
                if (!TextUtils.isEmpty(s.toString())&&!TextUtils.isEmpty(et_phone_code.getText().toString())){
                    btn_commit.setEnabled(true);
                }else {
                    btn_commit.setEnabled(false);
                }
            }
        });
        et_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher with the two fields swapped.
                if (!TextUtils.isEmpty(s.toString())&&!TextUtils.isEmpty(et_phone.getText().toString())){
                    btn_commit.setEnabled(true);
                }else {
                    btn_commit.setEnabled(false);
                }
            }
        });
    }
    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_phone;
    }
    /**
     * A single instance reposts itself every second, so removeCallbacksAndMessages(null) on the
     * handler cancels it.
     */
    private UpdateTimeRunnable updateTimeRunnable;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // Submission goes ahead only when isFastDoubleNewClick, given this id and 800, returns
            // false.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                // Rejects only a blank number after trimming; the 11-character check applies to
                // the code request, not to submission.
                if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtil.showToast("请输入正确手机号码");
                    return;
                }
                if(TextUtils.isEmpty(et_phone_code.getText().toString().trim())){
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                mPresenter.updatePhone(et_phone.getText().toString().trim(),et_phone_code.getText().toString().trim());
            }
        }
        else if (v.getId() == R.id.code_text_view) {
            // While a countdown runs, reg is below 60, so further taps do nothing.
            if (reg == 60) {
                if(et_phone.getText()==null){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(et_phone.getText().toString().length()<=0){
                    ToastUtil.showToast("请输入正确手机号码");
                }else if(et_phone.getText().toString().length()!=11){
                    ToastUtil.showToast("请输入正确手机号码");
                }else {
                    // The first tick runs at once with reg at 60: the label shows "60秒" and reg
                    // drops to 59. The count runs down to 1, then the tick at 0 resets it to 60,
                    // about 60 seconds in all.
                    updateTimeRunnable.run();
                    // The number is sent untrimmed here, unlike on the submit path.
                    mPresenter.sendSms(et_phone.getText().toString());
                }
            }
        }
    }


    @Override
    public void updatePhoneSuccess(String phone) {
        if (et_phone!=null){
            KeyboradUtil.closeKeybord(et_phone);
        }
        // The presenter's isFindAccount flag chooses between ending the find-account session and
        // updating the stored phone.
        if (mPresenter.isFindAccount){
            ToastUtil.showToast("绑定成功,请重新登录");
            AccountManager.getInstance().quitFindAccount();
        }else {
            ToastUtil.showToast("绑定成功");
            // Stores the phone locally and posts it under the tag UpdatePhoneEvent for any
            // subscriber before the screen closes.
            UserStorage.getInstance().setUserPhone(phone);
            UpdatePhoneEvent event=new UpdatePhoneEvent();
            event.setPhone(phone);
            EventBusUtil.postEventByEventBus(event, "UpdatePhoneEvent");
            finish();
        }
    }

    @Override
    public void updatePhoneFail(String msg) {

    }

    @Override
    public void codeError(String msg) {
        // A non-empty msg shows a generic network toast rather than msg itself; an empty one shows
        // nothing.
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast("网络连接失败,请检查网络");
        }
        // Resets the countdown to idle and cancels the pending tick, so the code label can be
        // tapped again at once.
        reg=60;
        code_text_view.setText("获取验证码");
        code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
        code_text_view.setTextColor(0xFF1F1F1F);
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending tick so the runnable does not touch views after the activity is
        // destroyed.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class UpdateTimeRunnable implements Runnable {
        @Override
        public void run() {
            // The tick at 0 restores the idle label and posts nothing further, which ends the
            // chain.
            if (reg == 0) {
                reg = 60;
                code_text_view.setText("获取验证码");
                code_text_view.setBackgroundResource(R.drawable.main_color_corners_14);
                code_text_view.setTextColor(0xFF1F1F1F);
            } else {
                code_text_view.setBackgroundResource(R.drawable.login_code_nomal_corners_14);
                code_text_view.setText(reg + "秒");
                code_text_view.setTextColor(0xFFB2B2B2);
                reg--;
                // Schedules the next tick one second later on the shared handler.
                getHandler().postDelayed(this, 1000);
            }
        }
    }

}
