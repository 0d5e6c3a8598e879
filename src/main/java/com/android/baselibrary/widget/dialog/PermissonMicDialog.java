package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The microphone was refused for good: click gets 1 for the settings and 0 for no.
 */
public class PermissonMicDialog extends Dialog {

    public interface PermissonDialogButtonClickLisener {
        void click(PermissonMicDialog dialog, int which);
    }

    public PermissonMicDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /** hides the explanation, leaving the title and buttons */
    public void hiddenContent() {
        View message = findViewById(R.id.base_dialog_message);
        if (message != null) {
            message.setVisibility(View.GONE);
        }
    }

    public PermissonMicDialog(Context context, final PermissonDialogButtonClickLisener listener) {
        this(context);
        View layout = build("麦克风权限", "请在设置中开启麦克风权限后再录音", "去设置", "取消");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(PermissonMicDialog.this, 1);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(PermissonMicDialog.this, 0);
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
