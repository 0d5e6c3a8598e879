/*
 * Shows the user's video-show entry, lets them pick a short video, plays it muted and looping as a
 * preview, and submits it for review. On start, the presenter fetches the server record and calls
 * refreshVideoShowInfo. That method maps the audit status to an action type (0–4), and
 * setActionType stores the type in the presenter and switches the visible views. A picked video
 * passes a duration check, becomes the presenter's local path and plays locally. Submitting may
 * first compress the file with EpEditor, then hands off to the presenter, whose commitSuccess or
 * commitFail callbacks delete any temporary compressed file. The presenter holds the shared state:
 * local path, server path, width, height and action type.
 */
package com.melrivel.girlcentre.ui;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.picture.AppCompressImageUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.google.gson.Gson;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.girlcentre.R;
import com.melrivel.girlcentre.R2;
import com.melrivel.girlcentre.iview.IVideoShowView;
import com.melrivel.girlcentre.presenter.VideoShowPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements IVideoShowView so the presenter can call back into refreshVideoShowInfo,
 * commitSuccess and commitFail.
 */
public class VideoShowActivity extends BaseActivity<VideoShowPresenter> implements IVideoShowView {
    public static final String TAG = "VideoShowActivity";
    @BindView(R2.id.tv_age)
    TextView ageView;
    @BindView(R2.id.tv_price)
    TextView priceView;
    @BindView(R2.id.tv_name)
    TextView nameView;
    /**
     * headView is the user's avatar; it fades to transparent when video rendering starts and back
     * to opaque whenever playback stops or fails.
     */
    @BindView(R2.id.iv_img)
    ImageView headView;
    /**
     * chatHeadView shows the avatar in state 0 and a frame of the current video (local path or
     * server info) in the other states.
     */
    @BindView(R2.id.iv_head)
    ImageView chatHeadView;
    @BindView(R2.id.video_img)
    ImageView previewImage;
    @BindView(R2.id.vv_video)
    FullScreenVideoView videoView;
    /**
     * previewView is visible in every action type except 0, where btnUpload takes its place.
     */
    @BindView(R2.id.ll_preview)
    LinearLayout previewView;
    @BindView(R2.id.tv_tag)
    TextView tagView;
    @BindView(R2.id.iv_close)
    ImageView deleteBtn;
    /**
     * remarkText holds the rejection message from the audit's extra_json and is only made visible
     * in action type 4.
     */
    @BindView(R2.id.tv_remind)
    TextView remarkText;
    @BindView(R2.id.ll_upload)
    LinearLayout btnUpload;
    @BindView(R2.id.btn_commit)
    TextView commitBtn;
    /**
     * Last audit record received from the server, or null if nothing was ever submitted; the close
     * button uses it to restore the server-side state after a local pick is discarded.
     */
    private VideoShowIndexBean.VideoShowStatus videoShowData;

    private WeakReference<PermissonDialog> mPermissionDialog;
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts playback just in
     * that case; rendering start also clears it.
     */
    private boolean isPause = false;

    /**
     * Records whether the last startVideo call used the local file path or the server URI.
     */
    private boolean isPlayingLocal = false;
    /**
     * True from a successful compression until the next commit callback; tells commitSuccess and
     * commitFail that the presenter's path points at a temporary compressed file that must be
     * deleted.
     */
    private boolean isEpEditor = false;
    /**
     * The user's picked file path, saved before the compressed output replaces it in the
     * presenter, so commitFail can switch back to it.
     */
    private String originalVideoPath;
    /**
     * EpEditor callbacks are posted through this main-looper handler, so mPresenter.uploadVideo
     * runs on the main thread whichever thread the editor calls back on.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper());
    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_show;
    }


    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder
                .setMiddleTitleText("视频秀")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * setIView must run before fetchVideoIndex, because the fetched data comes back through
     * refreshVideoShowInfo on this view. The avatar and nickname shown here are the defaults until
     * a server record or a picked video replaces the images.
     */
    @Override
    public void initUiAndListener(Bundle bundle) {
        mPresenter.setIView(this);
        videoView.setZOrderOnTop(false);
        mPresenter.fetchVideoIndex();

        GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), chatHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        nameView.setText(UserStorage.getInstance().getNickName());
    }

    /**
     * If the permission dialog is still up when the user comes back (for example from system
     * settings), only its content is hidden. Video resumes only if onPause was the one that paused
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.hiddenContent();
        }
        if (isPause) {
            isPause = false;
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            isPause = true;
        }
    }

    /**
     * 选择视频
     */
    private void goToFile() {
        // With storage permission granted, opens the picker in single-select mode for one video
        // without camera, under request code 2, which onActivityResult handles. The same intent is
        // built again for request code 11 in onRequestPermissionsResult, so both must be changed
        // together.
        PermissionManager.checkStorage(this, false, "为了使用视频秀功能，请先同意存储权限。", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                AndroidImagePicker.getInstance().setSelectMode(1);
                Intent intent = new Intent();
                intent.putExtra("default_select_type", 2);
                intent.putExtra("image_limit", 1);
                intent.putExtra("default_show_camera", false);
                intent.putExtra("default_title", "选择视频");
                intent.setClass(VideoShowActivity.this, ImagesGridActivity.class);
                startActivityForResult(intent, 2);
            }

            @Override
            public void noHasPermissionAndReject() {
                BaseCommon.showPermissonDialog(VideoShowActivity.this, 1, "需要以下权限，以正常使用视频秀功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                    @Override
                    public void click(PermissonDialog dialog, int buttonIndex) {
                        dialog.dismiss();
                        // Button index 1 sends the user to the app's system permission settings;
                        // any other index only closes the dialog.
                        if (buttonIndex == 1) {
                            JumpPermissionManagement.GoToSetting(VideoShowActivity.this);
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 上传视频
     **/
    private void uploadVideo() {
        // Width and height are reset to 0 when a video is picked and only filled in by
        // resetVideoScreen once playback reports a size. For example, 1920×1080 is refused here,
        // while 1080×1920 or unknown (0×0) passes.
        if (mPresenter != null && mPresenter.getVideoWidth() > mPresenter.getVideoHeight()) {
            ToastUtil.showToast("请选择竖屏视频");
            return;
        }
        // Preview playback is stopped before the file is read for compression or upload.
        stopVideo();

        try {
            // Files that fail checkVideoSize are re-encoded into COMPRESS_VIDEO under a random
            // .mp4 name; the others go to the presenter unchanged. The directory is created if it
            // is missing.
            if (!FileUtils.checkVideoSize(FileUtils.getFileSize(new File(mPresenter.getVideoPath())))) {
                final String out_path = Constants.COMPRESS_VIDEO + "/" + AppCompressImageUtil.getRandomFileName() + ".mp4";
                File file = new File(Constants.COMPRESS_VIDEO);
                if (!file.exists()) {
                    file.mkdirs();
                }

                AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + mPresenter.getVideoPath() + "==" + mPresenter.getVideoWidth() + "*" + mPresenter.getVideoHeight());

                EpVideo epVideo = new EpVideo(mPresenter.getVideoPath());
                EpEditor.OutputOption outputOption = new EpEditor.OutputOption(out_path);

                int height;

                outputOption.setWidth(960);
                // Height keeps the source aspect at a fixed width of 960. For example, 600×1001
                // gives 1001/600×960 = 1601.6, truncated to 1601, then raised to the even 1602. If
                // both dimensions are 0, 0f/0 is NaN, the int cast yields 0, and 640 is used.
                height = (int) (((float) mPresenter.getVideoHeight() / mPresenter.getVideoWidth()) * 960);
                //检查是否是2的整倍数
                if (height % 2 != 0) {
                    height += 1;
                }
                outputOption.setHeight(height == 0 ? 640 : height);


                outputOption.frameRate = 30;
                outputOption.bitRate = 3;

                showDialogLoading("正在提交...");
                EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        AsyncBaseLogs.makeELog("处理完成" + out_path);

                        // On success, the presenter's path is swapped to the compressed file and
                        // the original is kept, so the commit callbacks can delete the temporary
                        // file and, on failure, restore the original.
                        originalVideoPath = mPresenter.getVideoPath();
                        mPresenter.setVideoPath(out_path);
                        isEpEditor = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.uploadVideo();
                            }
                        });
                    }

                    // If compression fails, the original file is uploaded instead; isEpEditor
                    // stays false, so no file is deleted afterwards.
                    @Override
                    public void onFailure() {
                        AsyncBaseLogs.makeELog("视频处理失败");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.uploadVideo();
                            }
                        });
                    }

                    @Override
                    public void onProgress(float v) {
                        AsyncBaseLogs.makeELog("压缩进度：" + v);
                    }
                });
            } else {
                AsyncBaseLogs.makeELog(getClass(), "直接上传视频：" + mPresenter.getVideoPath());


                mPresenter.uploadVideo();
            }
        } catch (Exception e){
            // Any exception while sizing or preparing compression also falls back to uploading the
            // original file directly.
            AsyncBaseLogs.makeELog("视频处理出错："+e.getMessage());
            mPresenter.uploadVideo();
        }
    }

    /**
     * The commit button does double duty. In action types 3 and 4 it reads "change video" and
     * reopens the picker; otherwise it submits, but only once a local path exists.
     */
    @OnClick({R2.id.ll_upload, R2.id.btn_commit, R2.id.iv_close})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_upload) {
            goToFile();
        } else if (view.getId() == R.id.btn_commit) {
            if (mPresenter.getActionType() == 3 || mPresenter.getActionType() == 4) {
                goToFile();
            } else {
                if (TextUtils.isEmpty(mPresenter.getVideoPath())) {
                    ToastUtil.showToast("请选择提交的视频");
                    return;
                }

                uploadVideo();
            }
        } else if (view.getId() == R.id.iv_close) {
            // Discarding a local pick first resets to type 0. If a server audit exists, it then
            // re-applies the same status mapping as refreshVideoShowInfo and replays the server
            // video, so the two mappings must stay in step.
            mPresenter.clearVideoInfo();
            setActionType(0);
            stopVideo();
            headView.animate().alpha(1f).setDuration(200).start();

            if (videoShowData != null) {
                if (videoShowData.getStatus() == 0) {//审核中
                    setActionType(2);
                } else if (videoShowData.getStatus() == 1) {//审核通过
                    setActionType(3);
                } else if (videoShowData.getStatus() == 2) {//审核不通过
                    if (!TextUtils.isEmpty(videoShowData.getExtra_json())) {
                        // extra_json is parsed as a BaseBean, and its msg is the rejection reason.
                        // An empty string is set when there is none, so an older reason does not
                        // stay on screen.
                        BaseBean baseBean = new Gson().fromJson(videoShowData.getExtra_json(), BaseBean.class);
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                            remarkText.setText(baseBean.getMsg());
                        } else {
                            remarkText.setText("");
                        }
                    } else {
                        remarkText.setText("");
                    }
                    setActionType(4);
                }

                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, videoShowData.getInfo(), previewImage, 0, 0);
                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, videoShowData.getInfo(), chatHeadView, 0, 0);
                mPresenter.setServiceVideoPath(videoShowData.getInfo());
                startVideo(false);
            }
        }
    }

    @Override
    public void refreshVideoShowInfo(VideoShowIndexBean.Data data) {
        // Status 0, 1 and 2 map to action types 2, 3 and 4. Any other status leaves the type
        // unchanged but still loads the preview and plays the server video.
        if (data.getAudit() == null) {//未提审
            setActionType(0);
        } else {
            videoShowData = data.getAudit();
            if (data.getAudit().getStatus() == 0) {//审核中
                setActionType(2);
            } else if (data.getAudit().getStatus() == 1) {//审核通过
                setActionType(3);
            } else if (data.getAudit().getStatus() == 2) {//审核不通过
                if (!TextUtils.isEmpty(data.getAudit().getExtra_json())) {
                    BaseBean baseBean = new Gson().fromJson(data.getAudit().getExtra_json(), BaseBean.class);
                    if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                        remarkText.setText(baseBean.getMsg());
                    } else {
                        remarkText.setText("");
                    }
                } else {
                    remarkText.setText("");
                }
                setActionType(4);
            }

            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, data.getAudit().getInfo(), previewImage, 0, 0);
            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, data.getAudit().getInfo(), chatHeadView, 0, 0);
            mPresenter.setServiceVideoPath(data.getAudit().getInfo());
            startVideo(false);
        }
        // Age and price are shown whether or not an audit exists; for example, an age of 22 shows
        // as "22岁".
        ageView.setText(data.getAge() + "岁");
        priceView.setText(data.getVedio_price() + "金币/分钟");
    }

    /**
     * After a successful submission, the view shows the in-review state and plays from the
     * presenter's service path.
     */
    @Override
    public void commitSuccess() {
        ToastUtil.showToast("提交成功");
        setActionType(2);
        startVideo(false);
        // Only a compressed upload deletes its temporary file and clears the presenter's video
        // info; an uncompressed pick stays in the presenter.
        if (isEpEditor) {
            isEpEditor = false;
            File file = new File(mPresenter.getVideoPath());
            if (file.exists()) {
                file.delete();
            }
            mPresenter.clearVideoInfo();
        }
    }

    @Override
    public void commitFail() {
        // A failed commit also removes the temporary compressed file and goes back to the
        // user's original video before the local preview restarts.
        if (isEpEditor) {
            isEpEditor = false;
            File file = new File(mPresenter.getVideoPath());
            if (file.exists()) {
                file.delete();
            }
            mPresenter.setVideoPath(originalVideoPath);
        }
        // After any restore above, the local preview replays from the presenter's path, which is
        // the user's picked file again.
        startVideo(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection is read from the AndroidImagePicker singleton, not from the result intent.
        // Results with other codes, empty selections or items whose type is not 1 fall through to
        // the superclass.
        if (resultCode == RESULT_OK && requestCode == 2) {
            List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
            if (images == null || images.size() == 0) {
                return;
            }
            if (images.size() == 1) {
                if (images.get(0).getType() == 1) {
                    showDialogLoading("处理中...");

                    String path = images.get(0).getPath();
                    long size = images.get(0).size;
                    // Duration is in milliseconds and must lie in 1000–16000. For example, 15500
                    // is accepted, 800 shows the too-short toast, and 17000 shows the too-long
                    // toast.
                    int duration = (int) images.get(0).duration;
                    AsyncBaseLogs.makeELog(getClass(), "size:" + images.get(0).videoWidth + "*" + images.get(0).videoHeight);
                    if (StringUtils.isNotEmpty(path)) {
                        AsyncBaseLogs.makeELog(getClass(), "duration:" + duration);
                        if (duration <= 16000) {
                            if (duration >= 1000) {
                                int videoWidth = images.get(0).videoWidth;
                                int videoHeight = images.get(0).videoHeight;
                                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, previewImage, 0, 0);
                                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, chatHeadView, 0, 0);
                                // Dimensions are zeroed rather than copied from the picker, so
                                // resetVideoScreen fills them from the size the player reports.
                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                mPresenter.setVideoPath(path);
                                setActionType(1);
                                startVideo(true);
                            } else {
                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                ToastUtil.showToast("请选择大于0秒的视频");
                            }
                        } else {
                            mPresenter.setVideoWidth(0);
                            mPresenter.setVideoHeight(0);
                            ToastUtil.showToast("请选择小于15秒的视频");
                        }
                    } else {
                        ToastUtil.showToast("视频获取失败");
                    }
                    // The loading dialog is shown and hidden within this same synchronous block,
                    // whichever branch ran.
                    hideDialogLoading();
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置操作
     * 0 未上传，1 已选择待提交，2 审核中，3 已通过，4 未通过
     **/
    private void setActionType(int type) {
        // The type is stored in the presenter first, because onClick reads it back to decide what
        // the commit button does. Type 0 only hides the preview and video and shows the upload
        // area; it leaves the commit button, tag and close button as the previous type set them.
        // Values outside 0–4 are stored but change no views.
        mPresenter.setActionType(type);
        if (type == 0) {
            previewView.setVisibility(View.GONE);
            btnUpload.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), chatHeadView, 0, 0);
        } else if (type == 1) {
            previewView.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);
            commitBtn.setText("提交审核");
            commitBtn.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else if (type == 2) {
            previewView.setVisibility(View.VISIBLE);
            tagView.setText("审核中");
            tagView.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            commitBtn.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        } else if (type == 3) {
            previewView.setVisibility(View.VISIBLE);
            tagView.setText("已通过");
            tagView.setVisibility(View.VISIBLE);
            commitBtn.setText("更换视频");
            commitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        } else if (type == 4) {
            previewView.setVisibility(View.VISIBLE);
            tagView.setText("未通过");
            tagView.setVisibility(View.VISIBLE);
            commitBtn.setText("更换视频");
            commitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            remarkText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取视频时长(毫秒)
     **/
    public int getVideoDuration(String path) {
        // Returns the duration in milliseconds, or 0 when the path is null or no duration is
        // found. It also stores width and height in the presenter when the metadata has them. A
        // failed setDataSource is only logged; a later extraction failure is caught by the outer
        // catch, leaving the values null.
        String duration = null;
        String width = null;
        String height = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (path != null) {
                try {
                    mmr.setDataSource(path);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The retriever is released on every path (release declares IOException on newer SDKs).
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        if (width != null) {
            mPresenter.setVideoWidth(Integer.valueOf(width));
        }
        if (height != null) {
            mPresenter.setVideoHeight(Integer.valueOf(height));
        }
        if (duration != null) {
            return Integer.parseInt(duration);
        }
        return 0;
    }

    /**
     * 开始播放视频
     **/
    private void startVideo(boolean isPlayLocal) {
        videoView.setVisibility(View.VISIBLE);
        // Listeners are registered again on every call, so each start replaces the previous
        // callbacks.
        isPlayingLocal = isPlayLocal;
        if (isPlayLocal) {
            videoView.setVideoPath(mPresenter.getVideoPath());
        } else {
            Uri uri = Uri.parse(mPresenter.getServiceVideoPath());
            AsyncBaseLogs.makeELog(getClass(), "startVideo:" + uri.toString());
            videoView.setVideoURI(uri);
        }

        // Returning true marks the error as handled. The video is hidden and the avatar made
        // visible again.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtil.showToast("视频播放失败");
                stopVideo();
                headView.animate().alpha(1f).setDuration(200).start();
                AsyncBaseLogs.makeLog(getClass(), "onError:" + i + "==" + i1);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Looping is re-enabled on every info event. Rendering start is the moment the
                // avatar fades out, so the first video frame takes its place.
                mediaPlayer.setLooping(true);
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//播放开始
                    isPause = false;
                    headView.animate().alpha(0f).setDuration(200).start();
                    return true;
                }
                return false;
            }
        });
        // Completion restarts the player as well, as a second way to keep the preview looping.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The preview is always muted. The size-changed listener is registered here, and
                // resetVideoScreen fits the view once the real video size is known.
                mediaPlayer.setVolume(0, 0);
                AsyncBaseLogs.makeELog(getClass(), "onPrepared video：" + mediaPlayer.getVideoWidth() + "*" + mediaPlayer.getVideoHeight());
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        resetVideoScreen(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    }
                });
            }
        });
        videoView.start();
    }

    /**
     * 停止播放视频
     **/
    private void stopVideo() {
        headView.animate().alpha(1f).setDuration(200).start();
        videoView.setVisibility(View.GONE);
        // stopPlayback releases the player, so startVideo must set the source again before
        // playing.
        videoView.stopPlayback();
    }

    /**
     * 视频宽高处理
     **/
    private void resetVideoScreen(int currentWidth, int currentHeight) {
        if (mPresenter.getVideoWidth() == 0 || mPresenter.getVideoHeight() == 0) {
            AsyncBaseLogs.makeELog("重置视频宽高：" + currentWidth + "*" + currentHeight);
            // Dimensions are only filled when still unknown (0), so the player-reported size
            // becomes what uploadVideo uses for its landscape check and compression.
            mPresenter.setVideoWidth(currentWidth);
            mPresenter.setVideoHeight(currentHeight);
        }

        float videoRatio = (float) currentWidth / currentHeight;
        // Videos narrower than 0.65 get the tall box. Its height is 352 dp on a 264 dp width
        // (ratio about 0.75), and scaleY is 0.75 divided by the video ratio. For example,
        // 1080×1920 has a ratio of 0.5625, giving scaleX 0.75 and scaleY about 1.333.
        if (videoRatio < 0.65) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.height = ScreenUtils.dip2px(this, 352);
            videoView.setLayoutParams(params);

            float videoScreenRatio = (float) ScreenUtils.dip2px(this, 264) / ScreenUtils.dip2px(this, 352);
            float scaleX = videoRatio / videoScreenRatio;
            AsyncBaseLogs.makeELog(getClass(), "long videoRatio:" + videoRatio + "===" + "screenRatio:" + videoScreenRatio + "==" + "scaleX：" + scaleX + "===" + 1 / scaleX);
            videoView.setScaleY(1 / scaleX);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.height = ScreenUtils.dip2px(this, 264);
            videoView.setLayoutParams(params);

            // For the square 264 dp box the box ratio is 1, so scaleX equals the video ratio. For
            // example, 720×960 (ratio 0.75) gets a scaleY of about 1.333, while landscape
            // 1920×1080 (ratio 1.78) keeps a scale of 1.
            float videoScreenRatio = (float) ScreenUtils.dip2px(this, 264) / ScreenUtils.dip2px(this, 264);
            float scaleX = videoRatio / videoScreenRatio;
            AsyncBaseLogs.makeELog(getClass(), "videoRatio:" + videoRatio + "===" + "screenRatio:" + videoScreenRatio + "==" + "scaleX：" + scaleX + "===" + 1 / scaleX);
            if (scaleX < 1) {
                videoView.setScaleY(1 / scaleX);
            } else {
                videoView.setScaleY(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only if the video is still playing; the view reference is then
        // dropped.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 11, a grant dismisses any showing permission dialog and opens the
            // same video picker as goToFile. A denial only shows a toast; other request codes are
            // left to the superclass.
            case 11:
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AndroidImagePicker.getInstance().setSelectMode(1);
                    Intent intent = new Intent();
                    intent.putExtra("default_select_type", 2);
                    intent.putExtra("image_limit", 1);
                    intent.putExtra("default_show_camera", false);
                    intent.putExtra("default_title", "选择视频");
                    intent.setClass(VideoShowActivity.this, ImagesGridActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtil.showToast("打开文件管理器失败");
                }
                break;
        }
    }
}
