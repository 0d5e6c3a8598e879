/*
 * Shows a static help screen with a title and a back button; it sets no views or listeners of its
 * own.
 */
package com.melrivel.sleep.module.chat;

import android.os.Bundle;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;

public class ChatReplyHelpActivity extends BaseActivity {

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("智能回复").setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton which) {
        // Only the left button is handled, and it closes the screen.
        switch (which){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_reply_help;
    }
}
