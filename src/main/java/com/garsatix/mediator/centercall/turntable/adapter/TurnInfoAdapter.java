/*
 * Binds each win history entry to the row's turn_info_text view as the winner's name and the
 * entry's remark, joined by one space.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.garsatix.mediator.R;

import java.util.List;

/**
 * The turntable's win history: who won what, one line each.
 */
public class TurnInfoAdapter extends BaseQuickAdapter<TurnTableInfoBean.HistoryInfo, BaseViewHolder> {

    public TurnInfoAdapter(int layoutResId, List<TurnTableInfoBean.HistoryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnTableInfoBean.HistoryInfo item) {
        // A null name or remark appears as the text "null", since Java string concatenation writes
        // null that way.
        helper.setText(R.id.turn_info_text, item.getUser_name() + " " + item.getRemark());
    }
}
