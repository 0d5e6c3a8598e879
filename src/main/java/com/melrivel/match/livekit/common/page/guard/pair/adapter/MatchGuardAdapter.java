/*
 * Binds each MatchGirlSortBean.DataList item to a list row. The row shows an avatar, a name, a
 * province and age line, a gender icon chosen by type, and a gift-total line styled with colour
 * and size spans.
 */
package com.melrivel.match.livekit.common.page.guard.pair.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchGuardAdapter extends HBaseQuickAdapter<MatchGirlSortBean.DataList, BaseViewHolder> {

    public MatchGuardAdapter(int layoutResId, List<MatchGirlSortBean.DataList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchGirlSortBean.DataList item) {
        RoundedImageView headView = helper.getView(R.id.guard_image_view);
        // An empty image URL shows the default avatar directly; otherwise Glide loads the URL and
        // uses the same avatar as placeholder and error image.
        if (StringUtils.isEmpty(item.getHeadImg())){
            headView.setImageResource(R.mipmap.touxiang);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(mContext,item.getHeadImg(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        }
        TextView nameView = helper.getView(R.id.guard_name_view);
        nameView.setText(item.getName());

        TextView areaAgeView = helper.getView(R.id.guard_area_view);
        // A null or empty province gives just the age, for example "25岁"; with a province "X" the
        // line reads "X | 25岁".
        if (item.getProvince() != null && item.getProvince().length()>0){
            areaAgeView.setText(item.getProvince() + " | " + item.getAge() + "岁");
        }else {
            areaAgeView.setText(item.getAge() + "岁");
        }

        ImageView sex = helper.getView(R.id.guard_sex_view);
        // Only type 1 selects c_nv; any other value falls back to c_nan.
        if (item.getType() == 1){
            sex.setImageResource(R.mipmap.c_nv);
        }else {
            sex.setImageResource(R.mipmap.c_nan);
        }

        TextView giftView = helper.getView(R.id.guard_price_view);
        String gift = "15日内赠送" + item.getSumscore() + "金币";
        SpannableString stringBuilder = new SpannableString(gift);
        ForegroundColorSpan style = new ForegroundColorSpan(Color.parseColor("#C7C7C7"));
        // The fixed prefix "15日内赠送" is six characters long. For a sumscore of 300 the text is
        // "15日内赠送300金币", 11 characters, so indices 0–5 are grey and indices 6–10, the number plus
        // 金币, are orange.
        stringBuilder.setSpan(style,0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//赠送 #C7C7C7
        ForegroundColorSpan style2 = new ForegroundColorSpan(Color.parseColor("#FF9A28"));
        stringBuilder.setSpan(style2,6,gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//金币数
        // The second argument, true, makes the 14 a dip value, and the span covers the whole
        // string.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
        stringBuilder.setSpan(absoluteSizeSpan,0,gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        giftView.setText(stringBuilder);
    }
}
