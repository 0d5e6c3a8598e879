/*
 * Shows whether teen mode is on and offers one button to turn it on or off. The switch itself
 * happens in AdolescentPwActivity: an enabled mode sends the enter-password state, and a disabled
 * one sends the set-password state. While the mode is enabled, the title has no back icon and both
 * the title back button and the system back key do nothing, so this page cannot be left by going
 * back.
 */
package com.melrivel.sleep.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;

/**
 *  青少年模式页面
 */
public class AdolescentActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.tv_state)
    TextView mState;

    @BindView(R.id.tv_commit)
    Button mCommit;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // Both branches use the same title; only the disabled case adds a back icon.
        if (AdolescentManager.getInstance().isEnable()) {
            titleBuilder.setMiddleTitleText("青少年模式");
        } else {
            titleBuilder.setMiddleTitleText("青少年模式")
                    .setLeftDrawable(R.mipmap.icon_black_back);
        }
        hiddenNavBottomLine();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                // Only closes the page while the mode is off; with the mode on, the left title
                // click does nothing.
                if (!AdolescentManager.getInstance().isEnable()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_adolescent;
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The labels are set only here, so they show the state from when the page was created.
        if (AdolescentManager.getInstance().isEnable()) {
            mState.setText("青少年模式已开启");
            mCommit.setText("关闭青少年模式");
        } else {
            mState.setText("青少年模式未开启");
            mCommit.setText("开启青少年模式");
        }
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdolescentActivity.this, AdolescentPwActivity.class);
                // The state is read at click time, so the extra matches the current mode even if
                // the labels are stale.
                if (AdolescentManager.getInstance().isEnable()) {
                    intent.putExtra("state", AdolescentPwActivity.ENTER_PW_STATE);
                } else {
                    intent.putExtra("state", AdolescentPwActivity.SET_PW_STATE);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Swallows back presses while the mode is on.
        if (AdolescentManager.getInstance().isEnable()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
