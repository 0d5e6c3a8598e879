/*
 * Builds the VIP offer result dialog with a builder. The builder stores a listener and a price,
 * then create() inflates the layout and wires three buttons to the listener. Pay and close dismiss
 * the dialog before calling back, while the agreement button keeps it open so the user can return
 * to the offer.
 */
package com.melrivel.sleep.module.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.melrivel.sleep.R;

/**
 * VIP优惠结果：去开通（微信支付该价格）、查看会员协议、关闭。
 */
public class HomeVipResultDialog extends Dialog {

    public HomeVipResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnHomeVipResultListener {
        void clickPay(VipInfoBean.Prices prices);

        void clickClose();

        void clickAgreement();
    }

    public static class Builder {
        private final Context mContext;
        private OnHomeVipResultListener mListener;
        /**
         * The offer passed back through clickPay. Without it, the pay button only dismisses the
         * dialog.
         */
        private VipInfoBean.Prices mPrices;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnHomeVipResultListener(OnHomeVipResultListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setVipPrice(VipInfoBean.Prices prices) {
            mPrices = prices;
            return this;
        }

        public HomeVipResultDialog create() {
            final HomeVipResultDialog dialog = new HomeVipResultDialog(mContext, R.style.MyDialog);
            // Inflated without a parent; addContentView below supplies the size, full width and
            // wrapped height.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_vip_result, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.vip_result_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener can open the payment flow or
                    // another dialog freely.
                    dialog.dismiss();
                    // Both the listener and the price must be set; otherwise the tap only closes
                    // the dialog.
                    if (mListener != null && mPrices != null) {
                        mListener.clickPay(mPrices);
                    }
                }
            });
            layout.findViewById(R.id.vip_result_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.clickClose();
                    }
                }
            });
            layout.findViewById(R.id.vip_result_agreement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open, so the user returns to the offer after reading the
                    // agreement.
                    if (mListener != null) {
                        mListener.clickAgreement();
                    }
                }
            });
            // Outside taps do nothing. The back key still cancels the dialog, and that path never
            // calls clickClose.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
