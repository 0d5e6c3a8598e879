package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The reminder shown when a video chat starts: keep the chat civil.
 */
public class VideoChatTipDialog extends Dialog {

    public VideoChatTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final VideoChatTipDialog dialog;
        private final View layout;

        public Builder(Context context) {
            dialog = new VideoChatTipDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public VideoChatTipDialog create() {
            text(R.id.base_dialog_title, "温馨提示");
            text(R.id.base_dialog_message, "请文明聊天，禁止发布色情、暴力、诈骗等违规内容，违规者将被封号处理");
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
