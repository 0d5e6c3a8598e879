/*
 * Shows a centered confirm/cancel dialog with an optional title. The Builder inflates the layout
 * in its constructor and stores the title, a MatchDialogBean and two listeners. create() sets the
 * title and wires both buttons. Commit only calls its listener. Cancel dismisses the dialog first
 * and then calls its listener. Both listeners get the dialog and the bean as it is at click time.
 */
package com.melrivel.match.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchNamalDialog extends Dialog {

    /**
     * Null when the one-argument constructor is used. dismiss() then always proceeds, and the
     * two-argument constructor throws ClassCastException for a non-Activity context.
     */
    private Activity activity;

    public MatchNamalDialog(Context context) {
        super(context);
    }

    public MatchNamalDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Shows without checking the Activity, then makes the window centered, full width and
        // content height with no decor padding.
        super.show();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    public interface MatchNamalButtonClickLisener {
        void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean);
    }

    public static class Builder extends MatchDialogBuilder{
        private MatchNamalDialog dialog;
        private View layout;
        private String title;
        /**
         * Both listener fields are public and read when tapped, so assigning them directly or
         * after create() also takes effect.
         */
        public MatchNamalButtonClickLisener matchNamalCancelClickLisener;
        public MatchNamalButtonClickLisener matchNamalCommitClickLisener;
        public Builder(Context context) {
            dialog = new MatchNamalDialog(context, R.style.MyDialog);
            // The dialog is not cancelable until create() switches it on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_nomal, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMatchBean(MatchDialogBean matchBean) {
            this.matchDialogBean = matchBean;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMatchNamalCommitClickLisener(MatchNamalButtonClickLisener matchNamalCommitClickLisener) {
            this.matchNamalCommitClickLisener = matchNamalCommitClickLisener;
            return this;
        }
        public Builder setMatchNamalCancelClickLisener(MatchNamalButtonClickLisener matchNamalCancelClickLisener) {
            this.matchNamalCancelClickLisener = matchNamalCancelClickLisener;
            return this;
        }
        public MatchNamalDialog create() {
            // With no title set, the title view keeps whatever text the layout gives it.
            if(title!=null){
                TextView titleView = (TextView) layout.findViewById(R.id.match_nomal_title);
                titleView.setText(title);
            }
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Commit does not dismiss; the listener must close the dialog through the
                    // instance it receives.
                    if(matchNamalCommitClickLisener!=null){
                        matchNamalCommitClickLisener.click(dialog,matchDialogBean);
                    }
                }
            });
            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The isShowing check avoids a dismiss on a closed dialog. The cancel listener
                    // still runs whether or not the dialog was showing, and even when dismiss()
                    // skipped closing for a finishing Activity.
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if(matchNamalCancelClickLisener!=null){
                        matchNamalCancelClickLisener.click(dialog,matchDialogBean);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }

}
