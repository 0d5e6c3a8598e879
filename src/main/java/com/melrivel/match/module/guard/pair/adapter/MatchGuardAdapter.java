/*
 * Binds MatchGirlSortBean.DataList entries to guard list rows: avatar, name, location and age, and
 * a two-coloured gift line. Each bind sets every view again, because rows are recycled.
 */
package com.melrivel.match.module.guard.pair.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

public class MatchGuardAdapter extends BaseQuickAdapter<MatchGirlSortBean.DataList, BaseViewHolder>{

    public MatchGuardAdapter(int layoutResId, @Nullable List<MatchGirlSortBean.DataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchGirlSortBean.DataList item) {
        RoundedImageView leftImageView = (RoundedImageView) helper.getView(R.id.guard_image_view);

        // An empty or missing head image URL shows touxiang straight away. Otherwise Glide loads a
        // circular bitmap and uses touxiang both while loading and on error.
        if(StringUtils.isEmpty(item.getHeadImg())){
            leftImageView.setImageResource(R.mipmap.touxiang);
        }else{
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getHeadImg(),leftImageView,R.mipmap.touxiang,R.mipmap.touxiang);
        }
        TextView nameView = (TextView) helper.getView(R.id.guard_name_view);
        nameView.setText(item.getName());

        TextView areaView = (TextView) helper.getView(R.id.guard_area_view);
        // A null or empty province leaves only the age, for example "25岁"; otherwise it becomes "X
        // | 25岁".
        if(item.getProvince() != null && item.getProvince().length() > 0){
            areaView.setText(item.getProvince()+" | "+item.getAge()+"岁");
        }else {
            areaView.setText(item.getAge()+"岁");
        }

        TextView priceView = (TextView) helper.getView(R.id.guard_price_view);
        // The prefix is 6 characters long. With a sumscore of 1200 the text is "15日内赠送1200金币", 12
        // characters. Characters 0 to 6 are grey #C7C7C7 and 6 to 12 (score and unit) are orange
        // #FF9A28.
        String before = "15日内赠送";
        String after = before + item.getSumscore() + "金币";
        SpannableString spannableString = new SpannableString(after);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C7C7C7")), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A28")), before.length(), after.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 14 a dip size, so the whole text is 14dp on every screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,after.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }
}
