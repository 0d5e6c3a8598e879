/*
 * Shows a full-screen dialog that cannot be cancelled and keeps checking a recorded video's review
 * status until the dialog closes, then reports how the check ended. Builder inflates the layout,
 * and create() makes Builder the view of a new VideoRecordLoadingPresenter and starts the first
 * check at once. Each onChecking callback schedules another check 2 seconds later. A failure
 * switches to a fail panel whose button dismisses the dialog, and approval dismisses it directly.
 * On dismiss the presenter is destroyed and set to null, and the listener receives the end type
 * and the video URL.
 */
package com.melrivel.sleep.module.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.record.iview.IVideoRecordLoadingView;
import com.melrivel.sleep.module.record.presenter.VideoRecordLoadingPresenter;

public class VideoRecordLoadingDialog extends Dialog{
    public VideoRecordLoadingDialog(Context context) {
        super(context);
    }

    public VideoRecordLoadingDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Widens the window to match its parent in both directions and zeroes the decor view's
     * padding, so the content reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width =ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
    public static class Builder implements IVideoRecordLoadingView {
        private VideoRecordLoadingDialog dialog;
        private View layout;
        private VideoRecordLoadingPresenter presenter;
        private OnRecordLoadingListener listener;
        private LinearLayout ll_loading_view;
        private LinearLayout ll_check_fail_view;
        private TextView btn_fail_commit;
        private int type = 0; //结束类型 0 为取消 1 为成功 2 为失败
        /**
         * Holds the approved URL only after onCheckSuccess. It is reset to empty on checking or
         * failure and passed with type to the listener on dismiss.
         */
        private String videoUrl;
        /**
         * The back key and outside touches cannot close the dialog, so it closes only through
         * dismiss(). The inflated layout is set again as the content view in create().
         */
        public Builder(Context context) {
            dialog = new VideoRecordLoadingDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_video_record_loading, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
        public Builder setOnRecordLoadingListener(OnRecordLoadingListener listener){
            this.listener = listener;
            return this;
        }
        /**
         * Starts a network check as soon as it is called, even before show(), so results may
         * arrive while the dialog is still hidden.
         */
        public VideoRecordLoadingDialog create() {


            //获得dialog的view:
            ll_loading_view = layout.findViewById(R.id.ll_loading_view);
            ll_check_fail_view = layout.findViewById(R.id.ll_check_fail_view);
            btn_fail_commit = layout.findViewById(R.id.btn_fail_commit);
            presenter = new VideoRecordLoadingPresenter();
            // Must come before checkVideoStatus() so that the first reply reaches this builder's
            // callbacks.
            presenter.setIView(this);
            ll_loading_view.setVisibility(View.VISIBLE);
            ll_check_fail_view.setVisibility(View.GONE);

            // The button is reachable only in the fail panel. Dismissing from there gives the
            // listener type 2.
            btn_fail_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Nulling the presenter turns every later callback, and any pending delayed re-check,
            // into a no-op, so polling stops once the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.onDestroy();
                    presenter = null;
                    if(listener != null){
                        listener.onDismissDialog(type,videoUrl);
                    }
                }
            });

            presenter.checkVideoStatus();

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * No-op. The dialog's own loading panel stays visible from create() until a result
         * arrives.
         */
        @Override
        public void showDialogLoading(String s) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void showNetError(String s, int i) {

        }

        /**
         * The null check ends polling after dismiss. For example, a reply of "still checking" at
         * t=0 starts the next request at about t=2 s. The runnable checks presenter again because
         * the dialog may close during the wait.
         */
        @Override
        public void onChecking() {
            if(ll_loading_view != null && presenter != null){
                type = 0;
                videoUrl = "";
                ll_loading_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(presenter != null){
                            presenter.checkVideoStatus();
                        }
                    }
                },2000);
            }
        }

        /**
         * type stays 2 until the fail button dismisses the dialog.
         */
        @Override
        public void onCheckFail() {
            if(ll_loading_view != null && presenter != null){
                ll_loading_view.setVisibility(View.GONE);
                ll_check_fail_view.setVisibility(View.VISIBLE);
                type = 2;
                videoUrl = "";
            }
        }

        /**
         * type is set before dismiss() because the dismiss listener reads it, so the listener gets
         * 1 and this URL.
         */
        @Override
        public void onCheckSuccess(String videoUrl) {
            if(presenter == null){
                return;
            }
            ToastUtil.showToast("审核通过\n已开启等聊模式");
            type = 1;
            this.videoUrl = videoUrl;
            dialog.dismiss();
        }
    }

    /**
     * type keeps whatever the last callback set. It is 0 if the dialog closes while still
     * checking.
     */
    public interface OnRecordLoadingListener{
        void onDismissDialog(int type,String videoUrl);
    }
}
