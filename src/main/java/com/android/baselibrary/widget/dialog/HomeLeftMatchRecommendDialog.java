/*
 * Shows a recommended match as a centred, full-width dialog and reports which control the user
 * tapped through a callback interface. The Builder inflates the layout first, then takes a
 * listener and a RecommendInfo. Its create() fills the views from that info and wires every tap to
 * dismiss followed by one listener call. The dialog keeps the Activity it was built with, and
 * dismiss uses it to skip closing while that Activity is finishing.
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
import com.android.baselibrary.bean.home.HomeRecommendBean.RecommendInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;

public class HomeLeftMatchRecommendDialog extends Dialog {

    /**
     * Set only by the constructors; dismiss() checks it and Builder.create() passes it to the
     * image loader.
     */
    private Activity activity;
    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public HomeLeftMatchRecommendDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public HomeLeftMatchRecommendDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    /**
     * Runs after super.show() on each show, making the window full width and content height with
     * no decor padding, so the layout can reach both screen edges.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);// 设置窗体大小
    }

    /**
     * Every close path in create() comes through here, and each callback there still fires even
     * when this returns early.
     */
    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * The choice argument of onCommit is 0 for the commit button and 1 for the avatar.
     */
    public interface CustomDialogButtonClickLisener {
        // dialog: 当前dialog
        void onCommit(HomeLeftMatchRecommendDialog dialog, RecommendInfo recommendInfo, int choice);

        public void onCancel(HomeLeftMatchRecommendDialog dialog);

        /** the close mark was tapped */
        void onClose();

        /** closed with the back key */
        void onBackClick();
    }

    /**
     * Use in this order: construct, call both setters, then create(); create() reads the listener
     * and RecommendInfo without null checks.
     */
    public static class Builder {
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;

        private HomeLeftMatchRecommendDialog dialog;

        private View layout_2;
        private ImageView headImageView;
        private TextView nameView;
        private SmallTipView smallCardView;
        private TextView cityView;
        private RecommendInfo recommendInfo;

        private TextView tv_commit;
        private TextView tv_tip;
        private TextView tv_card_tip;
        private LinearLayout ll_address;

        private ImageView iv_close;

        /**
         * The layout is inflated here so it exists before create() looks up its child views.
         */
        public Builder(Context context){
            dialog = new HomeLeftMatchRecommendDialog(context, R.style.MyDialog);
            // This holds only until create(), which sets cancelable back to true.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params from the XML root are not kept, so the next
            // call supplies MATCH_PARENT width and WRAP_CONTENT height.
            layout_2 = inflater.inflate(R.layout.dialog_home_match_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener){
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(RecommendInfo recommendInfo){
            this.recommendInfo = recommendInfo;
            return this;
        }

        /**
         * Each call repeats the lookups and binding on the same inflated layout and returns the
         * same dialog instance.
         */
        public HomeLeftMatchRecommendDialog create(){

            headImageView = (ImageView) layout_2.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) layout_2.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) layout_2.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) layout_2.findViewById(R.id.match_invitation_city_view);

            tv_card_tip = (TextView) layout_2.findViewById(R.id.tv_card_tip);
            ll_address = (LinearLayout) layout_2.findViewById(R.id.ll_address);

            tv_commit = (TextView) layout_2.findViewById(R.id.tv_commit);
            tv_tip = (TextView) layout_2.findViewById(R.id.tv_tip);

            iv_close = (ImageView) layout_2.findViewById(R.id.iv_close);

            iv_close.setVisibility(View.VISIBLE);

            // The head image is loaded against the dialog's Activity, with the same drawable given
            // for both fallback slots.
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity ,
                    recommendInfo.getHead_img(), headImageView,
                    R.mipmap.touxiang,  R.mipmap.touxiang);
            nameView.setText(recommendInfo.getName());
            // Only sex 0 gets the boy styling. Any other value, such as 1 or -1, falls to the girl
            // branch, and the age is shown as text, e.g. 25 becomes "25".
            if (recommendInfo.getSex() == 0){
                nameView.setBackgroundResource(R.drawable.bg_home_name_boy);
                smallCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy,
                        String.valueOf(recommendInfo.getAge()));
            }else{
                nameView.setBackgroundResource(R.drawable.bg_home_name);
                smallCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl,
                        String.valueOf(recommendInfo.getAge()));
            }
            cityView.setText(recommendInfo.getRegion());

            // A user with a pair card sees the card tip and the free-date wording with the address
            // row hidden. Otherwise the address row shows, the card tip is hidden, and the
            // video-date wording is used.
            if (recommendInfo.isHas_pair_card()){
                tv_card_tip.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                tv_commit.setText("免费相亲");
                tv_tip.setText("邀请你免费相亲");
            }else{
                tv_card_tip.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                tv_commit.setText("去看看");
                tv_tip.setText("邀请你视频相亲");
            }


            //设置确定按钮onClick
            LinearLayout commitButton = (LinearLayout) layout_2.findViewById(R.id.match_invitation_commit);
            // Dismissal comes before the callback, so the listener runs with the dialog already
            // closed unless the Activity is finishing.
            commitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 设置确定按钮被点击后，向外界提供明确的接口
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 0);
                }
            });

            // Tapping the avatar commits too, with choice 1 (the commit button gives 0).
            headImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 1);
                }
            });

            // Close reports onClose; the cancel view reports onCancel.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onClose();
                }
            });

            // The cancel view is a separate control from iv_close and reports onCancel with the
            // dialog.
            layout_2.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCancel(dialog);
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            // This sets the same inflated view as content again, after the addContentView call in
            // the constructor.
            dialog.setContentView(layout_2);
            // This replaces the false from the constructor, so the back key can close the dialog;
            // the listener hears it as onBackClick.
            dialog.setCancelable(true);
            // Only a cancel reaches this, such as the back key. The buttons above call dismiss(),
            // not cancel(), so they never trigger onBackClick.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    customDialogButtonClickLisener.onBackClick();
                }
            });
            return dialog;
        }
    }

}
