/*
 * Plays a single video full-screen, with the toolbar hidden, and starts playback as soon as the UI
 * is set up. The video URI comes from the launching Intent's "KEY_INTENT_ACTIVITY" string extra,
 * and the left title button closes the screen.
 */
package com.melrivel.sleep.module.mine.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.sleep.R;

public class CertVideoActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VideoView mVideoView;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder bulder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Requires the launching Intent to carry extras, because getExtras() is dereferenced
        // directly. The URI is parsed from the string as given.
        Uri uri = Uri.parse(getIntent().getExtras().getString("KEY_INTENT_ACTIVITY", ""));
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cert_video;
    }
}
