/*
 * Builds a settings prompt on the shared custom layout with a fixed title and message set in the
 * Builder's constructor. Each button has its own text and listener, stored by the setters and
 * applied only by creatButton; createTwoButtonDialog returns the same dialog without binding
 * either button.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Tells the user a permission was refused and offers the system settings: click gets 1 for the
 * positive button (go to settings) and 0 for the negative one.
 */
public class PermissonDialog extends Dialog {

    public interface PermissonDialogButtonClickLisener {
        void click(PermissonDialog dialog, int which);
    }

    public PermissonDialog(Context context, int theme) {
        super(context, theme);
    }

    /** hides the explanation, leaving the title and buttons */
    public void hiddenContent() {
        // Looks the message up in the dialog's content view; the null check covers a dialog whose
        // content was never set, as when built without the Builder.
        View message = findViewById(R.id.base_dialog_message);
        if (message != null) {
            message.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final PermissonDialog dialog;
        private final View layout;
        private String positiveText;
        private String negativeText;
        /**
         * Each button calls only its own listener, so the positive listener always receives 1 and
         * the negative one 0.
         */
        private PermissonDialogButtonClickLisener positiveLisener;
        private PermissonDialogButtonClickLisener negativeLisener;

        public Builder(Context context) {
            dialog = new PermissonDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            ((TextView) layout.findViewById(R.id.base_dialog_title)).setText("权限申请");
            ((TextView) layout.findViewById(R.id.base_dialog_message)).setText("请在设置中开启所需权限后再使用此功能");
            dialog.setContentView(layout);
        }

        public PermissonDialog createTwoButtonDialog() {
            return dialog;
        }

        public Builder setPositiveButton(String text, PermissonDialogButtonClickLisener lisener) {
            positiveText = text;
            positiveLisener = lisener;
            return this;
        }

        public Builder setNegativeButton(String text, PermissonDialogButtonClickLisener lisener) {
            negativeText = text;
            negativeLisener = lisener;
            return this;
        }

        public PermissonDialog creatButton() {
            // Texts and listeners are read here, so setters called after creatButton have no
            // effect on the buttons.
            bind((TextView) layout.findViewById(R.id.base_dialog_positive), positiveText, positiveLisener, 1);
            bind((TextView) layout.findViewById(R.id.base_dialog_negative), negativeText, negativeLisener, 0);
            return dialog;
        }

        private void bind(TextView button, String text, final PermissonDialogButtonClickLisener lisener, final int which) {
            // A null text hides the button; a set text with a null listener gives a button that
            // only dismisses.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener that is set takes over and must dismiss the dialog itself.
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
