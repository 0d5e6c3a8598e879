package com.garsatix.mediator.centercall.turntable.adapter;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;

import java.util.List;

/**
 * The user's own draw records, one row each (the row layout shows the record).
 */
public class TurnRecordAdapter extends BaseQuickAdapter<TurnRecordBean.RecordInfo, BaseViewHolder> {

    public TurnRecordAdapter(int layoutResId, List<TurnRecordBean.RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnRecordBean.RecordInfo item) {
    }
}
