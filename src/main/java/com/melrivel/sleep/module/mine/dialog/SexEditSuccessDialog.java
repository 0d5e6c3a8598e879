/*
 * Its Builder's create inflates the shared base_dialog_custom layout, sets the success title and
 * message, and hides the negative button. The positive button closes the dialog and then runs the
 * listener, which is read from the Builder at tap time. With no listener, the tap only closes the
 * dialog.
 */
package com.melrivel.sleep.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * Tells the user the sex change went through and that the account signs in again; its one button
 * (the dialog cannot be dismissed otherwise) hands over to the listener.
 */
public class SexEditSuccessDialog extends Dialog {

    public interface SexEditSuccessDialogClickLisener {
        void click();
    }

    public SexEditSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private SexEditSuccessDialogClickLisener lisener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSexEditSuccessDialogClickLisener(SexEditSuccessDialogClickLisener lisener) {
            this.lisener = lisener;
            return this;
        }

        public SexEditSuccessDialog create() {
            final SexEditSuccessDialog dialog = new SexEditSuccessDialog(context, R.style.MyDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
            // Not cancelable, so neither back nor an outside tap closes it; the confirm button is
            // the only way to reach the listener.
            dialog.setCancelable(false);
            ((TextView) layout.findViewById(R.id.base_dialog_title)).setText("修改成功");
            ((TextView) layout.findViewById(R.id.base_dialog_message)).setText("性别已修改，请重新登录");
            // The shared layout has two buttons; hiding the negative one leaves a single confirm
            // action.
            layout.findViewById(R.id.base_dialog_negative).setVisibility(View.GONE);
            TextView ok = layout.findViewById(R.id.base_dialog_positive);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the dialog is already closed when the listener runs.
                    dialog.dismiss();
                    if (lisener != null) {
                        lisener.click();
                    }
                }
            });
            return dialog;
        }
    }
}
