/*
 * Builds a dialog that reports a daily sign-in reward: a title with the day, a line with the
 * reward name and amount, and one confirm button. The private constructor leaves creation to
 * Builder, whose setters store the reward and the listener. create reads them once to build the
 * views, so values set afterwards do not change a dialog already made. The confirm button calls
 * the optional listener and then dismisses the dialog.
 */
package com.garsatix.uikit.sign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.uikit.sign.bean.SignResultBean;

/**
 * Shows what a daily sign-in rewarded; one button closes it. Built through {@link Builder}, which
 * the sign-in screen receives with the reward and shows.
 */
public class TaskSignDialog extends Dialog {

    public interface OnTaskSignListener {
        void onConfirm(TaskSignDialog dialog);
    }

    private TaskSignDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {
        private final Context mContext;
        private SignResultBean.SignReward mReward;
        private OnTaskSignListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Read only in create. A null reward leaves the plain title and an empty reward line.
         */
        public Builder setSignReward(SignResultBean.SignReward reward) {
            mReward = reward;
            return this;
        }

        public Builder setOnTaskSignListener(OnTaskSignListener listener) {
            mListener = listener;
            return this;
        }

        public TaskSignDialog create() {
            final TaskSignDialog dialog = new TaskSignDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundResource(R.drawable.base_dialog_bg);
            int pad = ScreenUtils.dip2px(mContext, 16);
            root.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(mContext);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(17);
            // A day of 0 or less, or no reward, gives the plain title. Day 3 gives 签到成功 第3天.
            title.setText(mReward == null || mReward.getDay() <= 0 ? "签到成功" : "签到成功 第" + mReward.getDay() + "天");
            root.addView(title);
            TextView reward = new TextView(mContext);
            reward.setGravity(Gravity.CENTER);
            reward.setTextSize(15);
            // A missing name blanks the line even when num is set. Name 金币 with num 50 reads 获得 金币
            // x50.
            reward.setText(mReward == null || mReward.getName() == null ? "" : "获得 " + mReward.getName() + " x" + mReward.getNum());
            root.addView(reward);
            TextView ok = new TextView(mContext);
            ok.setText("知道了");
            ok.setGravity(Gravity.CENTER);
            ok.setTextSize(15);
            ok.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 44)));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and the dialog is dismissed either way once the
                    // listener returns.
                    if (mListener != null) {
                        mListener.onConfirm(dialog);
                    }
                    dialog.dismiss();
                }
            });
            root.addView(ok);
            // Fixes the content at 280dp wide, with the height following the three views.
            dialog.setContentView(root, new ViewGroup.LayoutParams(ScreenUtils.dip2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice shows two dialogs.
         */
        public TaskSignDialog show() {
            TaskSignDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
