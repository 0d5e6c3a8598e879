/*
 * Shows a confirmation for paying to like a match (controlType 0) or to join a group (any other
 * value), with an on/off switch. In create() the title is chosen, the switch image starts on and
 * the matching preference key is written. Each tap on the switch flips isSwitch and writes "1" or
 * "0" to that same key. Both buttons dismiss the dialog and then report 1 for confirm or 0 for
 * cancel to the listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.SPUtils;
import com.melrivel.match.R;

public class MatchZanDialog extends Dialog {

    private Activity activity;

    public MatchZanDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor records the activity, which dismiss() uses to skip dismissing while it
     * is finishing.
     */
    public MatchZanDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if (activity == null || !activity.isFinishing())
            super.dismiss();
    }

    public static class Builder extends MatchDialogBuilder {

        private MatchZanDialog dialog;
        private View rootView;

        /**
         * Starts true so that it matches the switch image and the "1" written in create(); each
         * tap flips it.
         */
        private boolean isSwitch = true;//是否切换
        /**
         * Only 0 is tested. Every other value, not just 1, takes the group branch.
         */
        private int controlType = 0;//0点赞1加群

        private MatchZanDialogClickLisener mMatchZanDialogClickLisener;

        public Builder(Context context) {
            dialog = new MatchZanDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
            // 实例化布局对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog布局
            rootView = inflater.inflate(R.layout.dialog_match_zan, null);
            //绑定
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained and has to be called on
         * its own, before a button is clicked.
         */
        public void setmMatchZanDialogClickLisener(MatchZanDialogClickLisener matchZanDialogClickLisener) {
            this.mMatchZanDialogClickLisener = matchZanDialogClickLisener;
        }

        public Builder setMatchBean(com.melrivel.match.dialog.MatchDialogBean matchBean) {
            this.matchDialogBean = matchBean;
            return this;
        }

        public Builder setControlType(int controlType) {
            this.controlType = controlType;
            return this;
        }

        /**
         * Only the key for the chosen control type is written. For example, with controlType 1,
         * IS_ZAN_MATCH is left as it was.
         */
        public MatchZanDialog create() {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.match_zan_switch_img);
            TextView titleView = (TextView) rootView.findViewById(R.id.match_zan_title_view);
            // The preference is written as "1" as soon as the dialog is built, so it reads enabled
            // even if the switch is never touched, and the switch shows it on.
            imageView.setImageResource(R.mipmap.zan_xuanzhong);
            if (controlType == 0) {
                titleView.setText("点赞消耗1金币");
                SPUtils.put("IS_ZAN_MATCH", "1");
                rootView.findViewById(R.id.match_zan_switch_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: the first tap sets isSwitch to false and writes "0"; a second
                        // tap sets it back to true and writes "1".
                        isSwitch = !isSwitch;
                        if (isSwitch) {
                            imageView.setImageResource(R.mipmap.zan_xuanzhong);
                            SPUtils.put("IS_ZAN_MATCH", "1");
                        } else {
                            imageView.setImageResource(R.mipmap.zan_weixuanzhong);
                            SPUtils.put("IS_ZAN_MATCH", "0");
                        }
                    }
                });
            } else {
                titleView.setText("加群消耗10金币");
                SPUtils.put("IS_GROUP_MATCH", "1");
                rootView.findViewById(R.id.match_zan_switch_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSwitch = !isSwitch;
                        if (isSwitch) {
                            imageView.setImageResource(R.mipmap.zan_xuanzhong);
                            SPUtils.put("IS_GROUP_MATCH", "1");
                        } else {
                            imageView.setImageResource(R.mipmap.zan_weixuanzhong);
                            SPUtils.put("IS_GROUP_MATCH", "0");
                        }
                    }
                });
            }
            // Confirm reports 1 after the dialog is closed.
            rootView.findViewById(R.id.match_zan_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (mMatchZanDialogClickLisener != null)
                        mMatchZanDialogClickLisener.onClick(1);
                }
            });
            // Cancel reports 0 after the dialog is closed. The preference keeps whatever value the
            // switch last wrote.
            rootView.findViewById(R.id.match_zan_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (mMatchZanDialogClickLisener != null)
                        mMatchZanDialogClickLisener.onClick(0);
                }
            });
            // 设置contentView
            dialog.setContentView(rootView);

            // From here on the back key and outside taps can close the dialog without calling the
            // listener.
            dialog.setCancelable(true);// 点击Dialog意外的区域，Dialog消失
            return dialog;
        }
    }

    /**
     * The only value passed is 1 from confirm or 0 from cancel.
     */
    public interface MatchZanDialogClickLisener {

        void onClick(int noticeType);
    }
}
