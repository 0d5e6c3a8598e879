/*
 * Shows a contact account for real-person verification, fetched through AuditPresenter, and lets
 * the user copy it. mWechat holds either the fetched value or a placeholder text, and the copy
 * button reads that text to decide whether to retry the fetch or copy. The presenter reports back
 * through refreshWechat or onFailed, and both update the label with a QQ prefix.
 */
package com.melrivel.sleep.module.mine.page;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.AuditPresenter;
import com.melrivel.sleep.module.mine.view.AuditView;

public class AuditActivity extends BaseActivity<AuditPresenter> implements AuditView {
    @BindView(R.id.audit_txt3_2)
    TextView wechatView;

    /**
     * Starts as the loading placeholder, so a tap before the first reply triggers another fetch
     * rather than a copy.
     */
    private String mWechat = "加载中...";

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("真人认证").setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_audit;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Button auditBtn = findViewById(R.id.audit_copy_button);
        auditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWechat != null) {
                    // Placeholders are detected by substring, so a fetched value containing either
                    // phrase is also treated as not loaded and triggers a refetch.
                    if (mWechat.contains("加载中") || mWechat.contains("点击重新加载")) {
                        mPresenter.fetchAuditState();
                    } else {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(mWechat);
                        ToastUtil.showLongToast("复制成功");
                    }
                }
            }
        });
        // The first fetch starts as soon as the screen is set up.
        mPresenter.fetchAuditState();
    }

    @Override
    public void refreshWechat(String wechat) {
        mWechat = wechat;
        wechatView.setText("QQ:" + mWechat);
    }

    @Override
    public void onFailed() {
        // Setting the retry placeholder makes the next button tap refetch instead of copying.
        mWechat = "点击重新加载";
        wechatView.setText("QQ:" + mWechat);
    }
}
