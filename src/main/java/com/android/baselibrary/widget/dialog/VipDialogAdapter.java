/*
 * Binds each payment channel of a VIP dialog list to a row that shows its icon, its name and a
 * selected or unselected marker. Taps on a row go to an optional listener. The adapter only
 * reflects each item's paying flag, so a change to that flag shows only after the rows are bound
 * again.
 */
package com.android.baselibrary.widget.dialog;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VipDialogAdapter extends BaseQuickAdapter<VipInfoBean.PayChannel, BaseViewHolder> {
    /**
     * Null until set. While it is null, taps on a row do nothing.
     */
    private VipDialogAdapterLisenter mVipDialogAdapterLisenter;

    public VipDialogAdapter(int layoutResId, @Nullable List<VipInfoBean.PayChannel> data) {
        super(layoutResId, data);
    }

    public void setmVipDialogAdapterLisenter(VipDialogAdapterLisenter mVipDialogAdapterLisenter) {
        this.mVipDialogAdapterLisenter = mVipDialogAdapterLisenter;
    }

    /**
     * Runs each time a row is bound. Because rows are recycled, the marker and divider branches
     * set both states so nothing carries over from a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, VipInfoBean.PayChannel item) {
        RoundedImageView imageView = helper.getView(R.id.vip_price_image);
        TextView textView = helper.getView(R.id.vip_pay_name);
        ImageView selecView = helper.getView(R.id.vip_price_select);
        RelativeLayout item_dialog_vip_type = helper.getView(R.id.item_dialog_vip_type);
        View lineView = helper.getView(R.id.vip_line_view);
        if (item.isPaying()) {
            selecView.setImageResource(R.mipmap.vip_s);
        } else {
            selecView.setImageResource(R.mipmap.vip_n);
        }
        // Both "wap" and "wechat" get the same icon. getType() must not be null here, or equals
        // throws.
        if (item.getType().equals("wap")) {
            imageView.setImageResource(R.mipmap.wx);
        } else if (item.getType().equals("wechat")) {
            imageView.setImageResource(R.mipmap.wx);
        }
        textView.setText(item.getPay_name());
        // Only the row at layout position 0 shows the divider view; every other row hides it.
        if (helper.getLayoutPosition() == 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so that it captures the item this row shows
        // now.
        item_dialog_vip_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVipDialogAdapterLisenter != null) {
                    mVipDialogAdapterLisenter.onSelectedPayType(item);
                }
            }
        });
    }

    /**
     * Implemented by the dialog's owner to learn which channel the user tapped.
     */
    public interface VipDialogAdapterLisenter {
        void onSelectedPayType(VipInfoBean.PayChannel payChannel);
    }
}
