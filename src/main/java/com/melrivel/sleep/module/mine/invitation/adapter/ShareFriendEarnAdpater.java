/*
 * Binds a ShareEarnBean.ListBean into a row with separate amount, remark and time views, the same
 * bean type that ShareEarnAdpater shows on one line.
 */
package com.melrivel.sleep.module.mine.invitation.adapter;

import com.android.baselibrary.util.GetTimeUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.sleep.R;

import java.util.List;

public class ShareFriendEarnAdpater extends HBaseQuickAdapter<ShareEarnBean.ListBean, BaseViewHolder> {
    public ShareFriendEarnAdpater(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareEarnBean.ListBean listBean) {
        // The amount gets the 元 unit appended, so 10 becomes "10元". The creation time goes through
        // GetTimeUtil.long2String, as in the one-line earnings row.
        baseViewHolder.setText(R.id.tv_money, listBean.getAmount()+"元");
        baseViewHolder.setText(R.id.tv_remark, listBean.getRemark());
        baseViewHolder.setText(R.id.tv_time, GetTimeUtil.long2String(listBean.getCreateTime()));
    }
}
