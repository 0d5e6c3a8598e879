/*
 * Binds each MatchSortBean to one ranking row, setting the location and age line, a marker image
 * for the first three positions, a divider, the avatar, the nickname and the score. Rows are
 * recycled, so each visibility and image is set again on every bind; no earlier state is kept.
 */
package com.melrivel.match.module.guard.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

public class MatchGuardianAdapter extends BaseQuickAdapter<MatchSortBean, BaseViewHolder> {

    public MatchGuardianAdapter(int layoutResId, @Nullable List<MatchSortBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchSortBean item) {
        View lineView = helper.getView(R.id.match_guardian_line);
        ImageView leftView = (ImageView) helper.getView(R.id.match_guardian_left_view);
        RoundedImageView roundedImageView = (RoundedImageView) helper.getView(R.id.match_guardian_head_view);
        TextView nameView = (TextView) helper.getView(R.id.match_guardian_name_view);
        TextView soreView = (TextView) helper.getView(R.id.match_guardian_sore_view);
        TextView areaView = (TextView) helper.getView(R.id.match_guardian_area_view);

        // A non-empty province is shown in front of the age, for example "X | 25岁"; otherwise only
        // "25岁" is shown.
        if(StringUtils.isNotEmpty(item.getProvince())){
            areaView.setText(item.getProvince()+" | "+item.getAge()+"岁");
        }else{
            areaView.setText(item.getAge()+"岁");
        }

        // Positions 0, 1 and 2 each get their own image (jinpai, yinpai, tongpai). Every other row
        // hides the marker with INVISIBLE, not GONE, so the marker keeps its space and the row's
        // columns stay aligned.
        if(helper.getLayoutPosition() == 0){
            leftView.setImageResource(R.mipmap.jinpai);
            leftView.setVisibility(View.VISIBLE);
        }else if(helper.getLayoutPosition() == 1){
            leftView.setImageResource(R.mipmap.yinpai);
            leftView.setVisibility(View.VISIBLE);
        }else if(helper.getLayoutPosition() == 2){
            leftView.setImageResource(R.mipmap.tongpai);
            leftView.setVisibility(View.VISIBLE);
        }else{
            leftView.setVisibility(View.INVISIBLE);
        }

        // Only the row at position getItemCount() - 1 hides its divider. The else branch is needed
        // because a recycled holder may have been the last row before.
        if(helper.getLayoutPosition() == getItemCount() - 1){
            lineView.setVisibility(View.INVISIBLE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }

        // A null URL uses touxiang2 directly. Any non-null URL, even an empty one, goes to Glide,
        // which uses touxiang both while loading and on error.
        if(item.getHeadimgurl() != null) {
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadimgurl(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }else{
            roundedImageView.setImageResource(R.mipmap.touxiang2);
        }

        nameView.setText(item.getNickname());
        // The score is turned into a String so that setText does not read a numeric value as a
        // string resource id.
        soreView.setText(String.valueOf(item.getSum_score()));
    }

}
