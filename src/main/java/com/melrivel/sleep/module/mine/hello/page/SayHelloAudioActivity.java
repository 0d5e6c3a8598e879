/*
 * Records a short voice greeting by press-and-hold, plays it back, takes a name and submits it
 * through the presenter, and lists existing voice greetings that can be played or deleted. A press
 * on iv_record opens an indicator dialog and starts the recorder plus a polling thread. That
 * thread posts volume levels to a main-thread handler that redraws the dialog image. The
 * recorder's onUpdate and onStop callbacks move mRecordState and hand the file path and duration
 * to the presenter, which owns the draft. One UPlayer is shared by draft playback and list
 * playback, with mPlayType telling which UI to reset. On destroy, UpdatePhraseEvent is posted if
 * anything was added or deleted.
 */
package com.melrivel.sleep.module.mine.hello.page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.event.UpdatePhraseEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.play.AudioRecoderUtils;
import com.melrivel.sleep.module.mine.hello.adapter.SayPhraseAdapter;
import com.melrivel.sleep.module.mine.hello.iview.ISayNewHelloView;
import com.melrivel.sleep.module.mine.hello.presenter.SayNewHelloPresenter;
import com.melrivel.sleep.widget.UPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音打招呼
 */
public class SayHelloAudioActivity extends BaseActivity<SayNewHelloPresenter> implements ISayNewHelloView, UPlayer.UPlayerLisenter, AudioRecoderUtils.OnAudioStatusUpdateListener {


    /**
     * ll_record and ll_play swap visibility: the record panel shows until the first recorder
     * update, the play panel from then until the draft is deleted, discarded or committed.
     */
    @BindView(R.id.ll_record)
    LinearLayout ll_record;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_reset)
    ImageView iv_reset;
    @BindView(R.id.tv_reset)
    TextView tv_reset;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_add_view)
    LinearLayout ll_add_view;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.et_name)
    EditText et_name;


    @BindView(R.id.btn_commit)
    TextView btn_commit;



    @BindView(R.id.btn_add)
    LinearLayout btnAdd;
    @BindView(R.id.add_close)
    View add_close;


    /**
     * Indicator dialog recreated on every press; it is dismissed by finishRecord, by cancelRecord,
     * or by onStop when a recording ends in state 2.
     */
    private Dialog recordIndicator;

    /**
     * Static so the static ShowVolumeHandler can reach the current indicator image without holding
     * the activity; onDestroy clears it only when it belongs to this activity.
     */
    private static ImageView imgView;
    /**
     * Volume drawables indexed by Message.what from the polling thread, which sends values 0
     * through 7.
     */
    private static int[] res = new int[]{R.drawable.rc_ic_volume_0, R.drawable.rc_ic_volume_1, R.drawable.rc_ic_volume_2, R.drawable.rc_ic_volume_3, R.drawable.rc_ic_volume_4, R.drawable.rc_ic_volume_5, R.drawable.rc_ic_volume_6, R.drawable.rc_ic_volume_7, R.drawable.rc_ic_volume_8};


    /**
     * Minimum press length in milliseconds; a release after 1200 ms gives "too short" and the file
     * is discarded, while 1800 ms keeps it.
     */
    private static final int MIN_INTERVAL_TIME = 1500;

    /**
     * Wall-clock time when the indicator opened, compared against MIN_INTERVAL_TIME on release.
     */
    private long startTime;

    /**
     * Polling thread for the current recording; null whenever no recording is running.
     */
    private ObtainDecibelThread thread;
    private AudioRecoderUtils mRecoderUtils;
    private ShowVolumeHandler volumeHandler;

    @BindView(R.id.recycle_list)
    RecyclerView recyclerView;
    private SayPhraseAdapter adapter;

    private EmptyDefaultView mEmptyView;


    /**
     * Backing list handed to the adapter, so edits here plus notifyDataSetChanged update the
     * screen; it holds only entries that pass the filter in onRequestListSuccess.
     */
    private List<SayHelloNewBean.Data> list = new ArrayList<>();

    private String END_STR = "已完成";
    private String LUING_STR = "滑动取消";

    /**
     * Set only by the microphone permission callback; a press without it asks again instead of
     * recording.
     */
    private boolean isHavePermission = false;
    /**
     * ACTION_DOWN sets 0, the first recorder update sets 1, a kept recording or the 60 s limit
     * sets 2, and cancel or a too-short press sets 0. Commit needs 2.
     */
    private int mRecordState = 0; // 0 未录制 1正在录制 2录制好了
    private UPlayer mPlayer;
    /**
     * Starts at 2 so playRecordStop leaves the player alone until the draft has been played at
     * least once.
     */
    private int mPlayType = 2; //1是创建、2是列表

    /**
     * Set after a successful commit or delete; read in onDestroy to decide whether to post the
     * update event.
     */
    private boolean hasDeleteOrAdd = false;

    /**
     * Tracks whether the add panel is visible so btnAdd can toggle it.
     */
    private boolean isShowAddView = false;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_hello_audio;
    }


    /**
     * After returning from the system settings, a permission dialog that is still open only has
     * its content hidden. It is reached through a weak reference and may already be gone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.hiddenContent();
        }
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的快捷招呼")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonId) {
        // Only the left (back) button is handled; other title buttons do nothing.
        switch (buttonId) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * init
     *
     * @param savedInstanceState
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The presenter gets its view before fetchListData, so its result can be delivered to
        // onRequestListSuccess. The microphone is requested up front so that the first press can
        // already record.
        mPresenter.setIView(this);
        initRecord();
        initPlay();
        initRecycle();
        requestPermission();
        mPresenter.fetchListData();

        // Toggles the add panel on each tap.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowAddView) {
                    showAddView();
                } else {
                    hiddenAddView();
                }
            }
        });
        add_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenAddView();
            }
        });
        // Closes the keyboard and then hides the panel; hiddenAddView also stops draft playback.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboradUtil.closeKeybord(et_name);
                hiddenAddView();
            }
        });
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
        // A commit needs a finished recording (state 2 and a non-empty path in the presenter) and
        // a name that is not blank after trimming. The name is sent as typed, untrimmed, and the
        // first argument is always empty.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPresenter.getVoicePath()) || mRecordState != 2) {
                    ToastUtil.showToast("请录制语音");
                    return;
                } else {
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        ToastUtil.showToast("请输入快捷招呼名称");
                        return;
                    }
                }
                mPresenter.auditSay("", et_name.getText().toString());
            }
        });

        // Recolors the commit button whenever the name changes. It tests the untrimmed text, so
        // the color can show active while the click handler above still refuses a name made only
        // of spaces.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(mPresenter.getVoicePath()) || mRecordState != 2) {
                    btn_commit.setBackgroundResource(R.drawable.gray_25_corners);

                } else {
                    btn_commit.setBackgroundResource(R.drawable.main_color_corners_25);
                }
            }
        });
    }


    /**
     * init 录制
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // volume updates from the background thread are drawn on the UI thread.
        volumeHandler = new ShowVolumeHandler();
        mRecoderUtils = new AudioRecoderUtils();
        mRecoderUtils.setOnAudioStatusUpdateListener(this);
        // An empty click listener makes the panel consume taps so they do not reach views beneath
        // it.
        ll_add_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Recording follows the gesture: press starts it, release keeps or cancels it depending on
        // the finger's travel, and a system cancel discards it.
        iv_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While a video call is active, every event is consumed and nothing is
                        // recorded.
                        if (CallCheckUtil.isOpenSinglePro()) {
                            ToastUtil.showToast("视频聊期间无法录音");
                            return true;
                        }
                        // Returning false here means the rest of this gesture is not delivered, so
                        // a release without permission cannot reach finishRecord.
                        if (!isHavePermission) {
                            requestPermission();
                            return false;
                        }
                        // Stops any playing audio before recording starts.
                        playItemStop();

                        // Only one draft at a time; a finished recording must be removed with the
                        // reset button before recording again.
                        if (mRecordState == 2) {
                            ToastUtil.showToast("录音已完成，可以删除重新录制");
                            return false;
                        }

                        mRecordState = 0;
                        // The down position is kept so that ACTION_UP can measure how far the
                        // finger moved.
                        downX = event.getX();
                        downY = event.getY();
                        initDialogAndStartRecord();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (CallCheckUtil.isOpenSinglePro()) {
                            return true;
                        }
                        // Moving more than 78 dp on either axis cancels the recording; for
                        // example, dragging 100 dp upward discards it. A shorter move keeps it,
                        // although finishRecord can still reset the state to 0 if the press was
                        // too short.
                        float upX = Math.abs(event.getX() - downX);
                        float upY = Math.abs(event.getY() - downY);

                        if (upX > ScreenUtils.dip2px(SayHelloAudioActivity.this, 78) || upY > ScreenUtils.dip2px(SayHelloAudioActivity.this, 78)) {
                            mRecordState = 0;
                            cancelRecord();
                        } else {
                            mRecordState = 2;
                            finishRecord();
                        }

                        break;
                    // ACTION_CANCEL arrives when a parent takes over the gesture; the recording is
                    // discarded.
                    case MotionEvent.ACTION_CANCEL:
                        if (CallCheckUtil.isOpenSinglePro()) {
                            return true;
                        }
                        mRecordState = 0;
                        cancelRecord();
                        break;
                }
                // Returning true keeps the move and release events coming to this listener.
                return true;
            }
        });
    }


    /**
     * init 播放
     */
    private void initPlay() {
        // Draft playback first checks storage permission. It is refused during recording (state 1)
        // and when the presenter has no path, null or empty; otherwise it plays as type 1.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager.checkStorage(SayHelloAudioActivity.this, false, "为了使用打招呼功能，请先同意存储权限。", new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        if (mRecordState == 1) {
                            ToastUtil.showToast("正在录音中");
                        } else {
                            if (mPresenter.getVoicePath() == null) {
                                ToastUtil.showToast("还没有录音");
                                return;
                            }
                            if (mPresenter.getVoicePath().length() == 0) {
                                ToastUtil.showToast("还没有录音");
                                return;
                            }
                            playAudio(mPresenter.getVoicePath(), 1);
                        }
                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        try {
                            // On refusal, a permission dialog is shown where button type 1 opens
                            // the system settings. A weak reference to it is stored for onResume
                            // and onRequestPermissionsResult. Any exception falls back to a toast.
                            PermissonDialog dialog = BaseCommon.showPermissonDialog(SayHelloAudioActivity.this,
                                    1, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {

                                        @Override
                                        public void click(PermissonDialog dialog, int clickTypeId) {
                                            dialog.dismiss();
                                            if (clickTypeId == 1) {
                                                JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                                            }
                                        }
                                    });
                            dialog.show();

                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);

                        } catch (Exception e) {
                            AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                            ToastUtil.showToast("请打开存储权限");
                        }
                    }
                });
            }
        });
    }


    /**
     * recycle
     */
    private void initRecycle() {
        // The empty view's retry refetches the list. The adapter shares the list field and gets a
        // footer. Its callbacks play an item as type 2, stop all playback, or confirm and request
        // a delete by id, whose result arrives in onDelSuccess.
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchListData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SayPhraseAdapter(R.layout.item_hello_phrase, list);
        View view = LayoutInflater.from(this).inflate(R.layout.foot_hello_phrase, null);
        adapter.setEmptyView(mEmptyView);
        adapter.addFooterView(view);
        adapter.setSayPhraseAdapterListener(new SayPhraseAdapter.SayPhraseAdapterListener() {
            @Override
            public void onPlayRecord(String audioUrl) {
                playAudio(audioUrl, 2);
            }

            @Override
            public void onListPlayStop(String audioUrl) {
                playItemStop();

            }

            @Override
            public void onSayDel(SayHelloNewBean.Data data) {
                AppCommon.showNomalAlert(SayHelloAudioActivity.this,"提示","是否要删除招呼？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        mPresenter.delHi(String.valueOf(data.getId()));
                    }

                    @Override
                    public void onCancel(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });

            }

        });
        recyclerView.setAdapter(adapter);
    }


    private void showAddView() {
        isShowAddView = true;
        ll_add_view.setVisibility(View.VISIBLE);

    }

    /**
     * Hiding the panel also closes the keyboard and stops draft playback, but leaves list playback
     * running.
     */
    private void hiddenAddView() {
        isShowAddView = false;
        KeyboradUtil.closeKeybord(et_name);
        ll_add_view.setVisibility(View.GONE);
        playRecordStop();
    }



    /**
     * Microphone check. Success only sets isHavePermission; rejection shows the permission dialog
     * with type 4, using the same settings and fallback pattern as the storage check.
     */
    private void requestPermission() {
        PermissionManager.checkMicPhone(this, "为了使用打招呼功能，请先同意", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                isHavePermission = true;
            }

            @Override
            public void noHasPermissionAndReject() {
                try {
                    PermissonDialog dialog = BaseCommon.showPermissonDialog(SayHelloAudioActivity.this,
                            4, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {

                                @Override
                                public void click(PermissonDialog dialog, int clickTypeId) {
                                    dialog.dismiss();
                                    if (clickTypeId == 1) {
                                        JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                                    }
                                }
                            });
                    dialog.show();
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);

                } catch (Exception e) {
                    AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                    ToastUtil.showToast("请打开录音和存储权限");
                }
            }
        });
    }


    /**
     * clear page
     */
    public void clearEditAll() {
        // Resets only the draft views; callers also reset mRecordState and the presenter's voice
        // fields.
        tv_time.setText("");
        ll_play.setVisibility(View.GONE);
        ll_record.setVisibility(View.VISIBLE);
        iv_reset.setVisibility(View.GONE);
        tv_reset.setVisibility(View.GONE);
        et_name.setText("");
    }


    /**
     * request data
     *
     * @param bean
     */
    @Override
    public void onRequestListSuccess(SayHelloNewBean bean) {
        // Keeps only entries with no image and no text but a non-empty video_url, replacing any
        // previous content. It expects bean.getData() and its list to be non-null.
        list.clear();
        List<SayHelloNewBean.Data> stringList = bean.getData().getHi_infos();

        for (int i = 0; i < stringList.size(); i++) {
            if (TextUtils.isEmpty(stringList.get(i).getImg_url())
                    && TextUtils.isEmpty(stringList.get(i).getContent())
                    && !TextUtils.isEmpty(stringList.get(i).getVideo_url())) {
                list.add(stringList.get(i));
            }
        }

        // When nothing passes the filter, the empty view is shown with type 4 and a prompt to add
        // a greeting.
        if (list != null && list.size() == 0) {
            mEmptyView.showEmpty(4, "来添加你的招呼语吧！");
        }
        adapter.setNewData(list);
    }

    /**
     * 提交后
     */
    @Override
    public void onCommitSuccess() {
        // After a commit, the draft is reset everywhere: the state, the views, the presenter's
        // voice and image fields and both kinds of playback. Then the list is refetched and the
        // panel hidden.
        hasDeleteOrAdd = true;
        mRecordState = 0;
        clearEditAll();
        mPresenter.setVoicePath("");
        mPresenter.setVoiceDuration(0);
        playItemStop();
        playRecordStop();
        mPresenter.setImagePath("");
        mPresenter.fetchListData();
        mPresenter.fetchListData();
        hiddenAddView();
        btn_commit.setBackgroundResource(R.drawable.gray_25_corners);

    }

    /**
     * 刷新入口
     */
    @Override
    public void onRefreshSayView() {

    }

    /**
     * 删除后回调
     *
     * @param id
     */
    @Override
    public void onDelSuccess(String id) {
        // The string id is parsed back to an int, so a non-numeric id throws
        // NumberFormatException. Only the first match is removed, and the break is required
        // because removing inside a for-each would throw ConcurrentModificationException on the
        // next step.
        for (SayHelloNewBean.Data data : list) {
            if (data.getId() == Integer.parseInt(id)) {
                list.remove(data);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
        if (list.size() == 0) {
            if (list != null && list.size() == 0) {
                mEmptyView.showEmpty(4, "来添加你的招呼语吧！");
            }
        }
        hasDeleteOrAdd = true;
    }


    /**
     * 播放
     *
     * @param audioPath 音频路径
     */
    private void playAudio(String audioPath, int type) {
        // Only one player exists, so a running one is stopped and its UI reset before a new
        // UPlayer is created. This activity is registered for its end callback, and either the
        // draft icon (type 1) or the list item with this URL is marked as playing.
        if (mPlayer != null) {
            mPlayer.stop();
            iv_play.setImageResource(R.mipmap.icon_record_play);
            adapter.refreshState(audioPath, false);
        }
        AsyncBaseLogs.makeELog("playAudio--->");
        mPlayer = new UPlayer(audioPath);
        mPlayer.setOnUPlayerLisenter(this);
        mPlayer.start();
        mPlayType = type;
        if (type == 1) {
            iv_play.setImageResource(R.mipmap.icon_record_stop);
        } else {
            adapter.refreshState(audioPath, true);
        }

    }

    /**
     * Stops the player only if the last playback was the draft; the draft icon is always reset.
     */
    private void playRecordStop() {
        if (mPlayType == 1) {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }
        iv_play.setImageResource(R.mipmap.icon_record_play);
    }

    //关闭语音声音
    private void playItemStop() {
        // Stops the player whatever it was playing and clears the playing mark in every list item.
        if (mPlayer != null) {
            mPlayer.stop();
        }
        adapter.refreshState("", false);
    }

    //点击删除按钮
    private void deleteRecord() {
        // Clears the draft views and the presenter's voice fields and greys the commit button; the
        // next press can then record again.
        mRecordState = 0;
        tv_time.setText("");
        ll_record.setVisibility(View.VISIBLE);
        ll_play.setVisibility(View.GONE);
        iv_reset.setVisibility(View.GONE);
        tv_reset.setVisibility(View.GONE);
        mPresenter.setVoicePath("");
        mPresenter.setVoiceDuration(0);
        playRecordStop();
        btn_commit.setBackgroundResource(R.drawable.gray_25_corners);

    }


    @Override
    public void onPlayStop() {
        // Called by UPlayer when playback ends; mPlayType selects which UI to reset.
        if (mPlayType == 1) {
            iv_play.setImageResource(R.mipmap.icon_record_play);
        } else {
            adapter.refreshState("", false);
        }
    }


    /**
     * UpdatePhraseEvent is posted only when something was added or deleted on this page. A
     * recording still in progress (state 1) is stopped so the recorder is not left running, before
     * the views are unbound, as its stop callback writes to them.
     */
    @Override
    protected void onDestroy() {
        if (mRecordState == 1) {
            stopRecording();
        }
        super.onDestroy();
        if (hasDeleteOrAdd) {
            UpdatePhraseEvent event = new UpdatePhraseEvent();
            EventBusUtil.postEventByEventBus(event, "UpdatePhraseEvent");
        }
        // The indicator may still be open if the activity closes during a press.
        if (recordIndicator != null && recordIndicator.isShowing()) {
            recordIndicator.dismiss();
        }
        // The static reference is cleared only if it still holds this activity's view, so a
        // destroyed activity is not kept alive through the static field.
        if (imgView != null && imgView.getContext() == this) {
            imgView = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    private float downX = 0;
    private float downY = 0;


    /**
     * A new dialog and image view are built for each press. Recording starts before the dialog is
     * shown.
     */
    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(this, R.style.like_toast_dialog_style);
        imgView = new ImageView(this);
        imgView.setPadding(ScreenUtils.dip2px(this, 12), 0, 0, 0);
        imgView.setImageResource(R.drawable.rc_ic_volume_0);
        recordIndicator.setContentView(imgView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        startRecording();
        recordIndicator.show();
    }


    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
        }
    };

    /**
     * Last whole-second elapsed time from onUpdate; onStop stores it as the draft duration.
     */
    private long maxTime = 0;

    /**
     * Recorder progress callback. Duration is divided by 1000 and floored: 1999 gives 1 s and
     * 60200 gives 60. The first update marks the recording active (state 1) and swaps to the play
     * panel. At 60 s the state is set to 2 and recording stops; onStop then dismisses the
     * indicator, since no release came.
     */
    @Override
    public void onUpdate(double db, long duration) {
        maxTime = duration / 1000;
        mRecordState = 1;
        tv_time.setText(String.valueOf(maxTime) + "s  " + LUING_STR);
        ll_play.setVisibility(View.VISIBLE);
        ll_record.setVisibility(View.GONE);

        if (maxTime >= 60) {
            mRecordState = 2;
            stopRecording();
            ToastUtil.showToast("最长录音60s");
        }
    }


    @Override
    public void onStop(String filePath) {
        if (mRecordState == 0) {
            File file = new File(FileUtils.checkDirPath(filePath));
            file.delete();
            mPresenter.setVoicePath(""); //保存录音地址
            mPresenter.setVoiceDuration(0); //保存录音时长
            tv_time.setText("");
            iv_play.setImageResource(R.mipmap.icon_record_play);
            ll_record.setVisibility(View.VISIBLE);
            ll_play.setVisibility(View.GONE);
            iv_reset.setVisibility(View.GONE);
            tv_reset.setVisibility(View.GONE);
            btn_commit.setBackgroundResource(R.drawable.gray_25_corners);
        } else {
            mPresenter.setVoicePath(filePath); //保存录音地址
            mPresenter.setVoiceDuration((int) maxTime);//保存录音时长
            tv_time.setText(String.valueOf(maxTime) + "s  " + END_STR);
            iv_play.setImageResource(R.mipmap.icon_record_play);
            ll_record.setVisibility(View.GONE);
            ll_play.setVisibility(View.VISIBLE);
            iv_reset.setVisibility(View.VISIBLE);
            tv_reset.setVisibility(View.VISIBLE);
            // Covers the 60 s auto-stop, where no release dismissed the indicator; after a normal
            // release it is already dismissed.
            if (mRecordState == 2) {
                recordIndicator.dismiss();
            }
            // Same rule as the name watcher: a non-empty name, a path and state 2 make the commit
            // button active.
            if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(mPresenter.getVoicePath()) || mRecordState != 2) {
                btn_commit.setBackgroundResource(R.drawable.gray_25_corners);

            } else {
                btn_commit.setBackgroundResource(R.drawable.main_color_corners_25);
            }
        }
    }

    /**
     * Polls the recorder's peak amplitude every 200 ms. The volatile flag lets exit() on the UI
     * thread stop the loop, which checks it again after each sleep before touching the recorder.
     */
    private class ObtainDecibelThread extends Thread {
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mRecoderUtils == null || !running) {
                    break;
                }
                int x = mRecoderUtils.getmMediaRecorder().getMaxAmplitude();
                Log.e(">>>>>>>录音<<<<<<", x + "");

                if (x != 0) {

                    // Ten times log10 of the amplitude, bucketed in steps of 4. For example,
                    // x=1000 gives 30, which is level 3, and x=32767 gives 45, which is level 7. A
                    // zero amplitude is skipped, since log(0) is negative infinity.
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 20)
                        volumeHandler.sendEmptyMessage(0);
                    else if (f < 24)
                        volumeHandler.sendEmptyMessage(1);
                    else if (f < 28)
                        volumeHandler.sendEmptyMessage(2);
                    else if (f < 32)
                        volumeHandler.sendEmptyMessage(3);
                    else if (f < 36)
                        volumeHandler.sendEmptyMessage(4);
                    else if (f < 40)
                        volumeHandler.sendEmptyMessage(5);
                    else if (f < 44)
                        volumeHandler.sendEmptyMessage(6);
                    else
                        volumeHandler.sendEmptyMessage(7);
                }
            }
        }

    }

    /**
     * Static so it keeps no reference to the activity; it draws into whatever imgView currently
     * holds and ignores messages once that is null.
     */
    private static class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (imgView != null) {
                imgView.setImageResource(res[msg.what]);
            }
        }
    }


    /**
     * The recorder starts before the thread, so getmMediaRecorder is set when polling begins.
     */
    private void startRecording() {

        mRecoderUtils.startRecord();
        thread = new ObtainDecibelThread();
        thread.start();
    }

    /**
     * The thread is told to exit before the recorder stops, so polling ends on its next wake;
     * thread is nulled so a later start creates a fresh one.
     */
    private void stopRecording() {
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mRecoderUtils != null) {
            mRecoderUtils.stopRecord();
        }
    }


    /**
     * mRecordState is set before stopRecording because onStop reads it to decide whether to keep
     * or delete the file; a press under MIN_INTERVAL_TIME ends in state 0.
     */
    private void finishRecord() {
        recordIndicator.dismiss();
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            ToastUtil.showToast("时间太短！");
            mRecordState = 0;
            stopRecording();
        } else {
            mRecordState = 2;
            stopRecording();

        }

    }

    /**
     * Setting state 0 before stopping makes onStop delete the recorded file and clear the draft.
     */
    private void cancelRecord() {
        mRecordState = 0;
        stopRecording();
        recordIndicator.dismiss();
        ToastUtil.showToast("取消录音！");
    }

    /**
     * Held weakly so a dismissed dialog can be collected; it is read in onResume and
     * onRequestPermissionsResult.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;


    /**
     * For request code 11, the permission dialog is dismissed when every result is granted. An
     * empty result array also counts as all granted, because the loop never clears the flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {

            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }


            }
            if (isAllGranted) {// 如果所有的权限都授予了, 则关闭权限弹窗
                PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }


}
