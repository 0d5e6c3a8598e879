package com.android.baselibrary.widget.test;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * A developer dialog that names which SDK test (type) runs; the listener hears the start.
 */
public class SdkTestDialog extends Dialog {

    public interface SdkTestDialogListener {
        void onStartTest(int type);
    }

    public SdkTestDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final SdkTestDialog dialog;
        private final View layout;
        private int type;
        private SdkTestDialogListener listener;

        public Builder(Context context) {
            dialog = new SdkTestDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSdkTestDialogListener(SdkTestDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SdkTestDialog create() {
            text(R.id.base_dialog_title, "SDK测试");
            text(R.id.base_dialog_message, "测试类型：" + type);
            text(R.id.base_dialog_positive, "开始");
            text(R.id.base_dialog_negative, "取消");
            layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onStartTest(type);
                    }
                }
            });
            layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
