/*
 * A chat options popup that fills the whole screen and offers three actions: read, delete and
 * clear. Each action is forwarded to an OnChatMoreClick callback and then closes the dialog.
 * Builder inflates the layout and creates the dialog in its constructor. create() wires every
 * click listener and returns the dialog. Those listeners read the Builder's click field when
 * tapped, so a callback set after create() still takes effect.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.baselibrary.R;

public class ChatMoreDialog extends Dialog {

    public ChatMoreDialog(Context context) {
        super(context);
    }

    public ChatMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window is resized after super.show(), so these values replace whatever size the
        // theme gave it. Clearing the decor view padding lets MATCH_PARENT reach the screen edges
        // instead of stopping at the theme's inset.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     * Callbacks for the three action rows, each receiving the tapped view just before the dialog
     * dismisses itself.
     */
    public interface OnChatMoreClick {
        void readMsgClick(View view);

        void deleteMsgClick(View view);

        void clearClick(View view);
    }

    public static class Builder {
        private OnChatMoreClick click;
        private ChatMoreDialog dialog;
        private View contentView;


        public Builder(Context context) {
            // The dialog starts non-cancelable and only becomes cancelable at the end of create(),
            // once all listeners are in place.
            dialog = new ChatMoreDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_chat_more_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }


        public Builder setClickListener(OnChatMoreClick click) {
            this.click = click;
            return this;
        }

        public ChatMoreDialog create() {
            // consume clicks on the panel so they don't reach the dismissing background
            contentView.findViewById(R.id.dialog_content_view).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {

                        }
                    });

            // Tapping the root area outside the panel closes the dialog without invoking any
            // callback.
            contentView.findViewById(R.id.content).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            // Each action calls its callback only when one was set and then always dismisses, so
            // the dialog still closes when no listener was given.
            contentView.findViewById(R.id.tv_clear_cache).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            if (null != click) {
                                click.clearClick(v);
                            }
                            dialog.dismiss();

                        }
                    });

            contentView.findViewById(R.id.tv_delete_msg).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            if (null != click) {
                                click.deleteMsgClick(v);
                            }

                            dialog.dismiss();
                        }
                    });

            contentView.findViewById(R.id.tv_read_msg).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            if (null != click) {
                                click.readMsgClick(v);
                            }
                            dialog.dismiss();
                        }
                    });

            dialog.setContentView(contentView);
            // Back-press cancel and outside-touch cancel are enabled only here, after every
            // listener has been attached.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
