/*
 * Shows a centred, full-width dialog recommending one person, with the person's per-minute price
 * in coins. The nested Builder creates the dialog and inflates its layout in its constructor,
 * takes the listener and RecommendInfo through chained setters, and in create() fills the views
 * and wires the commit, avatar, cancel, dismiss and back-key handlers. Each close goes through the
 * overridden dismiss(), which does nothing while the host activity is finishing.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;

public class HomeSingleRecommendDialog extends Dialog {

    /**
     * Host activity cast from the constructor's context; dismiss() checks it and the builder hands
     * it to the image loader.
     */
    private Activity activity;


    /**
     * Both constructors cast the context to Activity, so a non-Activity context throws
     * ClassCastException.
     */
    public HomeSingleRecommendDialog(Context context) {
        super(context);
        this.activity = (Activity) context;

    }

    public HomeSingleRecommendDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;

    }


    /**
     * Runs after super.show() so the window already has its content; width -1 (MATCH_PARENT) and
     * height -2 (WRAP_CONTENT) make it full width and as tall as the layout.
     */
    public void show() {
        super.show();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER; //可以改为Gravity.LEFT,Gravity.RIGHT等
        layoutParams.width = -1;
        layoutParams.height = -2;//这三行设置要在setContentView之后才有效果

        getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        getWindow().setAttributes(layoutParams);
    }


    /**
     * A null activity always dismisses; a finishing activity skips the dismiss, so no onDismiss
     * callback follows in that case.
     */
    @Override
    public void dismiss() {
        if (activity == null) {
            super.dismiss();
            return;
        }
        if (!activity.isFinishing()) {//Activity已销毁，不需再dismiss
            super.dismiss();
        }
    }


    /**
     * One dialog per Builder, created in the constructor; setRecommendInfo must come before
     * create(), which dereferences the data without a null check.
     */
    public static class Builder {

        private HomeSingleRecommendDialog dialog;

        private View layoutView;

        private ImageView headImageView;

        private SmallTipView smallCardView;

        private TextView nameView;

        private TextView cityView;

        private TextView priceView;


        private HomeRecommendBean.RecommendInfo recommendInfo;

        private CustomDialogButtonClickLisener customDialogButtonClickLisener;


        public Builder(Context context) {

            // Non-cancelable until create() installs the back-key handler and turns cancel on.
            dialog = new HomeSingleRecommendDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载dialog布局
            layoutView = inflater.inflate(R.layout.dialog_home_single_layout, null);

            // Attached with full width and wrapped height; create() sets the same view again as
            // the content view.
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }


        public HomeSingleRecommendDialog create() {
            headImageView = (ImageView) layoutView.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) layoutView.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) layoutView.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) layoutView.findViewById(R.id.match_invitation_city_view);
            priceView = (TextView) layoutView.findViewById(R.id.match_invitation_price_view);


            GlideUtils.getInstance().LoadContextBitmap(dialog.activity, recommendInfo.getHead_img(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);

            nameView.setText(recommendInfo.getName());

            // Sex 0 uses the boy background and icon, any other value the girl ones; age 30 is
            // shown as "30".
            if(recommendInfo.getSex() == 0) {
                this.smallCardView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy, String.valueOf(recommendInfo.getAge()));
            } else {
                this.smallCardView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl, String.valueOf(recommendInfo.getAge()));
            }

            this.cityView.setText(recommendInfo.getRegion());

            // The price is wrapped in full-width brackets with the coin-per-minute unit, so a
            // price of 30 shows as "（30金币/分钟）".
            priceView.setText("（"+recommendInfo.getPrice()+"金币/分钟）");

            // 确定选择
            LinearLayout commitButton = (LinearLayout) layoutView.findViewById(R.id.match_invitation_commit);
            // Dismisses, then reports choice 0; the listener has no null check here, so it must be
            // set before the dialog is tapped.
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 0);
                }
            });

            // Tapping the avatar commits too, with choice 1 (the commit button gives 0).
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 1);
                }
            });

            // Cancel closes the dialog and reports onCancel; onDismiss follows.
            layoutView.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCancel();
                }
            });

            // Only this handler tolerates a missing listener; it runs after any dismissing path,
            // including both commit taps, cancel and the back key.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss();
                    }
                }
            });

            dialog.setContentView(layoutView);
            // Cancelable from here on: the back key makes Dialog cancel, which reports onBackClick
            // and then dismisses, which reports onDismiss.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    customDialogButtonClickLisener.onBackClick();
                }
            });

            // Returned unshown; the caller must call show().
            return dialog;
        }
    }

    /**
     * 自定义dialog中按钮点击事件回调接口
     */
    public interface CustomDialogButtonClickLisener {

        /**
         * Gets the dialog already asked to dismiss and the RecommendInfo given to the builder.
         */
        void onCommit(HomeSingleRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int choice);

        /**
         * Called for every dismissal, whatever triggered it.
         */
        void onDismiss();

        /** the cancel button was tapped */
        void onCancel();

        /** closed with the back key */
        void onBackClick();
    }
}
