/*
 * Holds a recorded voice intro until it is uploaded, and loads the text to read aloud into an
 * IMineAudioView. The recording screen stores the file path and its length through the setters.
 * uploadVoice then sends both together, so they must be set before it is called.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.entity.mine.VoiceInfoBean;
import com.melrivel.sleep.module.mine.view.IMineAudioView;

/**
 * The voice intro: the text to read aloud, and the recording (its file and length in seconds)
 * until it is uploaded.
 */
public class MineAudioPresenter extends BasePresenter<IMineAudioView> {

    /**
     * Starts empty, which uploadVoice treats as nothing recorded yet and refuses with a toast.
     */
    private String voicePath = "";

    /**
     * Length in seconds sent along with the file; it stays 0 until setRecordTime is called.
     */
    private long recordTime;

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void requestInfoData() {
        try {
            requestDateNew(NetService.getInstance().getVoiceInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.onRefreshVoiceInfo(((VoiceInfoBean) data).getData());
                }

                @Override
                public void onFaild(Object error) {
                    // A server failure and a network error both end in onGetVoiceInfoError, so the
                    // view cannot tell them apart.
                    iView.onGetVoiceInfoError();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.onGetVoiceInfoError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void uploadVoice() {
        if (StringUtils.isEmpty(voicePath)) {
            ToastUtil.showToast("请先录制语音");
            return;
        }
        try {
            // The loading dialog opens before the upload; this method closes it itself only when
            // building the request throws.
            iView.showDialogLoading("提交中...");
            uploadMoreFiles(NetService.getInstance().uploadVoice(voicePath, recordTime), new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String result) {
                    iView.uploadSuccess();
                }

                @Override
                public void uploadImageFailed(int errCode) {
                    // Without a message the toast shows the generic upload-failed text followed by
                    // the numeric code.
                    ToastUtil.showToast("上传失败" + errCode);
                }

                @Override
                public void uploadImageFailed(int errorCode, String errorMsg) {
                    // The server's message wins when present; otherwise the same generic text with
                    // the code is used.
                    ToastUtil.showToast(StringUtils.isNotEmpty(errorMsg) ? errorMsg : "上传失败" + errorCode);
                }
            });
        } catch (OpensnsException e) {
            iView.hideDialogLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }
}
