/*
 * Binds one summary record per row to a time label and an amount label; the day, week and month
 * earnings screens all use it.
 */
package com.melrivel.sleep.module.mine.wallet.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.CoreHistoryDayBean;
import com.melrivel.sleep.R;

import java.util.List;

public class WalletDayAdapter extends HBaseQuickAdapter<CoreHistoryDayBean,BaseViewHolder> {

    /**
     * Period marker set by the hosting screen: 0 for the day screen, 1 for week, 2 for month.
     */
    private int type = 0;

    public WalletDayAdapter(int layoutResId, List<CoreHistoryDayBean> data) {
        super(layoutResId, data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoreHistoryDayBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);

        tvTime.setText(item.getDay());
        // Appending an empty string turns the amount into a string, so a numeric value never
        // reaches the setText overload that takes a resource id.
        tvMoney.setText(item.getMoney()+"");
    }
}
