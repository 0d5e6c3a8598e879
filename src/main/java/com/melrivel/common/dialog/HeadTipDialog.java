/*
 * Tells the user that a new avatar shows only after review, and reports on every dismissal whether
 * the one button was used. The button sets mConfirm before dismissing. The dismiss listener runs
 * for every way the dialog closes, so it reads true only after the button.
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
 * Says the new avatar waits for review; dialogDismiss tells whether it was confirmed.
 */
public class HeadTipDialog extends Dialog {

    public interface OnHeadTipListener {
        void dialogDismiss(boolean isConfirm);
    }

    /**
     * Starts false and is never reset, so a dialog shown again after a confirm still reports true.
     */
    private boolean mConfirm;

    public HeadTipDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public HeadTipDialog(Context context, final OnHeadTipListener listener) {
        this(context);
        // The null negative text hides the second button, leaving a single button.
        View layout = build("头像审核", "头像需为本人真实照片，审核通过后展示", "我知道了", null);
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss, because the dismiss listener reads it.
                mConfirm = true;
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dialogDismiss(mConfirm);
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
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
