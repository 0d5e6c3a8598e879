/*
 * The Builder inflates the shared two-button dialog layout in its constructor, and create fills it
 * in: the title, a message with the number of recommended users, a greet button and a close
 * button. Greeting sets hasClick and hands the dialog and the list to onSendMsg, which decides
 * when to dismiss; with no listener the dialog just closes. Closing dismisses the dialog and then
 * calls onClose. Every dismissal, whatever its cause, reports hasClick to onDismiss.
 */
package com.garsatix.uikit.homeday;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.UserToDayBean;

import java.util.List;

/**
 * Today's recommended people: greet them all at once (onSendMsg) or close (onClose). onDismiss
 * tells whether the greeting was sent before the dialog went away.
 */
public class HomeDayDialog extends Dialog {

    public interface CustomDialogButtonClickLisener {
        void onSendMsg(HomeDayDialog dialog, List<UserToDayBean.UserDayBean> userDayBeans);

        void onDismiss(boolean hasClick);

        void onClose();
    }

    public HomeDayDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final HomeDayDialog dialog;
        private final View layout;
        /**
         * May be null; the message then shows a count of 0, and onSendMsg receives null.
         */
        private List<UserToDayBean.UserDayBean> userInfo;
        private CustomDialogButtonClickLisener lisener;
        /**
         * Only the greet button sets this, and nothing resets it, so a dialog shown again still
         * reports the earlier click.
         */
        private boolean hasClick;

        public Builder(Context context) {
            dialog = new HomeDayDialog(context, R.style.MyDialog);
            layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_custom, null);
            dialog.setContentView(layout);
        }

        public Builder setUserInfo(List<UserToDayBean.UserDayBean> userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener lisener) {
            this.lisener = lisener;
            return this;
        }

        public HomeDayDialog create() {
            ((TextView) layout.findViewById(R.id.base_dialog_title)).setText("今日缘分");
            ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(
                    "今天为你推荐了" + (userInfo == null ? 0 : userInfo.size()) + "位有缘人");
            // The count in the message is taken when create runs; calling setUserInfo afterwards
            // changes the list passed to onSendMsg but not the text.
            TextView send = layout.findViewById(R.id.base_dialog_positive);
            TextView close = layout.findViewById(R.id.base_dialog_negative);
            send.setText("一键打招呼");
            close.setText("关闭");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasClick = true;
                    if (lisener != null) {
                        // The dialog is not dismissed here; it stays open until the listener
                        // dismisses it.
                        lisener.onSendMsg(dialog, userInfo);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing also fires the dismiss listener, so a close reports onDismiss as
                    // well as onClose.
                    dialog.dismiss();
                    if (lisener != null) {
                        lisener.onClose();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (lisener != null) {
                        lisener.onDismiss(hasClick);
                    }
                }
            });
            return dialog;
        }
    }
}
