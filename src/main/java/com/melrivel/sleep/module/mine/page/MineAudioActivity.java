/*
 * Screen for recording, playing back and uploading a short voice clip, next to a text loaded by
 * the presenter that the user can retry or refresh. Recording runs through AudioRecoderUtils: its
 * progress callback stores the elapsed seconds in the presenter, and its stop callback stores the
 * file path there. Playback reads that path and length back to drive a UPlayer and a countdown
 * timer. MineInfoRecordView raises the record, play, pause, reset and commit events and shows the
 * time text. Recording starts only once the microphone permission check has set isHavePermission.
 */
package com.melrivel.sleep.module.mine.page;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.widget.dialog.PermissonMicDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.uikit.audio.timer.InfoAudioCountDownTimer;
import com.android.baselibrary.AppCommon;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.play.AudioRecoderUtils;
import com.melrivel.sleep.module.mine.Presenter.MineAudioPresenter;
import com.melrivel.sleep.module.mine.view.IMineAudioView;
import com.melrivel.sleep.module.mine.widget.record.IMineInfoRecordViewListener;
import com.melrivel.sleep.module.mine.widget.record.MineInfoRecordView;
import com.melrivel.sleep.widget.UPlayer;

import java.lang.ref.WeakReference;

public class MineAudioActivity extends BaseActivity<MineAudioPresenter> implements IMineAudioView, View.OnClickListener, IMineInfoRecordViewListener, AudioRecoderUtils.OnAudioStatusUpdateListener, UPlayer.UPlayerLisenter, InfoAudioCountDownTimer.InfoAudioCountDownTimerListener {

    /**
     * Filled by MineAudioActivity_ViewBinding from the layout and nulled again by its unbind.
     */
    @BindView(R.id.ma_content_view)
    TextView mContentView;

    @BindView(R.id.ma_record_view)
    MineInfoRecordView mRecordView;

    @BindView(R.id.ma_change_btn)
    LinearLayout mChangeBtn;

    private UPlayer mPlayer;

    private AudioRecoderUtils mRecorderUtils;

    private Handler mainHandler;

    private InfoAudioCountDownTimer mTimer;

    /**
     * True only after the text failed to load; only then does tapping the text retry the request.
     */
    private boolean isInfoError = false;

    /**
     * Set by the permission check callback; onClickRecord reads it to choose between starting a
     * recording and asking again.
     */
    private boolean isHavePermission;

    /**
     * Held weakly so this screen does not keep the dialog alive; get() can return null once it is
     * gone.
     */
    private WeakReference<PermissonMicDialog> mPermissionMicDialog;

    /**
     * Makes the permission request run only on the first window focus, not on every later focus
     * change.
     */
    private boolean isFirstCreate = true;

    @Override
    protected void onResume() {
        super.onResume();
        // If the mic dialog is still showing when the screen resumes, hiddenContent is called on
        // it.
        PermissonMicDialog dialog = mPermissionMicDialog != null ? mPermissionMicDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.hiddenContent();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before requesting, so focus changes caused by the permission prompt
        // or dialog do not trigger another request.
        if (hasFocus && isFirstCreate) {
            isFirstCreate = false;
            requestPermission();
        }
    }

    @Override
    protected void initToolBar(TitleBuilder mTitle) {
        mTitle
                .setMiddleTitleText("语音简介")
                .setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonID) {
        switch (buttonID) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_audio;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mContentView.setOnClickListener(this);
        mRecordView.setIMineInfoRecordViewListener(this);
        // The text is requested at setup, before the recorder is created; the recorder reports
        // back through onUpdate and onStop.
        mPresenter.requestInfoData();
        mRecorderUtils = new AudioRecoderUtils();
        mRecorderUtils.setOnAudioStatusUpdateListener(this);
    }

    @OnClick({R.id.ma_content_view, R.id.ma_change_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ma_content_view:
                // A tap on the text retries only after a failure; the change button below always
                // asks for a new text.
                if (isInfoError) {
                    isInfoError = false;
                    mPresenter.requestInfoData();
                }
                break;
            case R.id.ma_change_btn:
                mPresenter.requestInfoData();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        mRecordView.onForceStopPlay();
    }

    @Override
    public void onClickRecord() {
        if (isHavePermission) {
            // The shown time is reset before recording so onUpdate counts up from zero.
            mRecordView.updateTime("00:00");
            mRecorderUtils.startRecord();
        } else {
            requestPermission();
        }

    }

    @Override
    public void onCheckPermission() {
        requestPermission();

    }

    @Override
    public void onRecordFinish(boolean isSaveFile) {
        // Saving stops the recorder, which later delivers the path through onStop; discarding
        // clears the path and cancels the recording.
        if (isSaveFile) {
            if (mRecorderUtils != null)
                mRecorderUtils.stopRecord();
        } else {
            mPresenter.setVoicePath("");
            if (mRecorderUtils != null)
                mRecorderUtils.cancelRecord();
        }
    }

    @Override
    public void onClickPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // Any previous player is stopped first and a new one is built on the current clip path
        // each time.
        mPlayer = new UPlayer(mPresenter.getVoicePath());
        mPlayer.setOnUPlayerLisenter(this);
        mPlayer.start();
        // The timer is created lazily and started only if not already running, so repeated play
        // taps do not start it twice.
        if (mTimer == null) {
            mTimer = new InfoAudioCountDownTimer(this);
        }
        if (!mTimer.isStart) {
            mTimer.startAudioTimer();
        }

    }

    @Override
    public void onClickPause() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
        // Shows the full recorded length as minutes and seconds, with hours dropped: 75 s gives
        // "01:15", 3725 s gives "02:05".
        String durationStr = String.format("%02d:%02d", mPresenter.getRecordTime() % 3600 / 60, mPresenter.getRecordTime() % 60);
        mRecordView.updateTime(durationStr);
    }

    @Override
    public void onClickReset() {
        // Forgets the stored clip path and length and stops any countdown.
        mPresenter.setVoicePath("");
        mPresenter.setRecordTime(0);
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
    }

    @Override
    public void onClickCommit() {
        mPresenter.uploadVoice();
    }

    private void requestPermission() {
        // Grant sets isHavePermission and enables recording in the view; refusal disables it,
        // shows a toast and opens the settings dialog.
        PermissionManager.checkMicPhone(this, "为了使用语音简介功能，请先同意需", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                isHavePermission = true;
                mRecordView.updatePermission(true);
            }

            @Override
            public void noHasPermissionAndReject() {
                mRecordView.updatePermission(false);
                ToastUtil.showToast("请设置麦克风权限");
                showPermissionDialog();
            }
        });
    }

    private void showPermissionDialog() {
        PermissonMicDialog dialog = AppCommon.showPermissonByMicDialog(this, new PermissonMicDialog.PermissonDialogButtonClickLisener() {
            @Override
            public void click(PermissonMicDialog dialog, int postion) {
                dialog.dismiss();
                // Position 1 opens the app's permission settings; any other position only closes
                // the dialog.
                if (postion == 1) {
                    JumpPermissionManagement.GoToSetting(MineAudioActivity.this);
                }
            }
        });
        mPermissionMicDialog = new WeakReference<PermissonMicDialog>(dialog);
    }


    @Override
    public void onUpdate(double db, long time) {
        // Integer division truncates milliseconds: 12800 ms is stored as 12 s and shown as
        // "00:12".
        long durationSecod = time / 1000;
        mPresenter.setRecordTime(durationSecod);
        String durationStr = String.format("%02d:%02d", durationSecod % 3600 / 60, durationSecod % 60);
        mRecordView.updateTime(durationStr);
    }

    @Override
    public void onStop(String filePath) {
        // The path stored here is the one that onClickPlay plays back.
        mPresenter.setVoicePath(filePath);
    }

    @Override
    public void onPlayStop() {
        // Playback ended: the countdown stops and the time text returns to the full recorded
        // length.
        mRecordView.setState(2);
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
        String durationStr = String.format("%02d:%02d", mPresenter.getRecordTime() % 3600 / 60, mPresenter.getRecordTime() % 60);
        mRecordView.updateTime(durationStr);
    }

    @Override
    public void onCountDown() {
        // Remaining time is the recorded length minus the player position: 15 s with the position
        // at 4300 ms gives 10700 / 1000 = 10, shown as "00:10".
        int durationSecod = (int) (mPresenter.getRecordTime() * 1000 - mPlayer.getMedia().getCurrentPosition()) / 1000;
        String durationStr = String.format("%02d:%02d", durationSecod % 3600 / 60, durationSecod % 60);
        mRecordView.updateTime(durationStr);
    }

    @Override
    public void onRefreshVoiceInfo(String msg) {
        //将接口返回的\n字样替换成真实的换行符
        mContentView.setText(msg.replace("\\n", "\n"));
        isInfoError = false;
    }

    @Override
    public void onGetVoiceInfoError() {
        // Marks the failure so the next tap on the text retries the request.
        isInfoError = true;
        mContentView.setText("加载失败，请点击重试");
    }

    @Override
    public void uploadSuccess() {
        // Reports success to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, timer and recorder; cancelling the recorder drops any recording
        // still in progress.
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
        if (mRecorderUtils != null) {
            mRecorderUtils.cancelRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                boolean isHasPermission = true;
                // Any result that is not granted clears the flag; an empty result array leaves it
                // true.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isHasPermission = false;
                    }
                }
                if (isHasPermission) {
                    // Once every permission is granted, the mic dialog is closed if it is still
                    // showing.
                    PermissonMicDialog dialog = mPermissionMicDialog != null ? mPermissionMicDialog.get() : null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
                break;
        }
    }

}
