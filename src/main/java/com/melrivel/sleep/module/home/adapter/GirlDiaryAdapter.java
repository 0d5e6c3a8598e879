/*
 * Binds diary image rows in a RecyclerView and supplies the divider style for a
 * HorizontalDividerItemDecoration. convert shows a group heading only above the first row and
 * loads each row's image, falling back to a placeholder. The divider methods give every row a
 * 1-pixel fenggexian line, indented 61 on the left.
 */
package com.melrivel.sleep.module.home.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.bean.GirlDiaryBean;
import com.melrivel.sleep.widget.HomeImageView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class GirlDiaryAdapter extends BaseQuickAdapter<GirlDiaryBean.ListBean, BaseViewHolder> implements
        FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    public GirlDiaryAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GirlDiaryBean.ListBean item) {
        //显示group
        TextView groupView = helper.getView(R.id.girl_diary);
        // The heading is set in both branches because holders are recycled. Without that, a holder
        // bound at position 0 and reused further down would keep its heading visible.
        if (helper.getAdapterPosition() == 0) {
            groupView.setVisibility(View.VISIBLE);
        }else{
            groupView.setVisibility(View.GONE);
        }

        HomeImageView imageView = helper.getView(R.id.girl_diary_image);
        // An empty URL sets the placeholder directly instead of starting a Glide load.
        if (StringUtils.isEmpty(item.getImgUrl())) {
            imageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImgUrl(), imageView, R.mipmap.touxiang, 0, GlideUtils.LOAD_BITMAP);
        }

    }
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is made on each call. With no context the color stays at the Paint default.
        Paint paint = new Paint();
        if (mContext != null){
            paint.setColor(ContextCompat.getColor(mContext,R.color.fenggexian));
        }
        paint.setStrokeWidth(1f);
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // This value is returned as is and is not converted from dp.
        return 61;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
