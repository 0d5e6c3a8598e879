/*
 * Binds only a circular avatar into each row of a user list; names, text and clicks are not
 * touched here. The image URL field is chosen by the signed-in user's type, and the same default
 * avatar serves as both placeholder and error image.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.support.annotation.Nullable;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.service.bean.home.UserListDataBean;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    public ChatListAdapter(int layoutResId, @Nullable List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserListDataBean item) {
        RoundedImageView roundedImageView = holder.getView(R.id.chat_list_top_image);
        // Ordinary users, whose type is UserType.NOMAL_USER, load getHeadImg. Every other user
        // type loads getHeadimgurl, so the two URL fields of the bean are never read together.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadImg(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadimgurl(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }
}
