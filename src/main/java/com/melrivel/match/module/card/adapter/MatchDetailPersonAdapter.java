/*
 * List adapter that shows each DetailPersonBean as a title and value pair in one row.
 */
package com.melrivel.match.module.card.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.melrivel.match.R;

import java.util.List;

public class MatchDetailPersonAdapter extends BaseQuickAdapter<DetailPersonBean, BaseViewHolder> {
    public MatchDetailPersonAdapter(int layoutResId, @Nullable List<DetailPersonBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row; the layout passed to the constructor must contain both text view ids,
     * and the item's title and value are copied into them as they are.
     */
    @Override
    protected void convert(BaseViewHolder helper, DetailPersonBean item) {
        TextView titleTv=helper.getView(R.id.detail_person_title_view);
        TextView valueTv=helper.getView(R.id.detail_person_value_view);

        titleTv.setText(item.getTitle());
        valueTv.setText(item.getValue());
    }
}
