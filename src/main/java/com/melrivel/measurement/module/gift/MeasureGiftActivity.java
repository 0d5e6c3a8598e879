/*
 * Test screen that plays an SVGA animation from the app assets when its button is tapped. Each tap
 * decodes the file asynchronously, then builds a drawable that puts the current user's header
 * image into two named slots and starts playback in the image view. A decode failure is only
 * logged.
 */
package com.melrivel.measurement.module.gift;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.measurement.R;

/**
 *
 * 功能描述：礼物svga动画播放测试
 */
public class MeasureGiftActivity extends BaseActivity{

	private SVGAParser parser;
	private SVGAImageView svgaImageView;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_measure_gift;
	}

	@Override
	protected void initToolBar(TitleBuilder titleBuilder) {
		titleBuilder.setMiddleTitleText("测试礼物动画")
				.setLeftDrawable(R.mipmap.icon_title_back_black);
	}

	@Override
	protected void onTitleClickListen(TitleBuilder.TitleButton buttonAction) {
		switch (buttonAction){
			case LEFT:
				finish();
				break;
		}
	}

	@Override
	public void initUiAndListener(Bundle savedInstanceState) {
		// Both fields are set here, before the click listener exists, so a button tap always finds
		// them initialised when it calls playAnimation.
		parser = new SVGAParser(this);
		svgaImageView = findViewById(R.id.test_image);
		findViewById(R.id.test_image_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				playAnimation();
			}
		});

	}

	public void playAnimation(){
		// Every call parses the asset again; nothing caches the decoded entity between taps.
		parser.decodeFromAssets("music_error.svga", new SVGAParser.ParseCompletion() {
			@Override
			public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
				AsyncBaseLogs.makeLog(getClass(),"解析完成");
				svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
				// The same header image is bound to both the femaleImage and maleImage keys, so
				// both slots show the current user's picture.
				dynamicEntity.setDynamicImage(UserStorage.getInstance().getHeaderImg(),"femaleImage",true);
				dynamicEntity.setDynamicImage(UserStorage.getInstance().getHeaderImg(),"maleImage",false);
				svgaImageView.setVisibility(View.VISIBLE);
				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity,dynamicEntity);
				svgaImageView.setImageDrawable(drawable);
				svgaImageView.startAnimation();
			}

			@Override
			public void onError(@NonNull Exception e) {
				// On failure the image view is left unchanged and nothing is shown on screen; only
				// the log records the message.
				AsyncBaseLogs.makeLog(getClass(),"解析失败：" + e.getMessage());
			}
		});
	}
}
