/*
 * Built through its Builder. create inflates the shared base_dialog_custom layout, fills in the
 * title, the message and both button labels, and wires the buttons to the dialog it returns. The
 * click handlers read the Builder's listener at tap time, so a listener set after create is still
 * used.
 */
package com.melrivel.sleep.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * Asks an account with no bound phone to bind one: "去绑定" hands over to the listener, "稍后" closes.
 */
public class BindPhoneDialog extends Dialog {

    public interface BindPhoneDialogListener {
        void onBindPhone();
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private BindPhoneDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBindPhoneDialogListener(BindPhoneDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public BindPhoneDialog create() {
            // Uses the MyDialog style. The caller still has to show the returned dialog.
            final BindPhoneDialog dialog = new BindPhoneDialog(context, R.style.MyDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.base_dialog_title)).setText("绑定手机号");
            ((TextView) layout.findViewById(R.id.base_dialog_message)).setText("为了您的账号安全，请绑定手机号");
            TextView bind = layout.findViewById(R.id.base_dialog_positive);
            TextView later = layout.findViewById(R.id.base_dialog_negative);
            bind.setText("去绑定");
            later.setText("稍后");
            bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so the dialog is gone whatever the listener does
                    // next.
                    dialog.dismiss();
                    // Without a listener, this button only closes the dialog.
                    if (listener != null) {
                        listener.onBindPhone();
                    }
                }
            });
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The later button only closes the dialog; nothing is reported back.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
