/*
 * Shows a confirm and cancel dialog with an optional title, a custom commit label and a cancel
 * button that can be hidden. The Builder collects the title, the commit text and a
 * CustomDialogButtonClickLisener. create(boolean) fills the layout and routes both button clicks
 * to that listener, passing the dialog itself. Neither button dismisses on its own, so the
 * listener decides when to close. The dialog keeps its Activity so dismiss() can be skipped once
 * that Activity is finishing.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;

public class VideoExitDialog extends Dialog {
    private Activity activity;

    public VideoExitDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity; any other Context fails this cast.
        this.activity = (Activity) context;
    }

    public VideoExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);
    }

    @Override
    public void dismiss() {
        // Returns without dismissing when the owning Activity is already finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();

    }


    public static class Builder {
        private VideoExitDialog dialog;
        private View layoutView;
        private boolean isShowCancel;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private String title;
        private String commitText;

        public Builder(Context context) {
            dialog = new VideoExitDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            layoutView = inflater.inflate(R.layout.dialog_video_exit_layout, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public String getTitle() {
            return this.title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCommitText(String commitText) {
            this.commitText = commitText;
            return this;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        /**
         * Public entry point: stores the cancel-button flag before the private create() reads it,
         * then returns the dialog made in the constructor.
         */
        public VideoExitDialog create(boolean isShowCancelBtn) {
            this.isShowCancel = isShowCancelBtn;
            create();
            return dialog;
        }

        private void create() {
            // A null or empty title or commit text leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layoutView.findViewById(R.id.custom_title)).setText(title);
            }
            Button commitButton = (Button) layoutView.findViewById(R.id.custom_commit_btn);
            if (!TextUtils.isEmpty(commitText)) {
                commitButton.setText(commitText);
            }
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called directly, so one has to be set before either button
                    // is clicked; closing the dialog is left to the listener.
                    customDialogButtonClickLisener.onCommit(dialog);

                }
            });
            // With false the cancel button is GONE and takes no space; its click handler is still
            // attached below.
            if (!isShowCancel) {
                layoutView.findViewById(R.id.custom_cancel_btn).setVisibility(View.GONE);
            }

            layoutView.findViewById(R.id.custom_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogButtonClickLisener.onCancel(dialog);
                }
            });

            dialog.setContentView(layoutView);
            // Only now can a back press or an outside tap cancel the dialog; that path calls
            // neither listener method.
            dialog.setCancelable(true);

        }
    }


    public interface CustomDialogButtonClickLisener {
        void onCommit(VideoExitDialog dialog);

        void onCancel(VideoExitDialog dialog);
    }


}
