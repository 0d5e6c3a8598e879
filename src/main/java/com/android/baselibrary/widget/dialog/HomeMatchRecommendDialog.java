/*
 * Shows a centred, full-width recommendation dialog for one person built from a RecommendInfo. The
 * nested Builder creates the dialog and inflates its layout in its constructor, stores the
 * listener and data through chained setters, then binds the views and installs every click,
 * dismiss and cancel handler in create(). Each path that closes the dialog goes through the
 * overridden dismiss(), which does nothing while the host activity is finishing. The user's action
 * reaches the caller only through CustomDialogButtonClickLisener.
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

public class HomeMatchRecommendDialog extends Dialog {

    /**
     * Host activity taken from the constructor's context; dismiss() checks it, and the builder
     * passes it to the image loader.
     */
    private Activity activity;

    /**
     * Both constructors cast the context to Activity, so any other kind of context throws
     * ClassCastException here.
     */
    public HomeMatchRecommendDialog(Context context) {
        super(context);
        this.activity = (Activity) context;

    }

    public HomeMatchRecommendDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;


    }


    /**
     * Window attributes are changed only after super.show(), once the window holds its content;
     * width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog spans the screen width
     * and is as tall as its content.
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
     * With no activity it always dismisses; otherwise the dismiss is skipped while the activity is
     * finishing, so the buttons and the back key then leave the dialog in place and no onDismiss
     * is reported.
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
     * Each Builder makes exactly one dialog, in its constructor; create() reads recommendInfo
     * without a null check, so setRecommendInfo must be called first.
     */
    public static class Builder {

        private HomeMatchRecommendDialog dialog;

        private View layoutView;

        private ImageView headImageView;

        private SmallTipView smallCardView;

        private TextView nameView;

        private TextView cityView;

        private TextView tv_card_tip;

        private LinearLayout ll_address;

        private TextView tv_commit, tv_tip, tv_cancel_txt;

        private HomeRecommendBean.RecommendInfo recommendInfo;

        private CustomDialogButtonClickLisener customDialogButtonClickLisener;


        public Builder(Context context) {

            // Starts non-cancelable; create() makes it cancelable once the back-key handler is in
            // place.
            dialog = new HomeMatchRecommendDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载dialog布局
            layoutView = inflater.inflate(R.layout.dialog_home_match_layout, null);

            // Attaches the inflated view with full width and wrapped height; create() later sets
            // the same view again as the content view.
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


        public HomeMatchRecommendDialog create() {
            headImageView = (ImageView) layoutView.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) layoutView.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) layoutView.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) layoutView.findViewById(R.id.match_invitation_city_view);
            tv_card_tip = (TextView) layoutView.findViewById(R.id.tv_card_tip);
            ll_address = (LinearLayout) layoutView.findViewById(R.id.ll_address);
            tv_commit = (TextView) layoutView.findViewById(R.id.tv_commit);
            tv_tip = (TextView) layoutView.findViewById(R.id.tv_tip);
            tv_cancel_txt = (TextView) layoutView.findViewById(R.id.tv_cancel_txt);



            // The avatar comes from head_img, and the touxiang mipmap is passed for both drawable
            // arguments.
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity, recommendInfo.getHead_img(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);

            nameView.setText(recommendInfo.getName());

            // Sex 0 selects the boy background and icon, and any other value selects the girl
            // ones; the age is shown as text, so age 25 shows "25".
            if(recommendInfo.getSex() == 0) {
                this.smallCardView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy, String.valueOf(recommendInfo.getAge()));
            } else {
                this.smallCardView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl, String.valueOf(recommendInfo.getAge()));
            }

            this.cityView.setText(recommendInfo.getRegion());

            //是否有拍卡权限
            if (recommendInfo.isHas_pair_card()){
                // With the pair-card flag set, the card tip shows and the address row hides;
                // without it the reverse, and the commit and tip labels change with the branch.
                tv_card_tip.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                tv_commit.setText("免费相亲");
                tv_tip.setText("邀请你免费相亲");
            }else {
                tv_card_tip.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                tv_commit.setText("去看看");
                tv_tip.setText("邀请你视频相亲");
            }

            tv_cancel_txt.setText("狠心拒绝");

            // 确定选择
            LinearLayout commitButton = (LinearLayout) layoutView.findViewById(R.id.match_invitation_commit);
            // Dismisses first, then reports choice 0; the listener is called without a null check,
            // so it must be set before the dialog can be tapped.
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

            // This is the only callback that checks for a null listener; it runs for the commit,
            // avatar and cancel taps and for the back key, each of which dismisses.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss();
                    }
                }
            });

            dialog.setContentView(layoutView);
            // Being cancelable lets the back key close the dialog: Dialog cancels, which reports
            // onBackClick through the listener below, and then dismisses, which reports onDismiss.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    customDialogButtonClickLisener.onBackClick();
                }
            });

            // Returns the dialog without showing it; the caller must call show().
            return dialog;
        }
    }

    /**
     * 自定义dialog中按钮点击事件回调接口
     */
    public interface CustomDialogButtonClickLisener {

        /**
         * Receives the dialog that was just asked to dismiss and the same RecommendInfo given to
         * the builder.
         */
        void onCommit(HomeMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int choice);

        /**
         * Called whenever the dialog is dismissed, whatever closed it.
         */
        void onDismiss();

        /** the cancel button was tapped */
        void onCancel();

        /** closed with the back key */
        void onBackClick();
    }
}
