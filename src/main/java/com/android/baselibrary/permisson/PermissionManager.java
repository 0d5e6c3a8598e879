package com.android.baselibrary.permisson;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;

/**
 * The permission checks before camera, microphone and storage features. Granted: hasPermisson.
 * Not granted: the system request is made with the given request code (the screen hears the
 * answer in onRequestPermissionsResult) and noHasPermisson is called; when it was refused for good
 * before, noHasPermissionAndReject instead. A tip, when given, is shown first and the request
 * follows only if the user agrees.
 */
public class PermissionManager {

    private static final int REQUEST_CAMERA = 10;
    private static final int REQUEST_MIC = 11;
    private static final int REQUEST_PLAY = 12;
    private static final int REQUEST_STORAGE = 13;

    /** a video call also keeps its frames on storage (CallPresenter), and the call-in screen waits for all three */
    private static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public static void checkVideoPermisson(Context context, int requestCode, PermissonCallBack callBack) {
        check(context, VIDEO, requestCode, null, callBack);
    }

    public static void checkAudioPermisson(Context context, int requestCode, PermissonCallBack callBack) {
        check(context, AUDIO, requestCode, null, callBack);
    }

    public static void checkCameraPermisstion(Context context, PermissonCallBack callBack) {
        check(context, CAMERA, REQUEST_CAMERA, null, callBack);
    }

    public static void checkMicPhone(Context context, PermissonCallBack callBack) {
        check(context, AUDIO, REQUEST_MIC, null, callBack);
    }

    /** tip: why the microphone is needed, completed with the permission's name */
    public static void checkMicPhone(Context context, String tip, PermissonCallBack callBack) {
        check(context, AUDIO, REQUEST_MIC, tip + "麦克风权限。", callBack);
    }

    /** playing a recording reads it from storage */
    public static void checkPlayPhone(Context context, PermissonCallBack callBack) {
        check(context, STORAGE, REQUEST_PLAY, null, callBack);
    }

    /** storage (and the camera too when withCamera), after the tip */
    public static void checkStorage(Context context, boolean withCamera, String tip, PermissonCallBack callBack) {
        check(context, withCamera ? STORAGE_CAMERA : STORAGE, REQUEST_STORAGE, tip, callBack);
    }

    public static PermissionContentDialog showPermissionContentDialog(Context context, String content, PermissionContentDialog.OnPermissionClick onPermissionClick) {
        PermissionContentDialog dialog = new PermissionContentDialog(context, content, onPermissionClick);
        dialog.show();
        return dialog;
    }

    /** on the current screen: the permission named by type was refused for good, offer the settings */
    public static void showPermissonDialog(String type) {
        final Activity activity = ActivityStackManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PermissonDialog.PermissonDialogButtonClickLisener lisener = new PermissonDialog.PermissonDialogButtonClickLisener() {
            @Override
            public void click(PermissonDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    JumpPermissionManagement.GoToSetting(activity);
                }
            }
        };
        PermissonDialog.Builder builder = new PermissonDialog.Builder(activity);
        PermissonDialog dialog = builder.createTwoButtonDialog();
        builder.setPositiveButton("去设置", lisener).setNegativeButton("取消", lisener).creatButton();
        dialog.show();
    }

    private static void check(final Context context, final String[] permissions, final int requestCode, String tip, final PermissonCallBack callBack) {
        if (PermissionUtils.getDeniedPermissions(context, permissions).isEmpty()) {
            callBack.hasPermisson();
            return;
        }
        if (tip == null) {
            request(context, permissions, requestCode, callBack);
            return;
        }
        showPermissionContentDialog(context, tip, new PermissionContentDialog.OnPermissionClick() {
            @Override
            public void onPermissionOpenClick() {
                request(context, permissions, requestCode, callBack);
            }

            @Override
            public void onPermissionCancelClick() {
                callBack.noHasPermisson();
            }
        });
    }

    private static void request(Context context, String[] permissions, int requestCode, PermissonCallBack callBack) {
        boolean refusedForGood = context instanceof Activity;
        for (String p : PermissionUtils.getDeniedPermissions(context, permissions)) {
            boolean askedBefore = (boolean) SPUtils.get("PERMISSION_ASKED_" + p, false);
            if (!askedBefore || (context instanceof Activity
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p))) {
                refusedForGood = false;
            }
            SPUtils.put("PERMISSION_ASKED_" + p, true);
        }
        if (refusedForGood) {
            callBack.noHasPermissionAndReject();
            return;
        }
        PermissionUtils.requestMorePermissions(context, permissions, requestCode);
        callBack.noHasPermisson();
    }
}
