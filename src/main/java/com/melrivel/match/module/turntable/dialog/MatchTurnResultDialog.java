/*
 * Shows the outcome of a wheel draw in a full-screen, transparent dialog. When the result count is
 * 1 it shows one prize image; otherwise it fills a grid through TurnResultAdapter. The Builder
 * inflates the layout in its constructor and collects a listener and a result bean; create() then
 * finds the views, wires the close and next buttons, and fills in the prizes, so setResultInfo
 * must come before create(). Both buttons go through the dismiss override, which does nothing
 * while the owning activity is finishing.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.centercall.turntable.adapter.TurnResultAdapter;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBuilder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 转盘抽奖结果弹框
 */

public class MatchTurnResultDialog extends Dialog {
    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null, and dismiss() always goes ahead.
     */
    private Activity activity;

    public MatchTurnResultDialog(Context context) {
        super(context);
    }

    public MatchTurnResultDialog(Context context, int theme) {
        super(context, theme);
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }



    @Override
    public void show() {
        // The window attributes are applied after super.show(), making the window match the screen
        // in both directions, centred, with a fully transparent background and no decor padding.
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
        // Skips dismissing while the activity is finishing. Callers such as the next button still
        // carry on after this early return.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder extends MatchDialogBuilder {
        private Activity activity;
        private MatchTurnResultDialog dialog;
        private ResultDialogListener listener;
        private TurnResultAdapter adapter;

        private View layoutView;
        private ImageView iv_close;
        private RelativeLayout rl_result_one;
        private ImageView iv_result_one;
        private GridView gv_result;
        private ImageView iv_next;
        private TurnResultBean resultBean;


        public Builder(Activity activity) {
            this.activity =activity;
            // The dialog starts non-cancelable and only becomes cancelable at the end of create().
            dialog = new MatchTurnResultDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.dialog_turn_result, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }

        public Builder setOnResultListener(ResultDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setResultInfo(TurnResultBean resultBean) {
            this.resultBean = resultBean;
            return this;
        }



        /**
         * Call this once, after setResultInfo: a null resultBean throws at the count check. A
         * count of 1 also needs at least one prize in the list.
         */
        public MatchTurnResultDialog create() {
            iv_close = (ImageView) layoutView.findViewById(R.id.iv_close);
            rl_result_one = (RelativeLayout) layoutView.findViewById(R.id.rl_result_one);
            iv_result_one = (ImageView) layoutView.findViewById(R.id.iv_result_one);
            gv_result = (GridView) layoutView.findViewById(R.id.gv_result);
            iv_next = (ImageView) layoutView.findViewById(R.id.iv_next);


            // This must run before the else branch below, which calls setData on the adapter it
            // creates.
            initGridView(activity);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first and the listener runs after, so onNextDraw
                    // sees a dialog that is already closing, or still open if the activity is
                    // finishing.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNextDraw(dialog);
                    }
                }
            });

            // A count of 1 shows one image and removes the grid. A count of 5 shows all prizes in
            // the grid and hides the single layout with INVISIBLE, which still keeps its space.
            if (resultBean.getData().getCount() == 1) {
                rl_result_one.setVisibility(View.VISIBLE);
                gv_result.setVisibility(View.GONE);
                // default_img is used both while the image loads and if it fails.
                GlideUtils.getInstance().LoadContextBitmap(activity, resultBean.getData().getPrizes().get(0).getImg_url(),
                        iv_result_one, R.drawable.default_img, R.drawable.default_img);
            } else {
                rl_result_one.setVisibility(View.INVISIBLE);
                gv_result.setVisibility(View.VISIBLE);
                adapter.setData(resultBean.getData().getPrizes());
            }
            // Sets the same inflated view again as the content, replacing what the constructor
            // added.
            dialog.setContentView(layoutView);
            // The back key can close the dialog now, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

        }

        /**
         * 初始化gridView
         */
        private void initGridView(Activity activity) {
            adapter = new TurnResultAdapter(activity);
            gv_result.setAdapter(adapter);
        }
    }


    public interface ResultDialogListener {
        /**
         * @param dialog 当前dialog
         * 再来一次
         */
        void onNextDraw(MatchTurnResultDialog dialog);
    }
}
