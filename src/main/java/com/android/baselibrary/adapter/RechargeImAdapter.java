/*
 * Binds each recharge amount to one row: the amount is shown with a 元 suffix, and the row's
 * selected state is taken from the item on every bind.
 */
package com.android.baselibrary.adapter;

import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;

import java.util.List;

/**
 * The amounts of the recharge dialog; the selected one is marked.
 */
public class RechargeImAdapter extends BaseQuickAdapter<RechargeBean.ListBean, BaseViewHolder> {

    public RechargeImAdapter(int layoutResId, List<RechargeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.ListBean item) {
        TextView money = helper.getView(R.id.tv_recharge_money);
        // The amount is joined to the suffix as text, so an amount of 30 reads 30元.
        money.setText(item.getMoney() + "元");
        // Set from the item on every bind, so a recycled row never keeps the mark of the item it
        // showed before.
        money.setSelected(item.isSelect());
    }
}
