/*
 * Shows a full-screen, transparent suggestion dialog with a single back button that closes it. It
 * uses the same window setup and finishing-activity check as the result dialog. The Builder
 * inflates the layout when it is constructed, and create() wires the button and returns the
 * dialog, which is then cancelable by the back key only.
 */
package com.melrivel.match.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBuilder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 *  匹配卡建议弹框
 */

public class MatchTurnSuggestDialog extends Dialog {
    /**
     * Set only by the two-argument constructor; while it is null, dismiss() always goes ahead.
     */
    private Activity activity;

    public MatchTurnSuggestDialog(Context context) {
        super(context);
    }

    public MatchTurnSuggestDialog(Context context, int theme) {
        super(context, theme);
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = MATCH_PARENT;
        params.height = MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder extends MatchDialogBuilder {


        private MatchTurnSuggestDialog dialog;
        private View layoutView;
        private ImageView iv_back;

        public Builder(Context context) {
            // Passing a non-Activity context fails here, because the theme constructor casts it.
            dialog = new MatchTurnSuggestDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.dialog_turn_suggest_layout, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }


        /**
         * Each call adds another click listener to the same view and returns the same dialog
         * instance.
         */
        public MatchTurnSuggestDialog create() {
            iv_back = (ImageView) layoutView.findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Replaces the content added in the constructor with the same view.
            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }


}
