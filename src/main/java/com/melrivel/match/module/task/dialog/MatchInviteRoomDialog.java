/*
 * Builds a centred, full-width invitation dialog for one recommendation. The Builder inflates the
 * layout, fills in avatars, name, tip, age and sex from a MatchRecommendInfo, starts a pulsing
 * circle view and wires up two buttons. Each button dismisses the dialog and then reports to an
 * optional listener: commit receives the same info object, and cancel receives nothing. The dialog
 * subclass guards show and dismiss against a finishing Activity. The info setter must run before
 * create(), because create reads the data at once.
 */
package com.melrivel.match.module.task.dialog;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBuilder;
import com.melrivel.match.module.task.animation.MatchRecommedAnimationView;

public class MatchInviteRoomDialog extends Dialog {

    /**
     * Set only by the two-argument constructor, which casts the context to Activity. It stays null
     * with the one-argument constructor.
     */
    private Activity activity;

    public MatchInviteRoomDialog(Context context) {
        super(context);
    }

    public MatchInviteRoomDialog(Context context, int theme) {
        super(context,theme);
        activity =(Activity)context;
    }

    @Override
    public void show() {
        // With a null activity, as after the one-argument constructor, the dialog never shows.
        // Window attributes are changed after super.show() has run. The window then spans the
        // screen width, takes its content's height and has no decor padding.
        if (this.activity !=null&&!this.activity.isFinishing()){
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped only while the activity is finishing; a null activity always
        // dismisses. When it is skipped, the dismiss listener set in create does not run either.
        if (this.activity==null||!this.activity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Call order is the constructor, then setMatchRecommendInfo and the optional listener setter,
     * then create(). The caller must still show the returned dialog.
     */
    public static class Builder extends MatchDialogBuilder{

        private Context mContext;
        private MatchRecommendInfo mMatchRecommendInfo;
        private MatchInviteRoomDialog dialog;
        private MatchInviteRoomDialogLisener iMatchInviteRoomDialogLisener;
        private MatchRecommedAnimationView mAnimationView;
        /**
         * Root of the inflated layout. Every findViewById in the builder searches this view.
         */
        private View layout_2;

        public Builder setMatchInviteRoomDialogLisener(MatchInviteRoomDialogLisener iMatchInviteRoomDialogLisener){
            this.iMatchInviteRoomDialogLisener = iMatchInviteRoomDialogLisener;
            return this;
        }

        public Builder setMatchRecommendInfo(MatchRecommendInfo mMatchRecommendInfo){
            this.mMatchRecommendInfo = mMatchRecommendInfo;
             return this;
        }

        public Builder(Context context) {
            mContext = context;
            // Each Builder makes exactly one dialog here with the MyDialog style, and create
            // returns that same object each time. The non-cancelable setting is later replaced in
            // create.
            dialog = new MatchInviteRoomDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);

            layout_2 = inflater.inflate(
                    R.layout.dialog_match_invitation, null);
            // Added at construction so the view tree exists before create looks up child views.
            // create later sets the same view as the content again.
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchInviteRoomDialog create() {
            showHeadInfo();
            showDataInfo();
            // The pulse starts before the dialog shows. The dismiss listener stops it, and
            // that fires on the back key and on the buttons' dismiss().
            mAnimationView = (MatchRecommedAnimationView)layout_2.findViewById(R.id.match_invitation_animation_view);
            mAnimationView.startAnimation();
            showControl();
            dialog.setContentView(layout_2);
            // The back key cancels the dialog, but a tap outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mAnimationView!=null){
                        mAnimationView.stopAnimation();
                    }
                }
            });
            return dialog;
        }

        private void showHeadInfo(){
            LinearLayout backView = (LinearLayout)layout_2.findViewById(R.id.match_invitation_tip_back);
            RoundedImageView wheatImageView = (RoundedImageView)layout_2.findViewById(R.id.match_invitation_image_view);
            RoundedImageView masterImageView = (RoundedImageView)layout_2.findViewById(R.id.match_invitation_master_image);
            TextView tipView = (TextView)layout_2.findViewById(R.id.match_invitation_tip);
            // Type 0 shows one avatar with a centred tip and no left margin. Any other value,
            // including a negative one, also shows the host avatar, aligns the tip left and adds
            // an 8 dp margin.
            if (mMatchRecommendInfo.getData().getRecommend_type()==0){
                masterImageView.setVisibility(View.GONE);
                backView.setBackgroundResource(R.drawable.match_recommand_no_corners);
                tipView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)backView.getLayoutParams();
                layoutParams.leftMargin = 0;
                backView.setLayoutParams(layoutParams);
            }else{
                masterImageView.setVisibility(View.VISIBLE);
                backView.setBackgroundResource(R.drawable.match_recommond_corners);
                tipView.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)backView.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),8);
                backView.setLayoutParams(layoutParams);
            }
            // Both avatars pass the same default drawable twice to the loader as fallbacks. When
            // there is no recommend info, both are set straight to that drawable.
            if (mMatchRecommendInfo.getData().getRecommend_info()!=null) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, mMatchRecommendInfo.getData().getRecommend_info().getHead_img(),
                        wheatImageView, R.mipmap.touxiang, R.mipmap.touxiang);

                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, mMatchRecommendInfo.getData().getRecommend_info().getHost_head_img(),
                        masterImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else{
                wheatImageView.setImageResource(R.mipmap.touxiang);
                masterImageView.setImageResource(R.mipmap.touxiang);
            }
        }

        private void showDataInfo(){
            TextView nameView = (TextView)layout_2.findViewById(R.id.match_invitation_name);
            TextView tipView = (TextView)layout_2.findViewById(R.id.match_invitation_tip);
            TextView ageView = (TextView)layout_2.findViewById(R.id.match_invitation_age);
            ImageView sexView = (ImageView)layout_2.findViewById(R.id.match_invitation_sex);
            // Requires a recommendation whose getData() is non-null, since only the nested
            // recommend info is checked for null.
            MatchRecommendInfo.RecommedInfo recommedInfo = mMatchRecommendInfo.getData().getRecommend_info();
            // A missing or empty name shows "..." in its place, and so does a missing or empty
            // marriage condition.
            if (recommedInfo!=null&& StringUtils.isNotEmpty(recommedInfo.getName())){
                nameView.setText(mMatchRecommendInfo.getData().getRecommend_info().getName());
            }else{
                nameView.setText("...");
            }
            if (recommedInfo!=null&&StringUtils.isNotEmpty(recommedInfo.getMarriage_condition())){
                tipView.setText(mMatchRecommendInfo.getData().getRecommend_info().getMarriage_condition());
            }else{
                tipView.setText("...");
            }
            if (recommedInfo!=null){
                ageView.setText("年龄:"+recommedInfo.getAge());
                // Sex 0 picks the boy icon, and every other value, such as 1 or 2, picks the girl
                // icon. The girl icon is also the default when there is no info, shown with age 0.
                if (recommedInfo.getSex()==0){
                    sexView.setImageResource(R.mipmap.icon_m_boy);
                }else{
                    sexView.setImageResource(R.mipmap.icon_m_girl);
                }
            }else{
                ageView.setText("年龄:"+0);
                sexView.setImageResource(R.mipmap.icon_m_girl);
            }
        }

        private void showControl(){
            LinearLayout commitBtn = (LinearLayout)layout_2.findViewById(R.id.match_invitation_commit);
            LinearLayout cancelBtn = (LinearLayout)layout_2.findViewById(R.id.match_invitation_cancel);
            // Dismiss runs first, which stops the pulse through the dismiss listener whenever the
            // dismissal goes through. The listener then receives the same recommendation object
            // the builder was given.
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    if (iMatchInviteRoomDialogLisener!=null){
                        iMatchInviteRoomDialogLisener.commit(mMatchRecommendInfo);
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    if (iMatchInviteRoomDialogLisener!=null){
                        iMatchInviteRoomDialogLisener.cancel();
                    }
                }
            });
        }

    }

    /**
     * Called only from the two buttons, and neither method runs when the back key cancels the
     * dialog.
     */
    public interface MatchInviteRoomDialogLisener {
        void commit(MatchRecommendInfo mMatchRecommendInfo);
        void cancel();
    }
}
