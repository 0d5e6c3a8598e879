/*
 * A dialog built from the dialog_match_chat_read layout, with an optional title, a commit button
 * and a cancel button. The Builder inflates and attaches the layout, and its setters store the
 * title and commit callback. create() then writes the title and wires both buttons. The commit
 * button passes the dialog to the callback, and cancel closes it. show() makes the window full
 * width and content high.
 */
package com.melrivel.match.module.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchChatReadDialog extends Dialog {
    /**
     * Set only by the themed constructor, which casts the context and so throws ClassCastException
     * for a non-Activity context; the one-argument constructor leaves it null.
     */
    private Activity pactivity;

    public MatchChatReadDialog(Context context) {
        super(context);
    }

    public MatchChatReadDialog(Context context, int theme) {
        super(context, theme);
        pactivity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), and decor padding is zeroed so the
        // MATCH_PARENT width reaches the window edges.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // Null activity dismisses at once; with an activity, dismissal is skipped while it is
        // finishing.
        if (pactivity == null) {
            super.dismiss();
        } else {
            if (pactivity.isFinishing() == false) {
                super.dismiss();
            }
        }
    }

    public static class Builder {
        private View layout_2;
        private MatchChatReadDialog dialog;
        public ChatNomalButtonClickLisener chatNomalCommitClickLisener;
        private String title;

        public Builder(Context context) {
            dialog = new MatchChatReadDialog(context, R.style.MyDialog);
            // Not cancelable while the builder is still building; create() turns cancelable on at
            // the end.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_chat_read, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMatchNamalCommitClickLisener(ChatNomalButtonClickLisener chatCommitClickLisener) {
            this.chatNomalCommitClickLisener = chatCommitClickLisener;
            return this;
        }

        public MatchChatReadDialog create() {
            // Without a title, the text from the layout stays.
            if (title != null) {
                ((TextView)layout_2.findViewById(R.id.match_nomal_title)).setText(title);
            }
            layout_2.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commit button does not close the dialog; the callback gets the dialog
                    // and decides.
                    if (chatNomalCommitClickLisener != null) {
                        chatNomalCommitClickLisener.click(dialog);
                    }
                }
            });
            layout_2.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss still passes through the finishing-activity check in dismiss().
                    if (dialog.isShowing() == true) {
                        dialog.dismiss();
                    }
                }
            });
            // The same inflated view added in the constructor becomes the dialog content here.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }

    }

    /**
     * Receives the dialog so the caller can dismiss it or read its state.
     */
    public interface ChatNomalButtonClickLisener {
        void click(MatchChatReadDialog dialog);
    }
}
