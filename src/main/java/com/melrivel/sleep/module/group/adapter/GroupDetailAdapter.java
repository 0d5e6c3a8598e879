/*
 * Binds each group member to an avatar cell, setting the avatar height from the screen width minus
 * a fixed 76dp, divided by five. The screen width is read once in the constructor and reused on
 * every bind.
 */
package com.melrivel.sleep.module.group.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.bean.group.GroupMemberInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

import java.util.List;

public class GroupDetailAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    private int screenWidth;

    public GroupDetailAdapter(int layoutResId, @Nullable List<GroupMemberInfo> data) {
        super(layoutResId, data);
        // 获取屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupMemberInfo item) {
        RoundedImageView imageView = helper.getView(R.id.group_member_image_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        int expectWidth = ScreenUtils.dip2px(BaseApplication.getInstance(), 76);

        // With a 1080px screen and 76dp converting to 228px: (1080 - 228) / 5 + 1 = 170 + 1 =
        // 171px, because integer division drops the remainder.
        params.height = (screenWidth- expectWidth) / 5+1;

        if(item.getDetail()!=null){
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getDetail().getHeadimg(),imageView, R.mipmap.touxiang,R.mipmap.touxiang);
        }else{
            // The placeholder is set directly when there is no detail, so a recycled cell does not
            // keep the previous member's avatar.
            imageView.setImageResource(R.mipmap.touxiang);
        }

    }


}
