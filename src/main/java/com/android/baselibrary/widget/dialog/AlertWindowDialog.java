/*
 * Centered two-button alert whose title and button labels the caller supplies through a Builder.
 * The Builder inflates the layout and creates the dialog up front; its setters only store text and
 * callbacks, and create writes them into the views and wires the clicks. Both buttons report to a
 * PermissonDialogButtonClickLisener, with which set to 1 for the confirm button and 0 for the
 * cancel button. Only the cancel path dismisses the dialog itself.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.StringUtils;

/**
 * 提示弹出框，按钮文字可以修改
 */
public class AlertWindowDialog extends Dialog {

    public AlertWindowDialog(Context context) {
        super(context);
    }

    public AlertWindowDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Sizing is reapplied on every show: centered, full width, height wrapping the content,
        // and no decor padding.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
    }


    public interface PermissonDialogButtonClickLisener {
        void click(AlertWindowDialog dialog, int which);
    }

    public static class Builder {
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private AlertWindowDialog dialog;

        /**
         * setPositiveButton writes this field; it supplies the listener for the positive button.
         */
        public PermissonDialogButtonClickLisener permissonDialogButtonClickLisener;
        private View.OnClickListener positiveButtonClickListener;
        /**
         * Built by setNegativeButton around the listener passed there; the cancel button runs it
         * after dismissing.
         */
        private View.OnClickListener negativeButtonClickListener;


        private View layout;
        public Builder(Context context) {
            // There is one dialog per Builder; create returns this instance, and the click
            // handlers pass it to the listener.
            dialog = new AlertWindowDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_alert_window, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        /**
         * @param positiveButtonText 确定按钮文字
         */
        public Builder setPositiveButton(String positiveButtonText, PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
            this.positiveButtonText = positiveButtonText;
            this.permissonDialogButtonClickLisener = permissonDialogButtonClickLisener;
            return this;
        }

        /**
         * @param negativeButtonText 取消按钮文字
         */
        public Builder setNegativeButton(String negativeButtonText, final PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
            this.negativeButtonText = negativeButtonText;
            // The wrapper captures the listener passed to this method, which can differ from the
            // field the confirm button uses, and reports which as 0.
            this.negativeButtonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissonDialogButtonClickLisener != null) {
                        permissonDialogButtonClickLisener.click(dialog, 0);
                    }
                }
            };
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public AlertWindowDialog create() {
            // 设置属性
            TextView titleView = layout.findViewById(R.id.alert_window_title);
            // An empty or null title leaves the view's inflated text in place.
            if (StringUtils.isNotEmpty(title)){
                titleView.setText(title);
            }

            Button button = layout.findViewById(R.id.custom_commit_btn);
            Button btn_cancel = layout.findViewById(R.id.custom_cancel_btn);
            // Labels are set even if never supplied, and a null label shows as empty text.
            button.setText(positiveButtonText);
            btn_cancel.setText(negativeButtonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reports which as 1 and does not dismiss; closing is left to the
                    // listener, which receives the dialog.
                    if (permissonDialogButtonClickLisener != null) {
                        permissonDialogButtonClickLisener.click(dialog, 1);
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses first, then runs the stored wrapper if setNegativeButton
                    // was called.
                    dialog.dismiss();
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(v);
                    }
                }
            });

            dialog.setContentView(layout);
            // Turns on the back-press cancel that the constructor had turned off.
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
