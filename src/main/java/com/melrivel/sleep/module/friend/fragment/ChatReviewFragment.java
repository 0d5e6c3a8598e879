/*
 * Fragment that sets a fixed title text and inflates its layout, wiring no views or listeners
 * after inflation.
 */
package com.melrivel.sleep.module.friend.fragment;

import android.view.View;

import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;

public class ChatReviewFragment extends BaseFragment {

    public static final String TAG = "ChatReviewFragment";


    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("消息");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_review_chat;
    }

    @Override
    public void initUiAndListener(View view) {

    }
}
