/*
 * A centered permission prompt with a confirm button and a cancel button. Builder inflates the
 * layout into a dialog that starts non-cancelable. create() then attaches the listeners and allows
 * cancelling by back press and by outside touch. The confirm button hands the dialog to the
 * OnSettingClick callback without closing it, leaving dismissal to that callback. The cancel
 * button only dismisses.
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

public class LocationPermissionDialog extends Dialog {

    public LocationPermissionDialog(Context context) {
        super(context);
    }

    public LocationPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height wraps the content, so the prompt sits centered at its natural size while
        // spanning the full width.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private LocationPermissionDialog dialog;
        private View contentView;
        /**
         * Read at tap time, so it may be set before or after create(); when it is null, the
         * confirm button does nothing.
         */
        private OnSettingClick settingClick;

        public Builder(Context context) {
            dialog = new LocationPermissionDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_location_permission_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setOnSettingClick(OnSettingClick settingClick) {

            this.settingClick = settingClick;
            return this;
        }

        public LocationPermissionDialog create() {
            // consume clicks on the panel itself
            contentView.findViewById(R.id.dialog_content_view).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {

                        }
                    });

            // No dismiss happens here: the callback receives the dialog and decides itself whether
            // to close it.
            contentView.findViewById(R.id.custom_commit_btn).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            if (null != settingClick) {
                                settingClick.onSettingClick(dialog);
                            }
                        }
                    });
            contentView.findViewById(R.id.custom_cancel_btn).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Outside-touch and back-press cancel are enabled only after the buttons are wired.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * A single callback that receives the dialog instance, so the receiver can dismiss or keep it.
     */
    public interface OnSettingClick {

        void onSettingClick(LocationPermissionDialog dialog);
    }
}
