/*
 * Builds the whole permission explanation in its constructor: fixed title and button labels, the
 * given content as message, and both buttons wired to the callback.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Says why a permission is about to be asked for; the user goes on (open) or stops (cancel).
 */
public class PermissionContentDialog extends Dialog {

    public interface OnPermissionClick {
        void onPermissionOpenClick();

        void onPermissionCancelClick();
    }

    /**
     * onPermissionClick must not be null, since the clicks call it without a check.
     */
    public PermissionContentDialog(Context context, String content, final OnPermissionClick onPermissionClick) {
        super(context, R.style.MyDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
        ((TextView) layout.findViewById(R.id.base_dialog_title)).setText("权限说明");
        ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(content);
        TextView open = layout.findViewById(R.id.base_dialog_positive);
        TextView cancel = layout.findViewById(R.id.base_dialog_negative);
        open.setText("同意");
        cancel.setText("取消");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is closed before the callback runs, for both
                // buttons. Closing it any other way, such as by cancelling, reaches neither
                // callback.
                dismiss();
                onPermissionClick.onPermissionOpenClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onPermissionClick.onPermissionCancelClick();
            }
        });
        setContentView(layout);
    }
}
