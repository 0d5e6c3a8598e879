/*
 * Binds one invited user per row from a ShareInviteBean.ListBean: an avatar loaded from
 * getHead_img, plus the name, an ID line and a formatted promotion time.
 */
package com.melrivel.sleep.module.mine.invitation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.sleep.R;

import java.util.List;

public class ShareSubAdapter extends HBaseQuickAdapter<ShareInviteBean.ListBean, BaseViewHolder> {
    public ShareSubAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareInviteBean.ListBean listBean) {
        ImageView iv_head = (ImageView) baseViewHolder.getView(R.id.iv_head);
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_user_id = (TextView) baseViewHolder.getView(R.id.tv_user_id);
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.tv_time);
        // The image load uses the adapter's inherited mContext and passes the same mipmap resource
        // for both trailing arguments of LoadContextBitmap.
        GlideUtils.getInstance().LoadContextBitmap(mContext, listBean.getHead_img(),
            iv_head, R.mipmap.touxiang2, R.mipmap.touxiang2
        );
        tv_name.setText(listBean.getName());
        // The ID line shows the value of getType_id after a full-width colon.
        tv_user_id.setText("ID：" + listBean.getType_id());
        // The promotion time is formatted with GetTimeUtil.getYMDSSTime, unlike the earnings rows,
        // which use long2String.
        tv_time.setText(GetTimeUtil.getYMDSSTime(listBean.getPromote_time()));
    }

}
