/*
 * Binds group members in one of two layouts chosen by viewType. With 1, a row shows avatar, name
 * and age with region, and a click is forwarded to the listener. With any other value, a row shows
 * avatar, name and a selection mark, and a click flips the member's selected flag, redraws the
 * mark, then notifies the listener. Selection state lives on each GroupMemberInfo, not in the
 * adapter, so it survives view recycling and can be read back from the data list.
 */
package com.melrivel.sleep.module.group.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    //1：成员列表，0：删除编辑
    private int viewType = 0;

    /**
     * Optional callback; every click path checks it for null, so rows work without one.
     */
    private GroupMemberAdapterLisenter iGroupMemberAdapterLisenter;



    public GroupMemberAdapter(int layoutResId, @Nullable List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the mode. Rows already bound keep their layout until the adapter rebinds them,
     * so call this before setting data or notify afterwards.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setGroupMemberAdapterLisenter(GroupMemberAdapterLisenter iGroupMemberAdapterLisenter) {
        this.iGroupMemberAdapterLisenter = iGroupMemberAdapterLisenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupMemberInfo item) {
        // Every value other than 1, including the default 0, takes the delete-and-edit branch.
        if (viewType == 1) {
            // 1：成员列表
            RelativeLayout itemView = helper.getView(R.id.item_member_list_view);
            RoundedImageView imageView = helper.getView(R.id.member_list_image_view);
            TextView nameView = helper.getView(R.id.member_list_name_view);
            TextView contentView = helper.getView(R.id.member_list_content_view);

            if(item.getDetail()!=null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getDetail().getHeadimg(),imageView, R.mipmap.touxiang2,R.mipmap.touxiang2);
                nameView.setText(item.getDetail().getName());
                // Joins age and region around " | ", e.g. age 25 gives "25 | " followed by the
                // region.
                contentView.setText(item.getDetail().getAge()+" | "+item.getDetail().getRegion());
            }else{
                imageView.setImageResource(R.mipmap.touxiang2);
                // Texts are cleared rather than left alone because a recycled holder would
                // otherwise show the previous member's name and details.
                nameView.setText("");
                contentView.setText("");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });

        } else {
            // 0：删除编辑
            RelativeLayout itemView = helper.getView(R.id.item_member_view);
            RoundedImageView imageView = helper.getView(R.id.member_image_view);
            TextView nameView = helper.getView(R.id.member_name_view);
            RelativeLayout selectView = helper.getView(R.id.member_select_view);

            if(item.getDetail()!=null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getDetail().getHeadimg(),imageView, R.mipmap.touxiang2,R.mipmap.touxiang2);
                nameView.setText(item.getDetail().getName());
            }else{
                imageView.setImageResource(R.mipmap.touxiang2);
                nameView.setText("");
            }

            // Draws the mark from the item's own flag on every bind, so a reused holder matches
            // the item now bound to it.
            changeState(helper, item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped and redrawn before the listener runs, so the callback
                    // sees the new selection.
                    item.setSelected(!item.isSelected());
                    changeState(helper, item);
                    if (iGroupMemberAdapterLisenter != null) {
                        iGroupMemberAdapterLisenter.onClickItem(item);
                    }
                }
            });

        }

    }

    /**
     * Shows the selected or unselected icon in member_select_image_view based on
     * item.isSelected(); it is used on bind and on each toggle.
     */
    private void changeState(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView selectImageView = helper.getView(R.id.member_select_image_view);
        if (item.isSelected()) {
            selectImageView.setImageResource(R.mipmap.m_xuanzhong);
        }else{
            selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
        }
    }

    public interface GroupMemberAdapterLisenter {

        void onClickItem(GroupMemberInfo item);

    }

}
