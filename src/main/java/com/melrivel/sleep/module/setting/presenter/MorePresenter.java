/*
 * Collects the regular files in the business log folder, then uploads them one after another, each
 * success starting the next. uploadFiles resets the list and the index and shows the loading
 * dialog. uploadNext builds the call for the current index, picking the endpoint by user type, and
 * stores it in uploadCall so cancelUpload can stop the upload in flight. These fields are shared
 * between the steps, so a new uploadFiles call starts again from the first file.
 */
package com.melrivel.sleep.module.setting.presenter;

import android.content.Context;

import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.melrivel.sleep.module.setting.iview.IMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Settings screen: uploads the app's business logs (the "上传日志" row) one file at a time, a user's
 * through userUploadLog and a host's through girlUpload; the loading dialog can cancel the upload.
 */
public class MorePresenter extends BasePresenter<IMoreView> {

    /**
     * Holds only the call for the current file; each upload step replaces it.
     */
    private Call uploadCall;
    private final List<String> uploadFiles = new ArrayList<>();
    private int uploadIndex;

    public void uploadFiles(Context context) {
        uploadFiles.clear();
        File dir = new File(FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/business");
        // listFiles returns null when the folder is missing or unreadable, and that case is
        // treated like an empty folder. Subfolders are skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) uploadFiles.add(file.getAbsolutePath());
            }
        }
        // No dialog opens when there is nothing to send.
        if (uploadFiles.isEmpty()) {
            ToastUtil.showToast("暂无日志");
            return;
        }
        // Starts from the first file. The index moves only on success.
        uploadIndex = 0;
        iView.showDialogLoading("上传中...");
        uploadNext();
    }

    private void uploadNext() {
        try {
            String path = uploadFiles.get(uploadIndex);
            uploadCall = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().userUploadLog(path) : NetService.getInstance().girlUpload(path);
            uploadMoreFiles(uploadCall, new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String url) {
                    // Advances the index, then tests it. For example, with three files the index
                    // becomes 3 after the third success, which is not below 3, so the success
                    // toast shows.
                    uploadIndex++;
                    if (uploadIndex < uploadFiles.size()) {
                        iView.showDialogLoading("上传中...");
                        uploadNext();
                    } else {
                        ToastUtil.showToast("上传成功");
                    }
                }

                @Override
                public void uploadImageFailed(int errorCode) {
                    // A failed file ends the run, and the files after it are not sent.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void uploadImageFailed(int errorCode, String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        } catch (OpensnsException e) {
            // Building the call failed and no callback will run, so the dialog is closed here.
            e.printStackTrace();
            iView.hideDialogLoading();
            ToastUtil.showToast("上传失败");
        }
    }

    public void cancelUpload() {
        // Does nothing when no upload has started or the current one is already cancelled.
        if (uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
    }
}
