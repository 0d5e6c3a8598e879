/*
 * Shows one switch bound to the saved do-not-disturb flag. Each change saves the flag and
 * reapplies the quiet setting right away.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.sleep.R;

/**
 * 新消息提醒: the do-not-disturb switch. It keeps Constants.SET_AUDIO, which UserStorage's
 * notificationQuiet turns into all-day quiet hours for IM notifications, and applies it at once.
 */
public class MessageAlertActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_alert;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("新消息提醒").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Switch quietSwitch = findViewById(R.id.message_quiet_switch);
        // The switch is off when nothing has been saved. The listener is attached only after this
        // line, so restoring the saved state does not save it or reapply it again.
        quietSwitch.setChecked((boolean) SPUtils.get(Constants.SET_AUDIO, false));
        quietSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before notificationQuiet runs, because that call works from the saved
                // flag.
                SPUtils.put(Constants.SET_AUDIO, isChecked);
                UserStorage.getInstance().notificationQuiet();
            }
        });
    }
}
