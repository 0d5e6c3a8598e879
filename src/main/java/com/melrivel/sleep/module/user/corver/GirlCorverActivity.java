/*
 * Shows a full-screen vertical pager of cover videos for girls, where one page plays at a time,
 * and offers voice or video call, chat and profile actions for the girl on the current page.
 * initUiAndListener shows a spinner and asks GirlCoverPresenter for data after a delay. The
 * presenter answers through callBack, through noCurrentCallBack (which confirms with a dialog
 * first) or through showNetError (which shows a retry view). The pager listener then drives
 * playVideo, releaseVideo and updateGirlData. currentIndex, mSeekPosition, the loading flags and
 * callType with the two prices are shared state that these callbacks read and write. A first-run
 * guide overlay, gated by the COVER_FIRST preference, holds back autoplay until it is dismissed.
 */
package com.melrivel.sleep.module.user.corver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.CorverBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CoverDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.uikit.viewpager.OnViewPagerListener;
import com.garsatix.uikit.viewpager.ViewPagerLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.corver.adapter.CorverAdapter;
import com.melrivel.sleep.module.user.corver.iview.ICoverView;
import com.melrivel.sleep.module.user.corver.loading.CorverLoading;
import com.melrivel.sleep.module.user.corver.presenter.GirlCoverPresenter;
import com.melrivel.sleep.module.user.corver.ui.CoverEmptyView;
import com.zyao89.view.zloading.Z_TYPE;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * API 17 is required because updateGirlData calls Activity.isDestroyed, which was added at that
 * level; the Router annotation maps the route string to this activity.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
@Router("imhuhu://userInfo/girl_video_activity")
public class GirlCorverActivity extends BaseActivity implements ICoverView {

    /**
     * Builder for the spinner, created lazily in showLoding; its create() produces
     * mZLoadingDialog.
     */
    private CorverLoading mDialogloding;
    private ImageView corver_user_img;
    private TextView corver_name_text;
    private ViewPagerLayoutManager mLayoutManager;
    private RecyclerView mRecycleView;
    private CorverAdapter mCorverAdapter;
    /**
     * Created with the activity on the main thread, so posted runnables touch views safely;
     * onDestroy clears every pending post.
     */
    private Handler mHandler = new Handler();
    /**
     * The adapter is given this same instance, so callBack clears and refills it in place rather
     * than reassigning it, then notifies the adapter.
     */
    private List<CorverBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Adapter position of the page being played; onPause, onResume and updateGirlData all read it.
     */
    private int currentIndex = 0;
    private RelativeLayout corver_state_back;
    private GirlCoverPresenter mGirlCoverPresenter;
    private RelativeLayout corver_chat_btn;
    private String girlName = "";
    /**
     * Playback offset in milliseconds saved by onPause. While it is nonzero, playVideo leaves
     * starting to onPrepared, which seeks first; onPageSelected resets it so a new page starts at
     * zero.
     */
    private int mSeekPosition = 0;
    private RelativeLayout cover_video_back;
    private RelativeLayout cover_voice_back;
    private ImageView cover_video_img;
    private ImageView cover_voice_img;
    /**
     * Per-minute prices of the current girl; videoPrice keeps its old value when she is
     * voice-only.
     */
    private int voicePrice = 0;
    private int videoPrice = 0;
    private TextView cover_bottom_text;
    /**
     * Set when the girl's videoStatus is 0; coverControlState then refuses to enter video mode.
     */
    private boolean isOnlyHasVoice = false;
    private LinearLayout corver_control_back;
    private RelativeLayout cover_bottom_btn;
    /**
     * 0 means voice and 1 means video; it decides which call the bottom button places and at which
     * price.
     */
    private int callType = 0;
    /**
     * Guards the show/hide pair so the spinner is never stacked and is dismissed at most once.
     */
    private boolean isShowLoding = false;
    /**
     * True from playVideo until the first frame renders; the delayed spinner in playVideo shows
     * only while it is still true.
     */
    private boolean isLoding = true;
    /**
     * Nulled after dismissal, so the next showZLoadingDialog builds a fresh dialog.
     */
    private Dialog mZLoadingDialog;
    /**
     * Starts as the intent's id extra, then updateGirlData overwrites it with the id of the girl
     * on the current page; fetch, chat, profile and call actions all use it.
     */
    private String inComeId;
    private TextView cover_tip;

    private TextView cover_bottom_right_text;
    private RelativeLayout firstView;
    private RelativeLayout cover_back_view;
    private RelativeLayout cover_close_view;

    private ImageView cover_nown_btn;
    private CoverEmptyView emptyView;
    private RelativeLayout empty_view;
    private RelativeLayout rootView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_corver;
    }

    /**
     * The toolbar is hidden in initToolBar; only the LEFT title button is handled, and it closes
     * the screen.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonId) {
        switch (buttonId) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * The pixel format is set before the base onCreate runs, so it is in place before any view is
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Binds the views and wires the click handlers, attaches the pager, shows the spinner,
     * schedules the first fetch and registers the page listener.
     */
    @Override
    public void initUiAndListener() {
        rootView = (RelativeLayout) findViewById(R.id.cover_root_view);
        firstView = (RelativeLayout) findViewById(R.id.cover_first_view);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        // The guide overlay shows until the preference is written; onInitComplete checks the same
        // condition before it autoplays.
        if (isShowFirst()) {
            firstView.setVisibility(View.VISIBLE);
            // Swallow clicks so the guide overlay blocks the views beneath it
            firstView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            firstView.setVisibility(View.GONE);
        }
        cover_nown_btn = (ImageView) findViewById(R.id.cover_nown_btn);
        // The girl id comes from the intent extra "id", defaulting to an empty string.
        inComeId = (String) getParamsFromActivity("id", "");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mGirlCoverPresenter = new GirlCoverPresenter(this);
        cover_bottom_text = (TextView) findViewById(R.id.cover_bottom_text);
        cover_bottom_right_text = (TextView) findViewById(R.id.cover_bottom_right_text);
        corver_state_back = (RelativeLayout) findViewById(R.id.corver_state_back);
        cover_back_view = (RelativeLayout) findViewById(R.id.cover_back_view);
        cover_close_view = (RelativeLayout) findViewById(R.id.cover_close_view);
        corver_name_text = (TextView) findViewById(R.id.corver_name_text);
        corver_user_img = (ImageView) findViewById(R.id.corver_user_img);
        corver_chat_btn = (RelativeLayout) findViewById(R.id.corver_chat_btn);
        cover_video_back = (RelativeLayout) findViewById(R.id.cover_video_back);
        cover_voice_back = (RelativeLayout) findViewById(R.id.cover_voice_back);
        cover_video_img = (ImageView) findViewById(R.id.cover_video_img);
        cover_voice_img = (ImageView) findViewById(R.id.cover_voice_img);
        corver_control_back = (LinearLayout) findViewById(R.id.corver_control_back);
        cover_bottom_btn = (RelativeLayout) findViewById(R.id.cover_bottom_btn);
        cover_tip = (TextView) findViewById(R.id.cover_tip);
        // Both the back view and the close view dismiss the spinner and then finish.
        cover_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCovers();
            }
        });
        cover_close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCovers();
            }
        });
        corver_chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat target id uses the same "girl_" prefix as the call targets in the
                // bottom button handler.
                RongIM.getInstance().startPrivateChat(GirlCorverActivity.this, "girl_" + inComeId, girlName);
            }
        });
        corver_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile route carries the id of the girl currently displayed, because
                // updateGirlData keeps inComeId in step with the page.
                String url = "imhuhu://userInfo/girl_detail_activity?id=";
                url += inComeId;
                RouterUtil.openActivityByRouter(GirlCorverActivity.this, url);
            }
        });
        // Writing "1" makes isShowFirst false on later visits. The overlay is hidden at once and
        // page 0 is started by hand, because onInitComplete skipped playback while the guide was
        // up.
        cover_nown_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("COVER_FIRST", "1");
                firstView.animate().alpha(0).setDuration(0).start();
                firstView.setVisibility(View.GONE);
                playVideo(0);
            }
        });
        cover_video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests video mode; for a voice-only girl coverControlState falls back to voice
                // with a toast.
                coverControlState(1);
            }
        });
        cover_voice_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverControlState(0);
            }
        });
        cover_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged first; then a 1v1 call is placed with the price for
                // the selected mode.
                if (callType == 0) {
                    MobclickAgent.onEvent(mContext, "girl_list_audio_click");
                    SingleCallEntrance.getInstance().callTo1v1(GirlCorverActivity.this, "girl_" + String.valueOf(inComeId), voicePrice, CallEnums.CallMediaType.AUDIO);
                } else {
                    MobclickAgent.onEvent(mContext, "girl_list_video_click");
                    SingleCallEntrance.getInstance().callTo1v1(GirlCorverActivity.this, "girl_" + String.valueOf(inComeId), videoPrice, CallEnums.CallMediaType.VIDEO);
                }
            }
        });
        mRecycleView = (RecyclerView) findViewById(R.id.corver_recycler);
        // A vertical pager that snaps one item per page and reports page events through the
        // listener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mCorverAdapter = new CorverAdapter(GirlCorverActivity.this, listBeanList);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mCorverAdapter);
        // The spinner covers the fetch delay; it is hidden later by a video render, prepare or
        // error event, or by showEmptyView.
        showLoding();
        // The fetch runs 700 ms later; if the activity is destroyed first, onDestroy removes this
        // runnable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGirlCoverPresenter.fetchListData(inComeId);
            }
        }, 700);
        initListener();
    }

    /**
     * The preference holds a string. String.valueOf turns any stored value into text, and the
     * default "0" means the guide has not been dismissed yet.
     */
    private boolean isShowFirst() {
        return String.valueOf(SPUtils.get("COVER_FIRST", "0")).equals("0");
    }

    /**
     * On the first resume the list is still empty and nothing plays. After a pause, the saved
     * mSeekPosition makes playVideo wait for onPrepared to seek and start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (listBeanList.size() > 0) {
            playVideo(currentIndex);
        }
    }

    /**
     * Saves the position and stops the current page. If its item view is not attached, no position
     * is saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (listBeanList.size() > 0) {
            View itemView = mRecycleView.getLayoutManager().findViewByPosition(currentIndex);
            if (itemView != null) {
                final FullScreenVideoView videoView = (FullScreenVideoView) itemView.findViewById(R.id.video_view);
                ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                // The thumbnail is restored with zero duration, so it covers the stopped frame at
                // once.
                imgThumb.animate().alpha(1).setDuration(0).start();
                mSeekPosition = videoView.getCurrentPosition();
                videoView.stopPlayback();
            }
        }
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // When the pager first lays out, page 0 plays unless the guide is still showing;
                // in that case the spinner is hidden so the guide is visible.
                if (!isShowFirst()) {
                    playVideo(0);
                } else {
                    hiddenLoding();
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Restores the thumbnail on attached child 0 when isNext is true, else on child 1.
                // These are child indexes, not adapter positions; playback is stopped only if the
                // released page is the one playing.
                updateVideoData(isNext ? 0 : 1);
                if (currentIndex == position) {
                    releaseVideo(position);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The offset is reset so a newly selected page starts at zero. Reselecting the
                // same page does not restart it, but the header is still refreshed.
                mSeekPosition = 0;
                if (currentIndex != position) {
                    playVideo(position);
                }
                currentIndex = position;
                updateGirlData();
            }
        });
    }

    /**
     * Looks up the item view for the position; if it is not laid out yet, nothing happens apart
     * from isLoding being set to true.
     */
    private void playVideo(final int position) {
        isLoding = true;
        // Equivalent to position < size; with an empty list, size - 1 is -1 and no position
        // passes.
        if (listBeanList != null && position <= listBeanList.size() - 1) {
            CorverBean.ListBean listBean = listBeanList.get(position);
            View itemView = mRecycleView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                final ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                final FullScreenVideoView videoView = (FullScreenVideoView) itemView.findViewById(R.id.video_view);
                videoView.setKeepScreenOn(true);
                videoView.setVideoURI(Uri.parse(listBean.getVideoUrl()));
                // With no saved offset, playback starts now and the spinner is deferred. With an
                // offset, starting waits for onPrepared so the seek happens first.
                if (mSeekPosition == 0) {
                    // Shows the spinner only if the first frame has not rendered within 1 s;
                    // clearing isLoding keeps it to one showing per playVideo call.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoding) {
                                showLoding();
                                isLoding = false;
                            }
                        }
                    }, 1000);
                    videoView.start();
                }
                // Looping is set on every info event. Rendering start fades the thumbnail out over
                // 200 ms and hides the spinner. Any other info event also hides the spinner but
                // returns false as unhandled.
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        mp.setLooping(true);
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            imgThumb.animate().alpha(0).setDuration(200).start();
                            isLoding = false;
                            hiddenLoding();
                        } else {
                            hiddenLoding();
                            return false;
                        }
                        return true;
                    }
                });
                videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        Log.e("surfaceCreated", "surfaceCreated");
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        Log.e("surfaceCreated", "c");
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        Log.e("surfaceCreated", "d");
                    }
                });
                // Hides the spinner on failure. Returning false tells MediaPlayer the error was
                // not handled, which leads to the completion listener being called.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        hiddenLoding();
                        return false;
                    }
                });
                // For a resumed page, seeks to the saved offset before starting. The size listener
                // rescales the view once the video's real dimensions are known.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        hiddenLoding();
                        if (mSeekPosition != 0) {
                            videoView.seekTo(mSeekPosition);
                            videoView.start();
                        }
                        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                float videoproportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                                refreshPortraitScreen(videoView, ScreenUtils.getScreenHeight(GirlCorverActivity.this), mp.getVideoWidth(), mp.getVideoHeight(), videoproportion);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Stops the page's video only while its item view is still attached.
     */
    private void releaseVideo(final int position) {
        View itemView = mRecycleView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            FullScreenVideoView videoView = (FullScreenVideoView) itemView.findViewById(R.id.video_view);
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    }

    /**
     * index is a child index within the RecyclerView; the thumbnail fades back in with the default
     * animation duration.
     */
    private void updateVideoData(int index) {
        View itemView = mRecycleView.getChildAt(index);
        if (itemView != null) {
            ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            imgThumb.animate().alpha(1).start();
        }
    }

    /**
     * Expects listBeanList to hold an entry at currentIndex, because get throws otherwise.
     * Refreshes the header and prices for that girl and picks the default call mode.
     */
    private void updateGirlData() {
        CorverBean.ListBean listBean = listBeanList.get(currentIndex);
        inComeId = String.valueOf(listBean.getGirl().getId());
        if (StringUtils.isEmpty(listBean.getGirl().getHeadImg())) {
            corver_user_img.setImageResource(R.mipmap.touxiang);
        } else if (!isDestroyed()) {
            GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getGirl().getHeadImg(), corver_user_img, R.mipmap.touxiang, R.mipmap.touxiang);
        }
        girlName = listBean.getGirl().getUsername();
        corver_name_text.setText(girlName);
        cover_tip.setText(listBean.getGirl().getInfo());
        // A voice-only girl gets only voicePrice and voice mode. Others get both prices and start
        // in video mode.
        if (listBean.getGirl().getVideoStatus() == 0) {//只能语音
            isOnlyHasVoice = true;
            voicePrice = listBean.getGirl().getPrice();
            coverControlState(0);
        } else {
            isOnlyHasVoice = false;
            voicePrice = listBean.getGirl().getPrice();
            videoPrice = listBean.getGirl().getVideoPrice();
            coverControlState(1);
        }
    }

    /**
     * Sets callType, then restyles the two mode buttons and the bottom button and shows the
     * matching per-minute price. For a voice-only girl, a video request resets callType to 0,
     * shows a toast and leaves the styling unchanged.
     */
    private void coverControlState(int type) {
        callType = type;
        if (type == 0) {//语音
            cover_bottom_text.setText("语音聊天");
            cover_bottom_btn.setBackgroundResource(R.drawable.corver_bottom_pink_corner);
            cover_video_back.setBackgroundResource(R.drawable.cover_control_item_nomal_coners);
            cover_video_img.setImageResource(R.mipmap.cover_shipin_n);
            cover_voice_back.setBackgroundResource(R.drawable.cover_control_item_select_coners);
            cover_voice_img.setImageResource(R.mipmap.cover_yuyin);
            cover_bottom_right_text.setText("（" + voicePrice + "金币/分钟）");
        } else {//视频
            if (isOnlyHasVoice) {//只能语音
                callType = 0;
                ToastUtil.showToast("对方未开启视频");
            } else {
                cover_video_back.setBackgroundResource(R.drawable.cover_control_item_select_coners);
                cover_video_img.setImageResource(R.mipmap.cover_shipin);
                cover_voice_back.setBackgroundResource(R.drawable.cover_control_item_nomal_coners);
                cover_voice_img.setImageResource(R.mipmap.cover_yuyin_n);
                cover_bottom_btn.setBackgroundResource(R.drawable.cover_bottom_corners);
                cover_bottom_text.setText("视频聊天");
                cover_bottom_right_text.setText("（" + videoPrice + "金币/分钟）");
            }
        }
    }

    /**
     * Creates the builder on first use; nothing is shown if a spinner is already up or the
     * activity is finishing.
     */
    private void showLoding() {
        if (mDialogloding == null) {
            mDialogloding = new CorverLoading(GirlCorverActivity.this);
        }
        if (!isShowLoding && !isFinishing()) {
            isShowLoding = true;
            mDialogloding.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                    .setLoadingColor(Color.parseColor("#ffffff"))//颜色
                    .setHintText("")
                    .setHintTextColor(Color.GRAY)
                    .setDialogBackgroundColor(Color.parseColor("#00000000"));
            showZLoadingDialog();
        }
    }

    /**
     * Reuses a live dialog, or else builds one from the builder.
     */
    private void showZLoadingDialog() {
        if (mZLoadingDialog != null) {
            mZLoadingDialog.show();
        } else {
            mZLoadingDialog = mDialogloding.create();
            Window window = mZLoadingDialog.getWindow();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity, so the
            // pager and buttons keep working while it spins.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mZLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back-key event, with repeat count 0, closes both the dialog
                    // and the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        finish();
                    }
                    return false;
                }
            });
            mZLoadingDialog.show();
        }
    }

    /**
     * Acts only if a spinner is marked shown; nulling mZLoadingDialog forces a rebuild on the next
     * show.
     */
    private void hiddenLoding() {
        if (isShowLoding) {
            isShowLoding = false;
            mDialogloding.dismiss();
            if (mZLoadingDialog.isShowing()) {
                mZLoadingDialog.dismiss();
                mZLoadingDialog = null;
            }
        }
    }

    /**
     * The spinner is dismissed before finishing, so no dialog stays attached to the closing
     * window.
     */
    private void closeCovers() {
        hiddenLoding();
        finish();
    }

    /**
     * Computes a size that fills the screen in both dimensions, cropping any overflow. For both
     * dimensions larger, take 2160x4000 on 1080x1920: the ratios are 2.0 and 2.08, so height
     * becomes 4000 / 2.0 = 2000 and width 1080.
     */
    private void refreshPortraitScreen(FullScreenVideoView videoPlayView, int screenHeight, int mVideoWidth, int mVideoHeight, float videoproportion) {
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            double verticalMultiple, multipleF;
            int width = mVideoWidth;
            int height = mVideoHeight;
            int screenWidth = ScreenUtils.getScreenWidth(this);
            if (mVideoHeight > 0 && mVideoWidth > 0) {
                if (mVideoWidth > screenWidth) {
                    // For 2160x3840 on 1080x1920 both ratios are 2.0, so the else branch gives a
                    // width of 2160 / 2.0 = 1080 and a height of 1920.
                    if (mVideoHeight > screenHeight) {
                        verticalMultiple = twoDecimal((double) mVideoWidth / screenWidth);
                        multipleF = twoDecimal((double) mVideoHeight / screenHeight);
                        if (verticalMultiple < multipleF) {
                            height /= verticalMultiple;
                            if (height < screenHeight) {
                                height = screenHeight;
                            }
                            width = screenWidth;
                        } else {
                            width /= multipleF;
                            if (width < screenWidth) {
                                width = screenWidth;
                            }
                            height = screenHeight;
                        }
                    } else {
                        // Width overflows but height fits. For example, 1280x720 on 1080x1920:
                        // ratio 0.375, width 1280 / 0.375 = 3413, height 1920. The compound /=
                        // narrows the double result back to int by truncation.
                        verticalMultiple = (double) mVideoHeight / screenHeight;
                        width /= verticalMultiple;
                        height = screenHeight;
                    }
                } else {
                    // Height overflows but width fits. For 720x2400 on 1080x1920, the ratio is
                    // 0.667, so height becomes 2400 + 800 = 3200 and width 1080.
                    if (mVideoHeight > screenHeight) {
                        verticalMultiple = (double) mVideoWidth / screenWidth;
                        height += height * (1 - verticalMultiple);
                        width = screenWidth;
                    } else {
                        // Both dimensions fit. For 720x1280 on 1080x1920 the scale is 1.5, which
                        // gives 1920, the exact screen height.
                        verticalMultiple = (double) screenWidth / width;
                        height += height * (verticalMultiple - 1);
                        // If width scaling still leaves the height short, both are stretched to
                        // the height. For 640x360, the height becomes 607; the factor is 1920 /
                        // 607 = 3.163, giving width 3416 and height 1920.
                        if (height < screenHeight) {
                            multipleF = (double) screenHeight / height;
                            width = (int) (screenWidth + screenWidth * (multipleF - 1));
                            height = screenHeight;
                        } else {
                            width = screenWidth;
                        }

                    }
                }
            }

            // Sets the surface buffer size and the view's measured size, then asks for a new
            // layout pass.
            videoPlayView.getHolder().setFixedSize(width, height);
            videoPlayView.setMeasure(width, height);
            videoPlayView.requestLayout();
        }
    }

    /**
     * Rounds half up to two places, for example 2.0833 to 2.08. new BigDecimal(double) takes the
     * exact binary value, so a decimal-looking halfway value may round down.
     */
    private double twoDecimal(double f) {
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Fills the list with 100 consecutive copies of the cover list; for example, 3 covers give 300
     * pages, and index 3 shows the same item as index 0. Playback is not started here; the pager's
     * onInitComplete starts the first page.
     */
    @Override
    public void callBack(final CorverBean corverBean) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Cleared first, so a retry fetch replaces the pages instead of appending to them.
        listBeanList.clear();
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < corverBean.getData().getCoverList().size(); j++) {
                CorverBean.ListBean listBean = corverBean.getData().getCoverList().get(j);
                listBeanList.add(listBean);
            }
        }
        mCorverAdapter.notifyDataSetChanged();
        corver_name_text.setVisibility(View.VISIBLE);
        corver_user_img.setVisibility(View.VISIBLE);
        corver_state_back.setVisibility(View.VISIBLE);
        corver_control_back.setVisibility(View.VISIBLE);
        cover_bottom_btn.setVisibility(View.VISIBLE);
        cover_tip.setVisibility(View.VISIBLE);
        // With an empty cover list, this call's get(currentIndex) throws.
        updateGirlData();
    }

    /**
     * Shows a prompt dialog; only when the user confirms are the same data loaded as in callBack.
     */
    @Override
    public void noCurrentCallBack(final CorverBean corverBean, String errorMsg) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        AppCommon.showCoverDialog(mContext, "提示", new CoverDialog.CoverDialogLisenter() {
            @Override
            public void onClick() {
                callBack(corverBean);
            }
        });
    }

    /**
     * Runs the base error handling, then replaces the spinner with the retry view.
     */
    @Override
    public void showNetError(String errorMsg, int status) {
        super.showNetError(errorMsg, status);
        showEmptyView();
    }

    /**
     * The retry view is created and added to the container only the first time. Tapping it
     * refetches with the current inComeId without showing a spinner.
     */
    private void showEmptyView() {
        hiddenLoding();
        if (emptyView == null) {
            emptyView = new CoverEmptyView(this);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGirlCoverPresenter.fetchListData(inComeId);
                }
            });
            empty_view.addView(emptyView);
        }
    }

    /**
     * Dismisses the spinner, then removes every pending runnable, such as the delayed fetch and
     * the delayed spinner, so none of them runs after destruction.
     */
    @Override
    protected void onDestroy() {
        hiddenLoding();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
