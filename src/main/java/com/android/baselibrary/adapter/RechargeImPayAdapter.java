/*
 * Binds each payment channel to a row whose label is numbered by position, not taken from the
 * item; the row's selected state follows the item's select flag.
 */
package com.android.baselibrary.adapter;

import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;

import java.util.List;

/**
 * The payment channels of the recharge dialog; the selected one is marked.
 */
public class RechargeImPayAdapter extends BaseQuickAdapter<RechargeBean.ChannelBean, BaseViewHolder> {

    public RechargeImPayAdapter(int layoutResId, List<RechargeBean.ChannelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.ChannelBean item) {
        TextView name = helper.getView(R.id.tv_pay_channel);
        // The label counts from one, so the row at adapter position 0 reads 支付方式1 and position 2
        // reads 支付方式3.
        name.setText("支付方式" + (helper.getAdapterPosition() + 1));
        // Read again on each bind, so changing an item's flag shows only after that row is bound
        // again.
        name.setSelected(item.isSelect());
    }
}
