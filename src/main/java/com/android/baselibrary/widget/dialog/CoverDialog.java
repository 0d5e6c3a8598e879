/*
 * Builds a fixed-text confirmation on the shared custom dialog layout: the Builder inflates the
 * layout into a new dialog at once, setTitle writes straight into it, and create fills the message
 * and button labels and wires the buttons. The Builder holds one dialog, so create returns the
 * same instance each time.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Tells a viewer that the host has no video cover and offers the other hosts' covers; the listener
 * hears the confirmation.
 */
public class CoverDialog extends Dialog {

    public interface CoverDialogLisenter {
        void onClick();
    }

    public CoverDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final CoverDialog dialog;
        private final View layout;
        private CoverDialogLisenter lisener;

        public Builder(Context context) {
            dialog = new CoverDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        /**
         * The id must name a TextView in the inflated layout, or the cast fails.
         */
        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public Builder setTitle(String title) {
            text(R.id.base_dialog_title, title);
            return this;
        }

        public Builder setmCoverDialogLisenter(CoverDialogLisenter lisener) {
            this.lisener = lisener;
            return this;
        }

        public CoverDialog create() {
            text(R.id.base_dialog_message, "她还没有视频封面，去看看其他人的视频封面吗？");
            text(R.id.base_dialog_positive, "确定");
            text(R.id.base_dialog_negative, "取消");
            // The dialog is dismissed before the listener runs; the listener is read at click
            // time, so one set after create still applies.
            layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (lisener != null) {
                        lisener.onClick();
                    }
                }
            });
            // Cancel only dismisses; the listener is not told.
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
