/*
 * Shows a fixed under-review screen: it inflates activity_audit, titles the toolbar "审核中" with a
 * white back icon and the label "我", and closes when that left title button is tapped.
 */
package com.melrivel.sleep.module.person.page;

import android.os.Bundle;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;

@YQApi(openAnimation = -1,swipeback = true)
public class AuditActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_audit;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the left button is handled; any other title button is ignored and the screen stays
        // open.
        switch (titleButton){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("审核中")
                .setLeftDrawable(R.mipmap.icon_title_back_white).setLeftText("我");
    }

    @Override
    public void initUiAndListener() {

    }
}
