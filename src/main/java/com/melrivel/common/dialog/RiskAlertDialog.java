/*
 * Warns that the account is flagged and offers to lift the restriction, using the shared
 * two-button layout. The positive button dismisses the dialog, then calls clickDissolve with it.
 * The other button only dismisses, and a back press closes the dialog without any callback.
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
 * The account was flagged as risky; clickDissolve leads to the certification that lifts it.
 */
public class RiskAlertDialog extends Dialog {

    public interface OnRiskClickListener {
        void clickDissolve(RiskAlertDialog dialog);
    }

    public RiskAlertDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public RiskAlertDialog(Context context, final OnRiskClickListener listener) {
        this(context);
        View layout = build("账号风险提示", "你的账号存在风险，完成认证后可解除限制", "去解除", "稍后");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener receives a dialog that is already closed.
                dismiss();
                listener.clickDissolve(RiskAlertDialog.this);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the listener is not told the warning was put off.
                dismiss();
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
        // Inflated with a null parent, so the XML root's layout parameters are not applied.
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
