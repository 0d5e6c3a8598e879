/*
 * Asks for the account's sex on the shared two-button layout and reports it as a number. Each
 * button dismisses the dialog and then calls onSelectedSex. A back press closes the dialog with no
 * callback.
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
 * Lets a host whose certification is not done switch the account's sex: 0 man, 1 woman.
 */
public class SexChangeDialog extends Dialog {

    public interface SexSelDialogListener {
        void onSelectedSex(int sex);
    }

    public SexChangeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public SexChangeDialog(Context context, final SexSelDialogListener listener) {
        this(context);
        // The positive slot shows 女 and the negative slot 男. The values sent below depend on this
        // order, so swapping the texts alone would report the opposite sex.
        View layout = build("修改性别", "请选择你的性别，修改后需重新登录", "女", "男");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 1 goes with the positive 女 button.
                listener.onSelectedSex(1);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 0 goes with the negative 男 button.
                listener.onSelectedSex(0);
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
