/*
 * Two-button dialog on the shared custom layout whose button texts and handlers are fixed only
 * when creatButton runs. createTwoButtonDialog returns the dialog without binding any button, so
 * the texts must be set and creatButton called for the buttons to be labelled and wired. Both
 * paths return the single dialog the Builder created in its constructor.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The app's two-button question (recharge offers and the like). Build it with title and message,
 * createTwoButtonDialog, then name the buttons and call creatButton. The listener's click gets 1
 * for the positive button and 0 for the negative one; cancel when the dialog is cancelled.
 */
public class CustomMainDialog extends Dialog {

    public interface CustomMainDialogButtonClickLisener {
        void click(CustomMainDialog dialog, int which);

        /** the dialog was cancelled (back, outside); most callers need nothing */
        default void cancel() {
        }
    }

    public CustomMainDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final CustomMainDialog dialog;
        private final View layout;
        /**
         * A null text hides that button; both are read when creatButton runs, so later setButton
         * calls do not reach the views.
         */
        private String positiveText;
        private String negativeText;
        private CustomMainDialogButtonClickLisener lisener;

        public Builder(Context context) {
            dialog = new CustomMainDialog(context, R.style.MyDialog);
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

        public CustomMainDialog createTwoButtonDialog() {
            return dialog;
        }

        public Builder setPositiveButton(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negativeText = text;
            return this;
        }

        public Builder setCustomMainDialogButtonClickLisener(CustomMainDialogButtonClickLisener lisener) {
            this.lisener = lisener;
            return this;
        }

        public CustomMainDialog creatButton() {
            bind((TextView) layout.findViewById(R.id.base_dialog_positive), positiveText, 1);
            bind((TextView) layout.findViewById(R.id.base_dialog_negative), negativeText, 0);
            // Runs when the dialog is cancelled, by back, a touch outside where allowed, or
            // cancel(); a plain dismiss(), such as the click with no listener, does not trigger
            // it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (lisener != null) {
                        lisener.cancel();
                    }
                }
            });
            return dialog;
        }

        /**
         * A null text makes the button GONE and leaves it unwired; otherwise the label is set and
         * each click reports which.
         */
        private void bind(TextView button, String text, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over and must dismiss the dialog itself; with none the
                    // click only dismisses.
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
