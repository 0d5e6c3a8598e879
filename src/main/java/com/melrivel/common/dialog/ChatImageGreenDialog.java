/*
 * Shows a rule about which pictures may be sent in a chat and passes the user's agreement to the
 * listener. The two-argument constructor applies the dialog style through the one-argument one,
 * calls build to inflate and set the content, and only then wires the two buttons. The buttons
 * exist only inside the view build returns, so the click listeners must be attached after build.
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
 * Before the first picture is sent in a chat: the clean-content rules; the listener hears agreement.
 */
public class ChatImageGreenDialog extends Dialog {

    public interface OnChatCommitListener {
        void onCommitClick();
    }

    public ChatImageGreenDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public ChatImageGreenDialog(Context context, final OnChatCommitListener listener) {
        this(context);
        View layout = build("温馨提示", "请勿发送色情、暴力等违规图片，违规将被封号处理", "我知道了", "取消");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the dialog is already closed by the
                // time the listener reacts.
                dismiss();
                listener.onCommitClick();
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only closes the dialog, and the listener hears nothing.
                dismiss();
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
        // Inflating with a null parent means layout parameters set on the XML root are not
        // applied.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_custom, null);
        ((TextView) layout.findViewById(R.id.base_dialog_title)).setText(title);
        ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(message);
        TextView p = layout.findViewById(R.id.base_dialog_positive);
        TextView n = layout.findViewById(R.id.base_dialog_negative);
        p.setText(positive);
        n.setText(negative);
        p.setVisibility(positive == null ? View.GONE : View.VISIBLE);
        n.setVisibility(negative == null ? View.GONE : View.VISIBLE);
        // The content is set inside build, so each call replaces the dialog's whole content with a
        // freshly inflated layout.
        setContentView(layout);
        return layout;
    }

}
