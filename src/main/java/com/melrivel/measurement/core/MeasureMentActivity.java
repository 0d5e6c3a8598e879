/*
 * Screen listing developer test entries, with three buttons that open the gift-animation test,
 * open the invite test, or force a crash.
 */
package com.melrivel.measurement.core;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.measurement.R;
import com.melrivel.measurement.module.gift.MeasureGiftActivity;
import com.melrivel.measurement.module.match.MeasureMatchInviteActivity;

/**
 *
 * 功能描述：测试功能入口
 */
public class MeasureMentActivity extends BaseActivity{

	@Override
	protected int getLayoutView() {
		return R.layout.activity_measure_ment;
	}

	@Override
	protected void initToolBar(TitleBuilder titleBuilder) {
		titleBuilder.setMiddleTitleText("测试功能")
				.setLeftDrawable(R.mipmap.icon_title_back_black);
	}

	@Override
	protected void onTitleClickListen(TitleBuilder.TitleButton buttonAction) {
		// Only the left title button is handled, and it closes the screen; any other button is
		// ignored.
		switch (buttonAction){
			case LEFT:
				finish();
				break;
		}
	}

	@Override
	public void initUiAndListener(Bundle savedInstanceState) {
		initTestEntries();

	}

	private void initTestEntries(){
		// Each entry is wired by its view id in activity_measure_ment, so an id missing from that
		// layout makes findViewById return null and this call throw.
		findViewById(R.id.test_gift).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(MeasureGiftActivity.class);
			}
		});
		findViewById(R.id.test_crash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 故意触发崩溃，用于测试崩溃上报
				TextView textView = null;
				// Dereferencing the null local throws a NullPointerException on the main thread,
				// and nothing here catches it.
				textView.setText(null);
			}
		});
		findViewById(R.id.test_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(MeasureMatchInviteActivity.class);
			}
		});
	}
}
