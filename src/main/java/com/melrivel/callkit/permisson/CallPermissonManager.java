package com.melrivel.callkit.permisson;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissonDialog;

/**
 * The call screens' permission checks (camera and microphone for video, microphone for audio,
 * drawing over other apps, running in the background), answered through CallPermissonCallBack.
 * A missing runtime permission is requested with the given request code; one refused for good
 * gets the 去设置/取消 dialog, handed to showDialog.
 */
public class CallPermissonManager {

    private static final int REQUEST_AUDIO = 21;

    public static void checkVideoPermisson(Context context, int requestCode, CallPermissonCallBack callBack) {
        PermissionManager.checkVideoPermisson(context, requestCode, wrap(context, 1, "视频通话", callBack));
    }

    public static void checkVideoPermisson(Context context, CallPermissonCallBack callBack) {
        checkVideoPermisson(context, REQUEST_AUDIO, callBack);
    }

    public static void checkAudioPermisson(Context context, int requestCode, CallPermissonCallBack callBack) {
        PermissionManager.checkAudioPermisson(context, requestCode, wrap(context, 4, "语音通话", callBack));
    }

    public static void checkAudioPermisson(Context context, CallPermissonCallBack callBack) {
        checkAudioPermisson(context, REQUEST_AUDIO, callBack);
    }

    public static void checkVideoPermissonByFragment(Fragment fragment, int requestCode, CallPermissonCallBack callBack) {
        checkByFragment(fragment, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, requestCode, callBack);
    }

    public static void checkAudioPermissonByFragment(Fragment fragment, int requestCode, CallPermissonCallBack callBack) {
        checkByFragment(fragment, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode, callBack);
    }

    /**
     * The fragment asks, so that its own onRequestPermissionsResult hears the answer.
     */
    private static void checkByFragment(Fragment fragment, String[] permissions, int requestCode, CallPermissonCallBack callBack) {
        if (fragment.getActivity() == null) {
            return;
        }
        List<String> denied = PermissionUtils.getDeniedPermissions(fragment.getActivity(), permissions);
        if (denied.isEmpty()) {
            callBack.hasPermisson();
        } else {
            fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
            callBack.hasNoPermisson();
        }
    }

    /**
     * Drawing over other apps (the floating call box).
     */
    public static void checkAlertWindowPermissonByFragment(Fragment fragment, int requestCode, CallPermissonCallBack callBack) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            callBack.hasPermisson();
        } else {
            callBack.hasNoPermisson();
        }
    }

    /**
     * Running in the background: the app is exempt from battery optimisation.
     */
    public static void checkBackGroundPermissonByFragment(Fragment fragment, int requestCode, CallPermissonCallBack callBack) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName()))) {
            callBack.hasPermisson();
        } else {
            callBack.hasNoPermisson();
        }
    }

    /** type and feature name the dialog's permissions and what needs them (BaseCommon.showPermissonDialog) */
    private static PermissonCallBack wrap(final Context context, final int type, final String feature, final CallPermissonCallBack callBack) {
        return new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                callBack.hasPermisson();
            }

            @Override
            public void noHasPermisson() {
                callBack.hasNoPermisson();
            }

            @Override
            public void noHasPermissionAndReject() {
                // refused for good (asked only from a screen): only the settings can grant it now
                callBack.showDialog(BaseCommon.showPermissonDialog(context, type, "需要以下权限，以正常使用" + feature + "功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                    @Override
                    public void click(PermissonDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 1) {
                            JumpPermissionManagement.GoToSetting((Activity) context);
                        }
                    }
                }));
                callBack.hasNoPermisson();
            }
        };
    }
}
