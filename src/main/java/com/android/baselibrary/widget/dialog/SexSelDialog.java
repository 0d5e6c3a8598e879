/*
 * Shows a centered, full-width dialog with two buttons for picking a sex and reports the choice as
 * an int. The Builder inflates the layout, and create() attaches the click handlers and returns
 * the dialog. Each handler dismisses the dialog before calling the optional SexSelDialogListener,
 * with 0 for the man button or 1 for the woman button.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.android.baselibrary.R;

public class SexSelDialog extends Dialog {
    public SexSelDialog(@NonNull Context context) {
        super(context);
    }

    public SexSelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so the window fills the width (-1 is MATCH_PARENT)
        // and wraps its height (-2 is WRAP_CONTENT), with the decor padding removed.
        super.show();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);


    }

    public static class Builder {
        private SexSelDialog dialog;
        private View layoutView;
        private SexSelDialogListener iSexSelDialogListener;

        /**
         * May be called before or after create(), since the click handlers read the field only
         * when a button is clicked.
         */
        public Builder setSexSelDialogListener(SexSelDialogListener iSexSelDialogListener) {
            this.iSexSelDialogListener = iSexSelDialogListener;
            return this;
        }

        public Builder(Context context) {
            dialog = new SexSelDialog(context, R.style.MyDialog);
            // Kept non-cancelable until create() finishes wiring the buttons.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            layoutView = inflater.inflate(R.layout.dialog_sel_sex, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public SexSelDialog create() {
            Button manBtn = (Button) layoutView.findViewById(R.id.sex_man_btn);
            manBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog closes even if no listener was set.
                    dialog.dismiss();
                    if (iSexSelDialogListener != null) {
                        iSexSelDialogListener.onSelectedSex(0);
                    }
                }
            });

            Button womanBtn = (Button) layoutView.findViewById(R.id.sex_w_man_btn);
            womanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (iSexSelDialogListener != null) {
                        iSexSelDialogListener.onSelectedSex(1);
                    }
                }
            });

            dialog.setContentView(layoutView);
            // From here on, back press and outside taps can close the dialog, and no callback is
            // made.
            dialog.setCancelable(true);

            return dialog;

        }


    }

    public interface SexSelDialogListener {
        /**
         * @param sex 1  woman  0   man
         */
        void onSelectedSex(int sex);
    }
}
