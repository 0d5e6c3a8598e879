/*
 * Uploads a recorded video file and reports the outcome to an IVideoRecordView. uploadVideo shows
 * a loading message and starts the upload with a progress listener that logs changes. It then
 * parses the JSON reply into VideoRecordDataBean. A non-empty video_url is reported as success.
 * Any other reply, or an upload error, hides the loading message and reports failure, and upload
 * errors also show a toast. onDestroy cancels requests still in flight.
 */
package com.melrivel.sleep.module.record.presenter;

import android.os.RecoverySystem;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.sleep.module.record.bean.VideoRecordDataBean;
import com.melrivel.sleep.module.record.iview.IVideoRecordView;

public class VideoRecordPresenter extends BasePresenter<IVideoRecordView> {
    /**
     * Last logged progress value, kept across uploads. A progress sequence of 10, 10, 11 logs only
     * 10 and 11.
     */
    private int lastProgress = 0;
    /**
     * iView must be attached before this is called, because it is used here and in the callbacks
     * without a null check.
     */
    public void uploadVideo(String url){
        try {
            iView.showDialogLoading("正在提交...");
            uploadVideoShowFile(NetService.getInstance().uploadUserVideoSinglePro(url, new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int i) {
                    if(lastProgress != i){
                        AsyncBaseLogs.makeELog(getClass(),"上传进度："+i);
                        lastProgress = i;
                    }
                }
            }), new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String s) {
                    AsyncBaseLogs.makeELog(getClass(),"uploadVideo:"+s);
                    VideoRecordDataBean videoRecordDataBean = JSON.parseObject(s,VideoRecordDataBean.class);
                    // Success needs a parsed bean, its data and a non-empty video_url. On success
                    // hideDialogLoading is not called here, so the view must hide the loading
                    // message itself.
                    if(videoRecordDataBean != null && videoRecordDataBean.getData() != null
                            && !TextUtils.isEmpty(videoRecordDataBean.getData().getVideo_url())){
                        //上传视频接口掉用成功
                        iView.onUploadSuccess(videoRecordDataBean.getData().getVideo_url());
                    }else{
                        iView.hideDialogLoading();
                        iView.onUploadFail();
                    }
                }

                @Override
                public void uploadImageFailed(int code) {
                    // Code -1004 gets the network-connection toast. Any other code is appended to
                    // the upload-failed toast, so code 500 ends that message with ":500".
                    if(code == -1004){
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }else{
                        ToastUtil.showToast("视频上传失败:"+code);
                    }
                    iView.hideDialogLoading();
                    iView.onUploadFail();
                }

                // This overload shows the message it receives as the toast, with no code added.
                @Override
                public void uploadImageFailed(int code, String msg) {
                    ToastUtil.showToast(msg);
                    iView.hideDialogLoading();
                    iView.onUploadFail();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the upload in flight so that no further callbacks reach the view.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
