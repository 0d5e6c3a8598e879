/*
 * Binds each ShareEarnBean.ListBean into a row that shows time and remark together in one
 * TextView.
 */
package com.melrivel.sleep.module.mine.invitation.adapter;

import com.android.baselibrary.util.GetTimeUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.sleep.R;

import java.util.List;

public class ShareEarnAdpater extends HBaseQuickAdapter<ShareEarnBean.ListBean, BaseViewHolder> {
    public ShareEarnAdpater(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareEarnBean.ListBean listBean) {
        // Joins the creation time, formatted by GetTimeUtil.long2String, and the remark with a
        // single space.
        baseViewHolder.setText(R.id.earning_text, GetTimeUtil.long2String(listBean.getCreateTime()) + " " + listBean.getRemark());
    }
}
