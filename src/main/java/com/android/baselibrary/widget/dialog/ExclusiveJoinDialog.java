/*
 * Builds a fixed-text join confirmation on the shared custom layout. The Builder inflates the
 * layout into its dialog at once; create writes the title, message and button labels, optionally
 * hides the cancel button and wires both buttons to the listener. Each call to create returns the
 * same dialog.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * Asks before joining an exclusive (paid, one-to-one) match room.
 */
public class ExclusiveJoinDialog extends Dialog {

    public interface CustomDialogButtonClickLisener {
        void onCommit(ExclusiveJoinDialog dialog);

        void onCancel(ExclusiveJoinDialog dialog);
    }

    public ExclusiveJoinDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final ExclusiveJoinDialog dialog;
        private final View layout;
        private CustomDialogButtonClickLisener lisener;

        public Builder(Context context) {
            dialog = new ExclusiveJoinDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        /**
         * The view for the id must be a TextView, since the result is cast.
         */
        private void text(int id, String text) {
            ((TextView) layout.findViewById(id)).setText(text);
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener lisener) {
            this.lisener = lisener;
            return this;
        }

        public ExclusiveJoinDialog create(boolean isShowCancel) {
            text(R.id.base_dialog_title, "专属相亲");
            text(R.id.base_dialog_message, "专属相亲按分钟计费，确定进入吗？");
            text(R.id.base_dialog_positive, "进入");
            text(R.id.base_dialog_negative, "取消");
            // GONE, so a hidden cancel button leaves no space; false gives a single-button dialog.
            layout.findViewById(R.id.base_dialog_negative).setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set listener leaves the dialog open and must dismiss it in onCommit;
                    // without one the click only closes it.
                    if (lisener != null) {
                        lisener.onCommit(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule for cancel; the listener field is read at click time, so it may be
                    // set after create.
                    if (lisener != null) {
                        lisener.onCancel(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
