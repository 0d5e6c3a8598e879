/*
 * Binds each row's label and value, showing 未填写 when the value is null or empty, and forwards a
 * tap to the listener with the row's type and raw value. The kind given at construction travels
 * with every tap as the extra argument. That lets one listener serve both lists and tell which one
 * the row came from.
 */
package com.melrivel.sleep.module.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.bean.MineDataOrConditionBean;

import java.util.List;

/**
 * Rows of the profile-data (kind 1) or dating-condition (kind 2) list; a tap asks the listener to
 * change that row's value.
 */
public class MineDataOrConditionAdapter extends BaseQuickAdapter<MineDataOrConditionBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life and only echoed back in taps.
     */
    private final int kind;
    private MineDataOrConditionAdapterLisenter mMineDataOrConditionAdapterLisenter;

    public interface MineDataOrConditionAdapterLisenter {
        void onChangeValue(int type, String value, String gender, String extra);
    }

    public MineDataOrConditionAdapter(int layoutResId, List<MineDataOrConditionBean> data, int kind) {
        super(layoutResId, data);
        this.kind = kind;
    }

    public void setmMineDataOrConditionAdapterLisenter(MineDataOrConditionAdapterLisenter lisenter) {
        this.mMineDataOrConditionAdapterLisenter = lisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineDataOrConditionBean item) {
        helper.setText(R.id.tv_data_name, item.getName());
        // The placeholder is only displayed; a tap still passes the raw value, which may be null
        // or empty.
        helper.setText(R.id.tv_data_value, item.getValue() == null || item.getValue().length() == 0 ? "未填写" : item.getValue());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMineDataOrConditionAdapterLisenter != null) {
                    // gender is always an empty string here, and kind is sent as its decimal text;
                    // for example, 2 becomes "2".
                    mMineDataOrConditionAdapterLisenter.onChangeValue(item.getType(), item.getValue(), "", String.valueOf(kind));
                }
            }
        });
    }
}
