/*
 * Centered one-button notice. The Builder inflates the audit layout and creates the dialog in its
 * constructor, and create wires the single button to dismiss it. Nothing is reported back to the
 * caller; the dialog just closes.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.R;

/**
 * 审核警告：
 */
public class AuditAlertDialog extends Dialog {


    public AuditAlertDialog(Context context) {
        super(context);
    }

    public AuditAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Layout is reapplied on each show: centered, full width, content height and zero decor
        // padding.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
    }


    public static class Builder {


        private AuditAlertDialog dialog;
        private View layout;

        public Builder(Context context) {
            // Created non-cancelable here; create later turns on back-press cancel, so the dialog
            // can only be cancelled that way once create has run.
            dialog = new AuditAlertDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_audit_alert, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        public AuditAlertDialog create() {

            Button button = layout.findViewById(R.id.audit_commit_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            // Back press can now close the dialog as well as the button.
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
