/*
 * Binds a list of DetailPersonBean title and value pairs to rows of the given layout, one pair per
 * row, filling two text views.
 */
package com.melrivel.sleep.module.user.detail.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.sleep.R;

import java.util.List;

public class DetailPersonAdapter extends HBaseQuickAdapter<DetailPersonBean, BaseViewHolder> {
    public DetailPersonAdapter(int layoutResId, List<DetailPersonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailPersonBean item) {
        TextView titleView = helper.getView(R.id.detail_person_title_view);
        TextView valueView = helper.getView(R.id.detail_person_value_view);
        titleView.setText(item.getTitle());
        valueView.setText(item.getValue());
    }
}
