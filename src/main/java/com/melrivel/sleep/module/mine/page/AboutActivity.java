/*
 * Shows an about screen with the installed app version and two rows that open the user agreement
 * and the privacy policy in HelpWebActivity. The base activity supplies the layout through
 * getLayoutView and the title through initToolBar. It then calls initUiAndListener, where the
 * version text is set and this activity is registered as the click handler for both rows.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.sleep.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.user_delegate_btn)
    RelativeLayout userDelegateBtn;
    @BindView(R.id.privacy_delegate_btn)
    RelativeLayout privacyDelegateBtn;
    @BindView(R.id.about_version_view)
    TextView versionView;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled, and it closes the screen.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("关于呼呼").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The version text comes from the application instance, with a label in front.
        versionView.setText("版本:" + BaseApplication.getInstance().getAppVersionName());
        userDelegateBtn.setOnClickListener(this);
        privacyDelegateBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        // Both branches build a bundle of the same shape, with the page address under
        // KEY_INTENT_ACTIVITY and type 0 under KEY_TYPE_ACTIVITY; only the address differs.
        if (view.getId() == R.id.user_delegate_btn) {
            //用户协议
            Bundle bundle1 = new Bundle();
            bundle1.putString("KEY_INTENT_ACTIVITY", "https://www.app.example/yhxy.html");
            bundle1.putInt("KEY_TYPE_ACTIVITY", 0);
            openActivity(HelpWebActivity.class, bundle1);
        } else if (view.getId() == R.id.privacy_delegate_btn) {
            //隐私政策
            Bundle bundle1 = new Bundle();
            bundle1.putString("KEY_INTENT_ACTIVITY", "https://www.app.example/ysty.html");
            bundle1.putInt("KEY_TYPE_ACTIVITY", 0);
            openActivity(HelpWebActivity.class, bundle1);
        }
    }
}
