/*
 * Builds the VIP reward wheel dialog with a builder. create() inflates the layout and wires a
 * start button and a close button. Start disables itself, spins the wheel view, and hands the
 * still-open dialog to the listener. Close dismisses the dialog and then calls onCloseClick.
 */
package com.melrivel.sleep.module.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.sleep.R;

/**
 * 退出时的VIP奖励转盘：点"开始"转动后由主页接着显示抽中的VIP优惠；关闭即放弃。
 */
public class HomeVipTurnDialog extends Dialog {

    public HomeVipTurnDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface VipTurnListener {
        void onShowTurnClick(HomeVipTurnDialog dialog);

        void onCloseClick();
    }

    public static class Builder {
        private final Context mContext;
        private VipTurnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setVipTurnListener(VipTurnListener listener) {
            mListener = listener;
            return this;
        }

        public HomeVipTurnDialog create() {
            final HomeVipTurnDialog dialog = new HomeVipTurnDialog(mContext, R.style.MyDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_vip_turn, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final View turnView = layout.findViewById(R.id.vip_turn_view);
            layout.findViewById(R.id.vip_turn_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled so the wheel spins and the listener fires at most once per dialog.
                    v.setEnabled(false);
                    // 720 degrees is two full turns in 800 ms. The listener below is called at the
                    // same moment, not when the spin ends.
                    turnView.animate().rotationBy(720).setDuration(800).start();
                    if (mListener != null) {
                        // The dialog is not dismissed here, so the listener decides when to close
                        // it.
                        mListener.onShowTurnClick(dialog);
                    }
                }
            });
            layout.findViewById(R.id.vip_turn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCloseClick();
                    }
                }
            });
            // Outside taps do nothing. The back key still cancels the dialog without calling
            // onCloseClick.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
