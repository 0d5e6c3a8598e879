package com.android.baselibrary.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.dialog.PermissonDialog;

/**
 * The permission dialog with the reason of the feature that needs it: type names the
 * permissions (1 camera and microphone, 2 camera, 3 storage, 4 microphone).
 */
public class BaseCommon {

    public static PermissonDialog showPermissonDialog(Context context, int type, String reason, PermissonDialog.PermissonDialogButtonClickLisener listener) {
        PermissonDialog.Builder builder = new PermissonDialog.Builder(context);
        PermissonDialog dialog = builder.createTwoButtonDialog();
        String names = type == 1 ? "摄像头、麦克风" : type == 2 ? "摄像头" : type == 3 ? "存储" : "麦克风";
        TextView message = dialog.findViewById(R.id.base_dialog_message);
        message.setText(reason + "：" + names + "。请在设置中开启");
        builder.setPositiveButton("去设置", listener).setNegativeButton("取消", listener).creatButton();
        dialog.show();
        return dialog;
    }
}
