// Stand-in for the IM UI kit's permission helper (io.rong.imkit.utilities.PermissionCheckUtil):
// checks and asks for runtime permissions and the draw-over-other-apps permission. Written from
// the callers.
package io.rong.imkit.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {

    /** True when every one of the permissions is granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when all are granted already; otherwise asks for the missing ones and answers false. */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** True when the app may draw over others; otherwise, when asked to, opens the settings page. */
    public static boolean canDrawOverlays(Context context, boolean needOpenPermissionSetting) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        if (needOpenPermissionSetting) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /** The refused permissions, one per line, by their names. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (msg.length() > 0) {
                    msg.append('\n');
                }
                msg.append(permissions[i]);
            }
        }
        return msg.toString();
    }

    public static void showRequestPermissionFailedAlter(Context context, String content) {
        new AlertDialog.Builder(context).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }
}
