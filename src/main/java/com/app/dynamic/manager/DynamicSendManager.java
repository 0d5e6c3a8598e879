/*
 * Singleton that carries one post from submission to result. sendDynamic stores the bean as JSON
 * in preferences and marks the upload in progress. It then prepares the media: it re-encodes a
 * video that fails the size check, or rewrites rotated images, and commitDynamic hands the post to
 * the shared presenter. The presenter reports back through commitSuccess, commitFail and
 * updateFileProgress. These delete temporary files, post events, update the status mirrored in
 * UserStorage and notify the single listener. sendInfo and sendStatus are shared across these
 * steps, and clearSendInfo resets both.
 */
package com.app.dynamic.manager;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.picture.AppCompressImageUtil;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.iview.IDynamicManagerView;
import com.app.dynamic.manager.imp.DynamicSendListener;
import com.app.dynamic.presenter.DynamicManagerPresenter;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;

public class DynamicSendManager implements IDynamicManagerView {

    private DynamicSendInfoBean sendInfo;
    /**
     * Only one listener is kept; adding another replaces the previous one.
     */
    private DynamicSendListener listener;
    private static DynamicSendManager instance;

    private static DynamicManagerPresenter mPresenter;

    /**
     * Each change is also written to UserStorage so other code can read the status.
     */
    private int sendStatus = -1;// -1-没有待发布动态 0-上传中 1-上传成功 2-上传失败

    public void addDynamicSendListener(DynamicSendListener listener) {
        this.listener = listener;
    }

    /**
     * Creation happens under the class lock, and the static presenter is built with the instance,
     * so mPresenter is non-null after the first call.
     */
    public static DynamicSendManager getInstance() {
        synchronized (DynamicSendManager.class) {
            if (null == instance) {
                instance = new DynamicSendManager();
                mPresenter = new DynamicManagerPresenter();
            }
        }

        return instance;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Returns to the idle state (-1) and detaches the bean from the presenter as well.
     */
    public void clearSendInfo() {
        sendStatus = -1;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        sendInfo = null;
        if (null != mPresenter) {
            mPresenter.setSendInfoBean(null);
        }
    }

    private boolean isSending = false;
    /**
     * 发送动态
     */
    public void sendDynamic(DynamicSendInfoBean sendInfoBean) {
        if (null == sendInfoBean) {
            ToastUtil.showToast("动态内容为空");
            return;
        }
        // The presenter must get this view and the bean here, because commitDynamic passes only
        // type, content and topic id.
        this.mPresenter.setIView(this);
        this.sendInfo = sendInfoBean;
        this.mPresenter.setSendInfoBean(sendInfoBean);
        // Saved before upload and cleared to an empty string only in commitSuccess; commitFail
        // leaves the saved entry in place.
        AppSPUtils.put("app_history_dynamic", JSON.toJSONString(this.sendInfo));
        if (null != listener) {
            listener.onStart();
        }
        sendStatus = 0;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        isSending = true;
        if (!TextUtils.isEmpty(this.sendInfo.getVideoPath())) {// 发送视频动态
            if (null != listener) {
                listener.loadImage(this.sendInfo.getVideoPath());
            }
            try {
                AsyncBaseLogs.makeELog(getClass(), "上传视频：" + this.sendInfo.getVideoPath());
                long size = FileUtils.getFileSize(new File(this.sendInfo.getVideoPath()));
                // When FileUtils.checkVideoSize rejects the file size, the video is re-encoded
                // before upload.
                boolean isSizeOk = FileUtils.checkVideoSize(size);
                if (!isSizeOk) {// 视频大小不符合要求,需要压缩
                    // Output goes under Constants.COMPRESS_VIDEO; commitSuccess and commitFail
                    // delete any video path containing that directory, which is how this copy is
                    // treated as temporary.
                    String out_path = Constants.COMPRESS_VIDEO + "/" + AppCompressImageUtil.getRandomFileName() + ".mp4";
                    File file = new File(Constants.COMPRESS_VIDEO);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + this.sendInfo.getVideoPath());
                    EpVideo epVideo = new EpVideo(this.sendInfo.getVideoPath());
                    EpEditor.OutputOption outputOption = new EpEditor.OutputOption(out_path);
                    // Width less than height selects 540x960; equal sides count as landscape, so a
                    // 720x720 source becomes 960x540.
                    if (this.sendInfo.getVideoWidth() < this.sendInfo.getVideoHeight()) {// 竖屏的压缩为540*960，横屏的压缩为960*540
                        outputOption.setWidth(540);
                        outputOption.setHeight(960);
                    } else {
                        outputOption.setWidth(960);
                        outputOption.setHeight(540);
                    }
                    outputOption.frameRate = 30;
                    outputOption.bitRate = 3;
                    EpEditor.exec(epVideo, outputOption, new OnEditorListener() {

                        @Override
                        public void onSuccess() {
                            AsyncBaseLogs.makeELog("处理完成" + out_path);
                            sendInfo.setVideoPath(out_path);
                            commitDynamic();
                        }

                        @Override
                        public void onFailure() {
                            AsyncBaseLogs.makeELog("视频处理失败");
                            commitDynamic();
                        }

                        @Override
                        public void onProgress(float progress) {
                            if (null != listener) {
                                // Progress maps to progress*10 truncated: 0.05 gives 0, 0.55 gives
                                // 5, and 1.0 gives 10.
                                if (progress < 0.1f) {
                                    listener.onProgress(0);
                                } else {
                                    listener.onProgress((int) (progress * 10));
                                }
                            }
                            AsyncBaseLogs.makeELog("压缩进度：" + progress);
                        }
                    });
                } else {
                    AsyncBaseLogs.makeELog(getClass(), "直接上传视频：" + this.sendInfo.getVideoPath());
                    commitDynamic();
                }
            } catch (Exception e) {
                AsyncBaseLogs.makeELog("视频处理出错：" + e.getMessage());
                commitDynamic();
            }
        } else {// 发送图片动态
            // With no video and no images, the text alone is submitted.
            if (this.sendInfo.getmSelectPath().size() > 0) {
                if (null != listener) {
                    listener.loadImage(this.sendInfo.getmSelectPath().get(0));
                    listener.onProgress(0);
                }
                for (int i = 0; i < this.sendInfo.getmSelectPath().size(); i++) {
                    // Each image with a non-zero degree from readPictureDegree is replaced in
                    // place by amendRotatePhoto's path, and that path is added to mChangePath so
                    // it can be deleted after the result arrives.
                    if (PhotoBitmapUtils.readPictureDegree(this.sendInfo.getmSelectPath().get(i)) != 0) {
                        String path = PhotoBitmapUtils.amendRotatePhoto(this.sendInfo.getmSelectPath().get(i), BaseApplication.getInstance());
                        this.sendInfo.getmSelectPath().set(i, path);
                        this.sendInfo.getmChangePath().add(path);
                    }
                }
                if (null != listener) {
                    // The image branch reports 0 before the rotation pass and 10 after it.
                    listener.onProgress(10);
                }
            }
            commitDynamic();
        }
    }

    private void commitDynamic() {
        if (null != sendInfo) {
            // TextUtils.isEmpty is true for null too, so null or empty content is sent as "".
            if (!TextUtils.isEmpty(sendInfo.getContent())) {
                mPresenter.sendSubmit(sendInfo.getType(), sendInfo.getContent(), sendInfo.getTopic_id());
            } else {
                mPresenter.sendSubmit(sendInfo.getType(), "", sendInfo.getTopic_id());
            }
        }
    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String msg, int type) {

    }

    @Override
    public void commitSuccess() {
        // Clears the saved draft now that the post went through.
        AppSPUtils.put("app_history_dynamic", "");
        //删除压缩视频文件
        if (!TextUtils.isEmpty(sendInfo.getVideoPath()) && sendInfo.getVideoPath().contains(Constants.COMPRESS_VIDEO)) {
            File tempFile = new File(sendInfo.getVideoPath());
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        //删除旋转修正后的图片文件
        if (null != sendInfo.getmChangePath() && sendInfo.getmChangePath().size() > 0) {
            for (int i = 0; i < sendInfo.getmChangePath().size(); i++) {
                File tempFile = new File(sendInfo.getmChangePath().get(i));
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        // Both events are posted with string tags that subscribers must match.
        DynamicEvent event = new DynamicEvent();
        event.setIsRefreshTop(true);
        EventBusUtil.postEventByEventBus(event,"DynamicEvent");
        ToastUtil.showToast("发布成功");
        TaskRedEvent taskRedEvent = new TaskRedEvent();
        taskRedEvent.setType(1);
        taskRedEvent.setAction(sendInfo.getEnter_type());
        EventBusUtil.postEventByEventBus(taskRedEvent,"TaskRedEvent");
        isSending = false;
        sendStatus = 1;
        UserStorage.getInstance().setDynamicSendStatus(sendStatus);
        if (null != listener) {
            listener.onSuccess();
        }
        // The listener sees status 1 during onSuccess; only after that does clearSendInfo reset
        // the status to -1.
        clearSendInfo();
    }

    @Override
    public void commitFail(int code,String msg) {
        //删除压缩视频文件
        if (!TextUtils.isEmpty(sendInfo.getVideoPath()) && sendInfo.getVideoPath().contains(Constants.COMPRESS_VIDEO)) {
            File tempFile = new File(sendInfo.getVideoPath());
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        //删除旋转修正后的图片文件
        if (null != sendInfo.getmChangePath() && sendInfo.getmChangePath().size() > 0) {
            for (int i = 0; i < sendInfo.getmChangePath().size(); i++) {
                File tempFile = new File(sendInfo.getmChangePath().get(i));
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        isSending = false;
        // A 400 response whose message contains the daily-limit text is final: status goes to -1,
        // the bean is dropped and the listener gets onFail(true). Any other failure keeps the bean
        // and sets status 2 with onFail(false).
        if(code == 400 && msg.contains("每天最多只能发5条动态")){
            sendStatus = -1;
            UserStorage.getInstance().setDynamicSendStatus(sendStatus);
            sendInfo = null;
            if (null != listener) {
                listener.onFail(true);
            }
            clearSendInfo();
        }else {
            sendStatus = 2;
            UserStorage.getInstance().setDynamicSendStatus(sendStatus);
            if (null != listener) {
                listener.onFail(false);
            }
        }
    }

    @Override
    public void updateFileProgress(int progress) {
        // Upload progress from the presenter is passed to the listener unchanged.
        if (null != listener) {
            listener.updateFileProgress(progress);
        }
    }
}
