package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Says that the sex chosen at sign-up cannot be changed later.
 */
public class SexDialog extends Dialog {

    public SexDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final SexDialog dialog;
        private final View layout;

        public Builder(Context context) {
            dialog = new SexDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public SexDialog create() {
            text(R.id.base_dialog_title, "提示");
            text(R.id.base_dialog_message, "性别选择后不可修改，请谨慎选择");
            text(R.id.base_dialog_positive, "我知道了");
            layout.findViewById(R.id.base_dialog_negative).setVisibility(View.GONE);
            layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
