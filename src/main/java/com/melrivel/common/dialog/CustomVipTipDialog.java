/*
 * Shows a VIP-only notice on the shared two-button layout and reports the user's answer through
 * the listener. Neither button dismisses the dialog. click receives the dialog so the listener can
 * close it. A cancel, by back key or outside touch where enabled, closes the dialog itself and
 * calls cancel.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * A gift or feature for VIPs only: click gets 1 for becoming VIP and 0 for no; cancel when dismissed with back.
 */
public class CustomVipTipDialog extends Dialog {

    public interface CustomMainDialogButtonClickLisener {
        void click(CustomVipTipDialog dialog, int which);

        void cancel();
    }

    public CustomVipTipDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public CustomVipTipDialog(Context context, String message, final CustomMainDialogButtonClickLisener listener) {
        this(context);
        View layout = build("VIP专属", message, "开通VIP", "取消");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 1 for the open-VIP button while the dialog stays open.
                listener.click(CustomVipTipDialog.this, 1);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 0 for the cancel button. This is not a dialog cancel, so cancel() is not
                // called on this path.
                listener.click(CustomVipTipDialog.this, 0);
            }
        });
        // Runs on a back press, an outside touch, or a call to cancel(), but not on a plain
        // dismiss() by the listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.cancel();
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
        // The root is inflated with a null parent, so its XML layout parameters are not applied.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_custom, null);
        ((TextView) layout.findViewById(R.id.base_dialog_title)).setText(title);
        ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(message);
        TextView p = layout.findViewById(R.id.base_dialog_positive);
        TextView n = layout.findViewById(R.id.base_dialog_negative);
        p.setText(positive);
        n.setText(negative);
        p.setVisibility(positive == null ? View.GONE : View.VISIBLE);
        n.setVisibility(negative == null ? View.GONE : View.VISIBLE);
        setContentView(layout);
        return layout;
    }

}
