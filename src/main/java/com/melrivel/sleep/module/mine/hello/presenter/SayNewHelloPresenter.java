/*
 * Runs the greeting screen's network work and passes the results to an ISayNewHelloView. It loads
 * either the greeting list or a hot list, sends a greeting to a user, deletes a greeting by id,
 * and submits a new greeting with optional image and voice. The image path, voice path and voice
 * duration are held here between the view's picking or recording steps and the later auditSay
 * call, which reads them through the getters. Send and delete show a loading dialog and hide it in
 * every callback.
 */
package com.melrivel.sleep.module.mine.hello.presenter;

import android.os.Environment;

import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.sleep.module.mine.hello.iview.ISayNewHelloView;

import java.io.File;

public class SayNewHelloPresenter extends BasePresenter<ISayNewHelloView> {
    private String imagePath;
    private String voicePath;
    /**
     * Starts at 0, so a submission sends a zero duration unless setVoiceDuration was called first.
     */
    private int voiceDuration=0;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Builds a .jpg named by the current millisecond inside the app's image folder on external
     * storage. The return value of checkDirPath is used as the parent directory. Two calls in the
     * same millisecond produce the same name.
     */
    public File createCameraTempFile() {
        return new File(FileUtils.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.APP_NAME + "/image/"), System.currentTimeMillis()+".jpg");
    }

    /**
     * 获取列表
     */
    public void fetchListData() {
        try {
            // The list request passes a DIALOG_LOADING tag to requestDateNew. sayHi and delHi pass
            // an empty tag and show and hide their own dialog instead.
            requestDateNew(NetService.getInstance().hiView(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The cast assumes this request delivers a SayHelloNewBean to onSuccess.
                    SayHelloNewBean say = (SayHelloNewBean) object;
                    iView.onRequestListSuccess(say);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the exception is only printed and the view receives
            // no callback.
            e.printStackTrace();
        }

    }
    /**
     * 获取列表
     */
    public void fetchHotData() {
        try {
            requestDateNew(NetService.getInstance().getSayHotHello(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Hot data reaches the same onRequestListSuccess as the normal list, so the
                    // callback alone does not tell the two apart.
                    SayHelloNewBean say = (SayHelloNewBean) object;
                    iView.onRequestListSuccess(say);
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送打招呼
     */
    public void sayHi(String userId,  String tag) {
        // The dialog is shown before the request starts, so each of the three callbacks below
        // hides it again.
        iView.showDialogLoading("正在发送...");
        try {
            requestDateNew(NetService.getInstance().sayHi2(userId, tag), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.hideDialogLoading();
                    iView.onRefreshSayView();
                }

                @Override
                public void onFaild(Object error) {
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除打招呼
     */
    public void delHi(String infoId) {
        iView.showDialogLoading("正在删除...");
        try {
            requestDateNew(NetService.getInstance().delHi(infoId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    iView.hideDialogLoading();
                    // The same infoId that was requested is handed back to the view after the
                    // server confirms the delete.
                    iView.onDelSuccess(infoId);
                }

                @Override
                public void onFaild(Object error) {
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交打招呼
     */
    public void auditSay(String content, String tags) {
        // Submission needs text or a voice recording; an image alone is not enough. Example:
        // content "" with voicePath null leaves ret false, so a prompt toast appears and no
        // request is made.
        boolean ret=false;
        if(content!=null&&content.length()>0){
            ret=true;
        }
        if(getVoicePath()!=null&&getVoicePath().length()>0){
            ret=true;
        }
        if(ret==true) {
            try {
                iView.showDialogLoading("提交中...");
                // addHi bundles the image and voice paths, the text, the tags and the duration
                // into one multi-file upload.
                uploadMoreFiles(NetService.getInstance().addHi(getImagePath(), getVoicePath(), content, tags, getVoiceDuration()), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String result) {
                        Logger.e("*******upload image ID=" + result);
                        // Unlike the failure paths, success calls only onCommitSuccess and not
                        // hideDialogLoading.
                        iView.onCommitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int errCode) {
                        // Code -1004 gets the network-connection message. Any other code is
                        // appended to the generic upload-failed text; for example, 500 shows that
                        // text followed by 500.
                        if (errCode == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("上传失败" + errCode);
                        }
                        iView.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String errorMsg) {
                        // A non-empty server message takes priority; otherwise the code is shown,
                        // as in the one-argument variant.
                        if (StringUtils.isNotEmpty(errorMsg)) {
                            ToastUtil.showToast(errorMsg);
                        } else {
                            ToastUtil.showToast("上传失败" + errorCode);
                        }
                        iView.hideDialogLoading();
                    }
                });
            } catch (OpensnsException e) {
                // If building the upload throws, the user sees a fixed failure toast and the
                // dialog shown above is hidden.
                ToastUtil.showToast("上传失败001");
                iView.hideDialogLoading();
                e.printStackTrace();
            }
        }else{
            ToastUtil.showLongToast("请说点什么");
        }
    }


}
