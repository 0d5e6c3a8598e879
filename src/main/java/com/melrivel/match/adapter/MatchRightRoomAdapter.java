/*
 * Binds one MatchRecommendRoomInfo.RecommendData per RecyclerView row, showing its head image,
 * name and age. The rows come from the list given to the constructor and are rebound by
 * BaseQuickAdapter as they scroll into view.
 */
package com.melrivel.match.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

import java.util.List;

public class MatchRightRoomAdapter extends BaseQuickAdapter<MatchRecommendRoomInfo.RecommendData, BaseViewHolder> {

    public MatchRightRoomAdapter(int layoutResId, @Nullable List<MatchRecommendRoomInfo.RecommendData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRecommendRoomInfo.RecommendData item) {
        ImageView headImage = (ImageView) helper.getView(R.id.iv_head);
        TextView nameText = (TextView) helper.getView(R.id.tv_user_name);
        TextView ageText = (TextView) helper.getView(R.id.tv_user_age);

        // The same touxiang mipmap goes in both image slots of the Glide helper.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), headImage,
                R.mipmap.touxiang, R.mipmap.touxiang);
        nameText.setText(item.getName());
        // String concatenation turns the age into text and adds the 岁 suffix, so an age of 22
        // shows as "22岁".
        ageText.setText(item.getAge()+"岁");
    }
}
