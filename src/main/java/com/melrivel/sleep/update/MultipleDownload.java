/*
 * fetchVersion is the single path for both checks. Its callback compares versions with isNewer
 * and, only when the server's version is higher, builds the dialog in showUpdateDialog, whose 更新
 * button calls download. The last dialog shown is kept in mDialog so isShowDialog can tell callers
 * one is on screen. Request failures are silent in both modes.
 */
package com.melrivel.sleep.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.service.bean.home.UpdateBean;
import com.android.baselibrary.widget.dialog.UpdateDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

/**
 * Asks the server for the latest version (lastVersion) and, when it is newer than the running one,
 * shows the update dialog; "更新" hands the package's download_url to the system download manager.
 * update_type 1 makes the update compulsory (no skip button). checkedVersion is the quiet check
 * made at start; updateVersion is the one the settings row makes, with a loading dialog and a toast
 * when the app is already current.
 */
public class MultipleDownload extends BasePresenter<IBaseView> {

    /**
     * Used both to build the dialog and to reach the DownloadManager and the app's external files
     * directory.
     */
    private final Context mContext;
    private UpdateDialog mDialog;

    public MultipleDownload(Context context, IBaseView view) {
        mContext = context;
        attachView(view);
    }

    public void checkedVersion() {
        fetchVersion(false);
    }

    public void updateVersion() {
        fetchVersion(true);
    }

    /**
     * False before any newer version has been found; afterwards it reflects only the most recent
     * dialog.
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    private void fetchVersion(final boolean byUser) {
        try {
            requestDateNew(NetService.getInstance().lastVersion(), byUser ? "DIALOG_LOADING" : "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UpdateBean.Data info = ((UpdateBean) data).getData();
                    // A reply without data counts as no update: a quiet check stays silent, and a
                    // user's check shows the already-current toast.
                    if (info != null && isNewer(info.getVersion(), BaseApplication.getInstance().getAppVersionName())) {
                        showUpdateDialog(info);
                    } else if (byUser) {
                        ToastUtil.showToast("已是最新版本");
                    }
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

    /** compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9.3") */
    static boolean isNewer(String server, String local) {
        // An empty server version is never newer, and an empty local version always loses to a
        // non-empty server version.
        if (TextUtils.isEmpty(server)) return false;
        if (TextUtils.isEmpty(local)) return true;
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        // Missing parts count as 0, so "2.0" and "2.0.0" are equal (false), while "1.2.1" beats
        // "1.2" at the third part, 1 > 0.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? toInt(s[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3. A part with no digits, or one
            // too large for an int, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateBean.Data info) {
        boolean must = info.getUpdate_type() == 1;
        UpdateDialog.Builder builder = new UpdateDialog.Builder(mContext);
        // The dialog is built before its buttons are set; creatButton then applies them, and show
        // comes only after that.
        mDialog = builder.setTitle("发现新版本 v" + info.getVersion())
                .setMessage(info.getUpdate_log())
                .createTwoButtonDialog();
        UpdateDialog.UpdateDialogDialogButtonClickLisener listener = new UpdateDialog.UpdateDialogDialogButtonClickLisener() {
            @Override
            public void click(UpdateDialog dialog, int which) {
                dialog.dismiss();
            }
        };
        UpdateDialog.UpdateDialogDialogButtonClickLisener update = new UpdateDialog.UpdateDialogDialogButtonClickLisener() {
            @Override
            public void click(UpdateDialog dialog, int which) {
                // Enqueues the download before dismissing, and the dialog closes whether or not
                // the download could start.
                download(info.getDownload_url(), info.getVersion());
                dialog.dismiss();
            }
        };
        if (must) {
            builder.hiddenCancel();
        } else {
            builder.setPositiveButton("跳过", listener);
        }
        builder.setNegativeButton("更新", update).creatButton();
        mDialog.show();
    }

    private void download(String url, String version) {
        // An empty address or a missing DownloadManager ends silently, without the toast.
        if (TextUtils.isEmpty(url)) return;
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("v" + version);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For version "2.1.0" the file is update_2.1.0.apk in the app's own external Downloads
        // folder, titled v2.1.0, and its notification stays after completion.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "update_" + version + ".apk");
        manager.enqueue(request);
        ToastUtil.showToast("正在下载新版本");
    }
}
