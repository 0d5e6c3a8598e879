/*
 * Presenter for a video-show screen that keeps the chosen local video's path and size, an action
 * type, and the server URL of the last committed video. fetchVideoIndex loads the screen's start
 * data and passes it to the view. uploadVideo sends the file at getVideoPath() and parses the
 * reply with fastjson. When the reply carries a non-empty vedio_url, it chains into addCommit,
 * which registers that URL and records it as serviceVideoPath. setVideoPath must run before
 * uploadVideo, and every callback writes to iView, so a view must be attached.
 */
package com.melrivel.girlcentre.presenter;

import android.os.RecoverySystem;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.girlcentre.bean.VideoShowDataBean;
import com.melrivel.girlcentre.iview.IVideoShowView;

public class VideoShowPresenter extends BasePresenter<IVideoShowView> {

    /**
     * Last upload percentage that was logged, so repeated progress values are logged once. It is
     * never reset, so it carries over from one upload to the next on the same presenter.
     */
    int             lastProgress     = 0;
    /**
     * Set only from addCommit's success callback, so it keeps its previous value when a commit
     * fails.
     */
    private String serviceVideoPath;
    private String videoPath;
    /**
     * Only stored and read back in this class; nothing here branches on it.
     */
    private int    actionType  = 0;
    /**
     * Both size fields start at 0 and are set back to 0 by clearVideoInfo.
     */
    private int    videoHeight = 0;
    private int    videoWidth  = 0;

    public void setServiceVideoPath(String serviceVideoPath) {
        this.serviceVideoPath = serviceVideoPath;
    }

    public String getServiceVideoPath() {
        return serviceVideoPath;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * 清除视频数据
     */
    public void clearVideoInfo() {
    // Clears only the local selection; serviceVideoPath and actionType keep their values.
    setVideoPath("");
    setVideoHeight(0);
    setVideoWidth(0);
}


    /**
     * 获取视频秀初始数据
     */
    public void fetchVideoIndex() {
    try {
        requestDateNew(NetService.getInstance().getVideoShowIndex(), "", new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the index request yields a VideoShowIndexBean.
                VideoShowIndexBean bean = (VideoShowIndexBean) o;
                // A null bean or null data leaves the view untouched, and both failure callbacks
                // do nothing, so a failed load shows no error.
                if (bean != null && bean.getData() != null) {
                    iView.refreshVideoShowInfo(bean.getData());
                }
            }

            @Override
            public void onFaild(Object o) {
            }

            @Override
            public void onNetWorkError(String errMsg) {
            }
        });
    } catch (OpensnsException e) {
        e.printStackTrace();
    }
}

    /**
     * 文件上传
     */
    public void uploadVideo() {
    try {
        // The dialog is hidden here in the two failure callbacks and when the reply carries no
        // video URL. Otherwise the flow continues into addCommit with the dialog still showing.
        iView.showDialogLoading("正在提交...");
        // RecoverySystem.ProgressListener is used here only as an int progress callback during the
        // upload.
        uploadVideoShowFile(NetService.getInstance().uploadVideoShow(getVideoPath(), new RecoverySystem.ProgressListener() {
            @Override
            public void onProgress(int i) {
                // For progress values 10, 10, 25 only 10 and 25 are logged.
                if (lastProgress != i) {
                    AsyncBaseLogs.makeELog(getClass(), "上传进度：" + i);
                    lastProgress = i;
                }
            }
        }), new UploadImageListener() {
            @Override
            public void uploadImageSuccess(String s) {
                AsyncBaseLogs.makeELog(getClass(), "uploadVideo:" + s);
                // The raw reply string is parsed into VideoShowDataBean, whose data holds the
                // uploaded file's vedio_url.
                VideoShowDataBean bean = JSON.parseObject(s, VideoShowDataBean.class);
                // addCommit runs only when the response carries a non-empty vedio_url. Otherwise
                // the dialog is hidden and the view is told the commit failed.
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getVedio_url())) {
                    addCommit(bean.getData().getVedio_url());
                } else {
                    iView.hideDialogLoading();
                    iView.commitFail();
                }
            }

            @Override
            public void uploadImageFailed(int i) {
                // Code -1004 gets a fixed message without the number; any other code is appended
                // to the generic failure text.
                if (i == -1004) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                } else {
                    ToastUtil.showToast("视频上传失败:" + i);
                }
                iView.hideDialogLoading();
                iView.commitFail();
            }

            @Override
            public void uploadImageFailed(int i, String s) {
                // This overload shows the message string it receives instead of a code.
                ToastUtil.showToast(s);
                iView.hideDialogLoading();
                iView.commitFail();
            }
        });
    } catch (OpensnsException e) {
        e.printStackTrace();
    }
}

    /**
     * 视频秀添加接口
     */
    public void addCommit(final String serviceVideoPath) {
    try {
        requestDateNew(NetService.getInstance().addVideoShow(serviceVideoPath), "", new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The final parameter is captured by the callback, so the URL stored is the one
                // that was committed.
                setServiceVideoPath(serviceVideoPath);
                iView.commitSuccess();
            }

            @Override
            public void onFaild(Object o) {
                // Both failure paths report commitFail and leave serviceVideoPath unchanged.
                iView.commitFail();
            }

            @Override
            public void onNetWorkError(String errMsg) {
                iView.commitFail();
            }
        });
    } catch (OpensnsException e) {
        e.printStackTrace();
    }
}


    @Override
    public void onDestroy() {
    // Delegates to the base presenter's cancelRequest when the screen is destroyed; the fields
    // here are not cleared.
    cancelRequest();
}
}
