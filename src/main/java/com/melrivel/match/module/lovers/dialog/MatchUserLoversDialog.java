/*
 * Builds and shows a full-screen, transparent dialog that compares the current user with a
 * partner's lover card. Builder inflates the layout and takes a MatchDialogBean through
 * setMatchBean. create then binds the views, fills in the user's own avatar and name, and starts a
 * LoverCardInfo request. The request's callback, refreshLoverInfo or onFailed, fills in the
 * partner side, the gift images and the card height. Tapping outside the card dismisses the
 * dialog.
 */
package com.melrivel.match.module.lovers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lovers.LoversDetailBean;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.callkit.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchDialogBuilder;
import com.melrivel.match.module.lovers.LoverCardInfo;

public class MatchUserLoversDialog extends Dialog {

    private Activity activity;


    public MatchUserLoversDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires an Activity context; any other Context makes the constructor throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        // dismiss is skipped once the activity is finishing; a null activity still dismisses
        // normally.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // After the window is shown, it is stretched to fill the screen, with a transparent
        // background and no decor padding, so only the inflated layout's own drawing is visible.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置对话框的位置
        lp.gravity = Gravity.CENTER;
        //设置对话框的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置对话框的高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }


    /**
     * Builder is also the LoverCardInfo callback, so the network reply updates the views it holds.
     * Call the constructor, then setMatchBean, then create; calling create without setMatchBean
     * fails on the null LoverCardInfo.
     */
    public static class Builder extends MatchDialogBuilder implements LoverCardInfo.LoverCardInfoCallBack{

        private View contentView;
        private MatchUserLoversDialog dialog;
        private Context mContext;
        private LoverCardInfo loverCardInfo;
        private MatchDialogBean matchDialogBean;
        private RelativeLayout rootView;
        private RelativeLayout mLoversView;
        private RoundedImageView mUserImageView;
        private TextView mUserNameView;
        private RoundedImageView mLoversImageView;
        private TextView mLoversNameView;
        private ImageView mNomalImageView;
        private ImageView mGlodImageView;
        private TextView mLoversTimeView;
        private LinearLayout mLoversSignView;
        private RelativeLayout mLoverInfoView;

        public Builder(Context context) {
            mContext = context;
            dialog = new MatchUserLoversDialog(context, com.melrivel.match.R.style.transparent_dialog);
            dialog.setCancelable(true);
            // The layout is inflated with no parent and added as content at once with MATCH_PARENT
            // size; create later sets the same view again as the dialog's content.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载布局文件
            contentView = inflater.inflate(com.melrivel.match.R.layout.dialog_match_lovers, null);
            // 添加布局文件到 Dialog
            dialog.addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public Builder setMatchBean(MatchDialogBean matchBean) {
            // The bean's target id decides whose lover details are fetched; calling this again
            // replaces the earlier LoverCardInfo.
            loverCardInfo = new LoverCardInfo(matchBean.getTargetId(),this);
            matchDialogBean = matchBean;
            return this;
        }

        public MatchUserLoversDialog create() {
            // Views are looked up before initData and the fetch, because both write to them; the
            // reply arrives later through the callbacks below.
            initUI();
            initData();
            loverCardInfo.fetchGirlLoverInfo();
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initUI(){
            rootView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_root_view);
            mLoversView = contentView.findViewById(com.melrivel.match.R.id.lovers_view);
            mUserImageView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_mine_image);
            mUserNameView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_mine_name);
            mLoversImageView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_other_image);
            mLoversNameView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_other_name);
            mNomalImageView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_normal_image);
            mGlodImageView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_gold_image);
            mLoversTimeView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_time);
            mLoversSignView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_sign);
            mLoverInfoView = contentView.findViewById(com.melrivel.match.R.id.match_lovers_info_view);

            // This empty listener consumes taps on the card itself, so only taps on the
            // surrounding root reach the dismiss listener below.
            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss only when the dialog is showing, so a second tap while it closes
                    // does nothing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

        }

        /**
         * Fills the current user's side from the bean. The avatar loads with touxiang2 as both the
         * placeholder and the error image, and the name is set as given.
         */
        private void initData(){
            //自己用户信息
            GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getUserHeadUrl(), mUserImageView, com.melrivel.match.R.mipmap.touxiang2, com.melrivel.match.R.mipmap.touxiang2);
            mUserNameView.setText(matchDialogBean.getUserName());
        }

        @Override
        public void onFailed() {
            // The same message is shown for every failure, including a server reply with a non-200
            // code, because the callback carries no reason.
            ToastUtil.showToast("网络已断开");
        }

        @Override
        public void refreshLoverInfo(LoversDetailBean loversDetailBean, String liveUserId) {
            // Only the first two gifts are shown: index 0 goes to the normal image, index 1 to the
            // gold image, and later entries are skipped. With three gifts, for example, the third
            // is never loaded.
            if (loversDetailBean.getData().getGift_info() != null && loversDetailBean.getData().getGift_info().size() > 0) {
                for (int i = 0 ; i < loversDetailBean.getData().getGift_info().size() ; i++){
                    if (i == 0){
                        GlideUtils.getInstance().LoadContextBitmap(mContext,loversDetailBean.getData().getGift_info().get(i).getGift().getImg_url(),mNomalImageView,com.melrivel.match.R.mipmap.image_default,com.melrivel.match.R.mipmap.image_default);
                    }else if(i == 1){
                        GlideUtils.getInstance().LoadContextBitmap(mContext,loversDetailBean.getData().getGift_info().get(i).getGift().getImg_url(),mGlodImageView,com.melrivel.match.R.mipmap.image_default,com.melrivel.match.R.mipmap.image_default);
                    }
                }
            }
            /**
             * 情侣信息
             */
            if (loversDetailBean.getData().getLove_info() != null) {
                // When love_info exists but has no user_info, none of the partner views change.
                if (loversDetailBean.getData().getLove_info().getUser_info() != null) {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, loversDetailBean.getData().getLove_info().getUser_info().getHeadImg(), mLoversImageView, com.melrivel.match.R.mipmap.touxiang2, com.melrivel.match.R.mipmap.touxiang2);
                    mLoversNameView.setText(loversDetailBean.getData().getLove_info().getUser_info().getName());

                    // A lover_type of 0 hides the sign row and sets the info card to 157 dp; any
                    // other type shows the sign row and uses 181 dp.
                    if (loversDetailBean.getData().getLove_info().getLover_type() == 0) {
                        mLoversSignView.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                        lp.height = ScreenUtils.dip2px(mContext,157);
                        mLoverInfoView.setLayoutParams(lp);

                    } else {
                        mLoversSignView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                        lp.height = ScreenUtils.dip2px(mContext,181);
                        mLoverInfoView.setLayoutParams(lp);
                        //情侣标识
                    }

                    // The expiry line appears only when an end time is present. The time is
                    // formatted by GetTimeUtil.getVipTime and followed by the expiry suffix;
                    // otherwise the time view keeps whatever visibility the layout gave it.
                    if (StringUtils.isNotEmpty(loversDetailBean.getData().getLove_info().getLover_end_time())){
                        mLoversTimeView.setVisibility(View.VISIBLE);
                        String time = loversDetailBean.getData().getLove_info().getLover_end_time();
                        String lover_time = GetTimeUtil.getVipTime(time);
                        mLoversTimeView.setText(lover_time+"到期");
                    }
                }
            }else{
                //显示无情侣
                RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                // With no lover at all, the card gets the same 157 dp height and hidden sign row
                // as lover_type 0, while the partner avatar and name stay as laid out.
                lp.height = ScreenUtils.dip2px(mContext,157);
                mLoverInfoView.setLayoutParams(lp);
                mLoversSignView.setVisibility(View.GONE);
            }
        }
    }
}
