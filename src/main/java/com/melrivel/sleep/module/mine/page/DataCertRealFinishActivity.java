/*
 * Static screen confirming that real-name certification is finished; it sets only its layout and a
 * title bar whose left button closes the screen.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;

/**
 * No presenter type argument, since nothing is loaded.
 */
public class DataCertRealFinishActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_real_finish;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        // Only the left button is handled; other title buttons do nothing.
        switch (id) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder toolBar) {
        // The left text appears beside the back icon.
        toolBar.setMiddleTitleText("实名认证").setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }
}
