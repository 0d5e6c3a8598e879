/*
 * Shows an invitation to join someone on the mic: their avatar, a title line and, for ordinary
 * users, the cost of going on the mic. The Builder takes a MatchDialogBean, a call mode and a
 * click listener. create() fills the views from the bean: it sets the price line, overrides the
 * title and hides the price in audio mode, and loads the avatar. The confirm button reports to the
 * listener and leaves the dialog open, while the cancel button dismisses the dialog and then
 * reports.
 */
package com.melrivel.match.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchWheatDialog extends Dialog {

    private Activity activity;

    public MatchWheatDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor records the activity, and the cast requires an Activity context.
     */
    public MatchWheatDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    /**
     * The dialog never shows when there is no activity (for example, from the one-argument
     * constructor) or when the activity is finishing. Otherwise the window spans the full width
     * and is only as tall as its content.
     */
    @Override
    public void show() {
        if (activity == null || activity.isFinishing())
            return;
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Skipped while the activity is finishing. The caught exception is only printed, so the caller
     * never sees it.
     */
    @Override
    public void dismiss() {
        if (activity == null || !activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException i) {   //避免崩溃日志 java.lang.IllegalArgumentException:View not attached to window manager
                i.printStackTrace();
            }
        }
    }

    public static class Builder extends MatchDialogBuilder {

        private MatchWheatDialog dialog;
        private Context mContext;
        private View rootView;
        private MatchWheatDialogClickLisener matchWheatDialogClickLisener;
        /**
         * Compared only against AUDIO_MODE in create(). A null value leaves the default title and
         * price line in place.
         */
        private CallEnums.CallModeType callModeType;

        /**
         * The dialog starts non-cancelable and gets its final cancel settings in create().
         */
        public Builder(Context context) {
            mContext = context;
            dialog = new MatchWheatDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
            // 实例化布局对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog布局
            rootView = inflater.inflate(R.layout.dialog_match_wheat, null);
            //绑定
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * matchDialogBean is the field inherited from MatchDialogBuilder. create() reads it
         * without a null check, so this must be called first.
         */
        public Builder setMatchBean(MatchDialogBean matchBean) {
            this.matchDialogBean = matchBean;
            return this;
        }

        public Builder setCallModeType(CallEnums.CallModeType callModeType) {
            this.callModeType = callModeType;
            return this;
        }

        public Builder setMatchWheatDialogClickLisener(MatchWheatDialogClickLisener matchWheatDialogClickLisener) {
            this.matchWheatDialogClickLisener = matchWheatDialogClickLisener;
            return this;
        }

        @SuppressLint("WrongViewCast")
        public MatchWheatDialog create() {
            //绑定控件
            ImageView imageView = (ImageView) rootView.findViewById(R.id.match_wheat_image_view);
            TextView priceView = (TextView) rootView.findViewById(R.id.match_wheat_price_view);
            TextView titleView = (TextView) rootView.findViewById(R.id.match_wheat_tip_view);
            // The price line is set only for ordinary users. A free slot hides it, a trial card
            // shows the card label, and anything else shows the coin price.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (matchDialogBean.isOnWheatFree()) {//免费不展示
                    priceView.setVisibility(View.GONE);
                } else if (matchDialogBean.isOnWheatCard()) {//体验卡
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText("(体验卡)");
                } else {//展示金币
                    priceView.setVisibility(View.VISIBLE);
                    // Example: a price of 30 gives the text "(30金币)".
                    priceView.setText("(" + matchDialogBean.getPrice() + "金币)");
                }
            }
            // This runs after the price logic, so in audio mode the price is hidden whatever the
            // user type or bean flags.
            if (callModeType == CallEnums.CallModeType.AUDIO_MODE) {//语音不展示价格
                titleView.setText("和我一起语音聊天吧～");
                priceView.setVisibility(View.GONE);
            }
            // Confirming leaves the dialog open; the listener decides when to close it.
            rootView.findViewById(R.id.match_wheat_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchWheatDialogClickLisener != null)
                        matchWheatDialogClickLisener.commit(dialog, matchDialogBean);
                }
            });
            // The dialog is dismissed before the listener runs, and only if it is still showing.
            rootView.findViewById(R.id.match_wheat_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (matchWheatDialogClickLisener != null)
                        matchWheatDialogClickLisener.cancel(dialog, matchDialogBean);
                }
            });
            //图片展示
            if (matchDialogBean.getUserHeadUrl() != null) {
                // A circular avatar loads from the URL, with the same image as the placeholder and
                // the error image. A null URL uses a different default image directly.
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, matchDialogBean.getUserHeadUrl(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
            } else {
                imageView.setImageResource(R.mipmap.touxiang2);//默认头像
            }
            // 设置contentView
            dialog.setContentView(rootView);

            // The back key can cancel the dialog, but a tap outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }

    public interface MatchWheatDialogClickLisener {
        void commit(MatchWheatDialog dialog, MatchDialogBean bean);

        void cancel(MatchWheatDialog dialog, MatchDialogBean bean);
    }
}
