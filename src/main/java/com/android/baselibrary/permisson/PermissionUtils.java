/*
 * Checks and requests Android runtime permissions, and probes a few abilities the permission check
 * does not cover. checkMorePermissions is the hub: it collects the denied permissions with
 * getDeniedPermissions, then gives exactly one of the three PermissionCheckCallBack answers, using
 * the rationale flag to tell an earlier refusal from a permanent one.
 * onRequestMorePermissionsResult runs the same check again after the system dialog returns.
 * Requests go out through requestMorePermissions, and the request code comes back to the
 * Activity's own result method.
 */
package com.android.baselibrary.permisson;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    /**
     * onHasPermission: granted; onUserHasAlreadyTurnedDown: refused before (ask again with an
     * explanation); onUserHasAlreadyTurnedDownAndDontAsk: refused for good or never asked.
     */
    public abstract static class PermissionCheckCallBack {
        /**
         * Called when every permission passed in is granted, which includes an empty array.
         */
        public abstract void onHasPermission();

        /**
         * The two refusal answers have empty bodies, so a subclass overrides only the ones it
         * needs; each gets only the denied permissions.
         */
        public void onUserHasAlreadyTurnedDown(String... permission) {
        }

        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermission(Context context, String permission, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, new String[]{permission}, callBack);
    }

    public static void checkPermission(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, permissions, callBack);
    }

    /**
     * Keeps the input order; a denied permission listed twice appears twice.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!checkPermission(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /**
     * For example, asking for camera and audio with only audio granted passes the camera
     * permission alone to one of the refusal answers.
     */
    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = getDeniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        // The rationale flag is set only after a refusal without "don't ask again", so false means
        // either never asked or refused for good. One denied permission with the flag set is
        // enough for the first answer.
        if (shouldShowRationale(context, deniedArray)) {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    private static boolean shouldShowRationale(Context context, String[] permissions) {
        // The rationale flag needs an Activity, so any other context always ends in the don't-ask
        // answer.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermission(Context context, String permission, int requestCode) {
        requestMorePermissions(context, new String[]{permission}, requestCode);
    }

    public static void requestPermission(Context context, String[] permissions, int requestCode) {
        requestMorePermissions(context, permissions, requestCode);
    }

    /**
     * The system dialog is shown only when the context is an Activity; with any other context
     * nothing is requested and no result arrives.
     */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /** after a request came back: the same answers as checkMorePermissions */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        // Reads the current grant state again instead of the grant results, so only the permission
        // names are needed.
        checkMorePermissions(context, permissions, callBack);
    }

    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // An empty result, as when the request was interrupted, counts as failure, not as all
        // granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal makes the whole request fail.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkRecorderPermission(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /** whether the camera opens (some systems refuse it without saying so) */
    public static boolean cameraIsCanUse() {
        // Opening the camera shows whether it can be used even when the permission check reports
        // granted.
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released on every path, so the probe never keeps hold of the camera.
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean checkAlertWindowPermission(Context context) {
        // Below Android M the overlay permission is granted at install, so the check reports true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** MIUI's own "start in background" switch (op 10021); allowed on other systems */
    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        // Devices of every other manufacturer are reported as allowed without a check.
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an int op is not public API, so it is reached through
            // reflection.
            java.lang.reflect.Method m = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Integer result = (Integer) m.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            // Any mode other than allowed, such as ignored or default, counts as refused.
            return result != null && result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // If the lookup or the call fails, the answer falls back to allowed.
            return true;
        }
    }
}
