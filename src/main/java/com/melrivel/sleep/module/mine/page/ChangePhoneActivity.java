/*
 * Shows the user's bound phone number in formatted form, and its commit button opens
 * BindPhoneActivity to change it. The number is read once from UserStorage when the UI is set up.
 * After that, refreshPhone keeps it current from events posted on the bus under the tag
 * "UpdatePhoneEvent", so a new binding made on the next page shows here without reloading.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.event.UpdatePhoneEvent;
import com.melrivel.sleep.R;

import org.simple.eventbus.Subscriber;

/**
 * 更改绑定手机页面
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.btn_commit)
    TextView btn_commit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("手机绑定").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        tv_phone.setText(StringUtils.formatPhoneNum(UserStorage.getInstance().getUserPhone()));
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButtonType) {
        switch (titleButtonType){
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Returning true opts this page into the event bus, which refreshPhone needs in order to
     * receive phone updates.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                openActivity(BindPhoneActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tag must match the one used when posting, or the update is not delivered to this method.
     */
    @Subscriber(tag = "UpdatePhoneEvent")
    void refreshPhone(UpdatePhoneEvent event){
        tv_phone.setText(StringUtils.formatPhoneNum(event.getPhone()));
    }
}
