/*
 * Builds a confirm dialog on the shared custom layout. The Builder creates the dialog and inflates
 * its content in the constructor, setTitle and setMessage write directly into those views, and
 * create sets the fixed button labels and click handling before returning the one dialog the
 * Builder holds.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * A plain alert: title, message, a commit button and (unless hidden) a cancel button.
 */
public class CustomDialog extends Dialog {

    public interface CustomDialogButtonClickLisener {
        void onCommit(CustomDialog dialog);

        void onCancel(CustomDialog dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final CustomDialog dialog;
        private final View layout;
        /**
         * Read when a button is clicked, not when create runs.
         */
        private CustomDialogButtonClickLisener lisener;

        public Builder(Context context) {
            dialog = new CustomDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        public Builder setTitle(String title) {
            ((TextView) layout.findViewById(R.id.base_dialog_title)).setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(message);
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener lisener) {
            this.lisener = lisener;
            return this;
        }

        public CustomDialog create(boolean isShowCancel) {
            TextView commit = layout.findViewById(R.id.base_dialog_positive);
            TextView cancel = layout.findViewById(R.id.base_dialog_negative);
            commit.setText("确定");
            cancel.setText("取消");
            // GONE rather than INVISIBLE, so a hidden cancel button takes no space.
            cancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open; dismissing it is up to onCommit,
                    // which receives the dialog for that.
                    if (lisener != null) {
                        lisener.onCommit(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as commit: a listener must dismiss the dialog itself, while
                    // without one the click just closes it.
                    if (lisener != null) {
                        lisener.onCancel(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
