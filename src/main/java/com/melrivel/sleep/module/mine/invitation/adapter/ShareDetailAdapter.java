/*
 * Fills one row of a detail list from a ShareDetailBean.ListBean, writing a name line, a reward
 * amount, a remark and a creation time into four TextViews of the row layout.
 */
package com.melrivel.sleep.module.mine.invitation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.sleep.R;

import java.util.List;

public class ShareDetailAdapter extends HBaseQuickAdapter<ShareDetailBean.ListBean, BaseViewHolder> {
    public ShareDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareDetailBean.ListBean listBean) {
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_price = (TextView) baseViewHolder.getView(R.id.tv_price);
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.tv_time);
        TextView tv_remark = (TextView) baseViewHolder.getView(R.id.tv_remark);
        // The name line is hidden only when the type name is null or empty and the type id is 0.
        // With an empty name and id 5 it still shows, as "[5]". Clearing the text on the hidden
        // branch keeps a recycled row from carrying the previous item's name.
        if (TextUtils.isEmpty(listBean.getType_name()) && listBean.getType_id() == 0) {
            tv_name.setVisibility(View.GONE);
            tv_name.setText("");
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(listBean.getType_name() + "[" + listBean.getType_id() + "]");
        }
        // Appends the 元 unit, so a reward of 2.5 shows as "2.5元".
        tv_price.setText(listBean.getReward() + "元");
        tv_remark.setText(listBean.getTxt());
        tv_time.setText(listBean.getCreate_time());
    }
}
