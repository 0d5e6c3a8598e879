package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The first-time reminder of the green (clean content) rules in video chat.
 */
public class VideoChatGreenTipDialog extends Dialog {

    public VideoChatGreenTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final VideoChatGreenTipDialog dialog;
        private final View layout;

        public Builder(Context context) {
            dialog = new VideoChatGreenTipDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public VideoChatGreenTipDialog create() {
            text(R.id.base_dialog_title, "绿色聊天");
            text(R.id.base_dialog_message, "平台倡导绿色健康的交友环境，视频中请勿出现低俗、暴露等内容，系统将实时检测");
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
