/*
 * Shows a centred, full-width dialog with a close image and a wx_img image; tapping either one
 * dismisses the dialog and then reports the tap through CustomDialogButtonClickLisener. Builder
 * inflates the layout and attaches it in its constructor. create() then finds both images, wires
 * their click handlers and turns cancelling back on. The handlers read the listener field at click
 * time, so a listener set on the Builder after create() is still used.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.R;

public class LoginWxDialog extends Dialog {
    /**
     * Kept so dismiss() can check whether the owning activity is finishing. Both constructors cast
     * the context, so it must be an Activity or a ClassCastException is thrown.
     */
    private Activity activity;

    public LoginWxDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public LoginWxDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Layout attributes are applied after super.show() so they act on the shown window:
        // centred, full screen width, height fitted to content, and no decor padding around the
        // content.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped while the activity is finishing; with no activity it always goes
        // through.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    public interface CustomDialogButtonClickLisener {
        void onCloseClick();

        void onWeChatClick();
    }

    public static class Builder {
        private LoginWxDialog dialog;
        private View layout;
        private CustomDialogButtonClickLisener lisener;
        private ImageView iv_close, wx_img;

        public Builder(Context context) {
            // The dialog stays non-cancelable until create() switches cancelling on.
            dialog = new LoginWxDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_login_wx_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.lisener = customDialogButtonClickLisener;
            return this;
        }

        public LoginWxDialog create() {
            iv_close = (ImageView) layout.findViewById(R.id.iv_close);
            wx_img = (ImageView) layout.findViewById(R.id.wx_img);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before notifying, and the listener is optional, so a tap with no
                    // listener only closes the dialog.
                    dialog.dismiss();
                    if (lisener != null) {
                        lisener.onCloseClick();
                    }
                }
            });
            wx_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (lisener != null) {
                        lisener.onWeChatClick();
                    }

                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }


    }
}
