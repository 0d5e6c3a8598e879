package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Offers a new version: title and notes from the server, skip (1) and update (0) buttons; a required update hides skip.
 */
public class UpdateDialog extends Dialog {

    public interface UpdateDialogDialogButtonClickLisener {
        void click(UpdateDialog dialog, int which);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final UpdateDialog dialog;
        private final View layout;
        private String positiveText;
        private String negativeText;
        private UpdateDialogDialogButtonClickLisener positiveLisener;
        private UpdateDialogDialogButtonClickLisener negativeLisener;

        public Builder(Context context) {
            dialog = new UpdateDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public Builder setTitle(String title) {
            text(R.id.base_dialog_title, title);
            return this;
        }

        public Builder setMessage(String message) {
            text(R.id.base_dialog_message, message);
            return this;
        }

        public UpdateDialog createTwoButtonDialog() {
            return dialog;
        }

        public Builder hiddenCancel() {
            dialog.setCancelable(false);
            positiveText = null;
            return this;
        }

        public Builder setPositiveButton(String text, UpdateDialogDialogButtonClickLisener lisener) {
            positiveText = text;
            positiveLisener = lisener;
            return this;
        }

        public Builder setNegativeButton(String text, UpdateDialogDialogButtonClickLisener lisener) {
            negativeText = text;
            negativeLisener = lisener;
            return this;
        }

        public UpdateDialog creatButton() {
            bind((TextView) layout.findViewById(R.id.base_dialog_positive), positiveText, positiveLisener, 1);
            bind((TextView) layout.findViewById(R.id.base_dialog_negative), negativeText, negativeLisener, 0);
            return dialog;
        }

        private void bind(TextView button, String text, final UpdateDialogDialogButtonClickLisener lisener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisener != null) {
                        lisener.click(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
