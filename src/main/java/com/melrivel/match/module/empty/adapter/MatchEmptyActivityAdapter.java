/*
 * Binds one user in the active-user grid to its avatar, name and sex icon. The current user's type
 * decides which name and image fields are read.
 */
package com.melrivel.match.module.empty.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;

import java.util.List;

/**
 * 我的活动adapter
 */
public class MatchEmptyActivityAdapter extends BaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * Only the value 1 changes binding; it darkens the name text.
     */
    private int viewType = 0;


    public MatchEmptyActivityAdapter(int layoutResId, @Nullable List<UserListDataBean> data, int viewType) {
        super(layoutResId, data);
        this.viewType = viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListDataBean item) {
        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.match_empty_activity_image);
        TextView textView = (TextView) helper.getView(R.id.match_emtpy_activity_name);
        ImageView sex = (ImageView) helper.getView(R.id.match_emtpy_activity_sex);
        // Only viewType 1 sets a text colour; other values leave the layout's own colour.
        if (viewType == 1) {
            textView.setTextColor(Color.parseColor("#1F1F1F"));
        }
        // For a normal user, items show username and headImg with the pk_nv icon; any other user
        // type shows nickname and headimgurl with pk_nan. In both cases touxiang2 is passed as the
        // placeholder and error image.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            sex.setImageResource(R.mipmap.pk_nv);
            textView.setText(item.getUsername());
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            sex.setImageResource(R.mipmap.pk_nan);
            textView.setText(item.getNickname());
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadimgurl(), imageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }
    }
}
