/*
 * Binds each ActionSheetBean to a button in the item layout, showing its title in a fixed grey or
 * a caller-set color. A tap on a button reports that row's bean to the one registered listener.
 * Changing the color redraws every bound row.
 */
package com.android.baselibrary.widget.actionsheet.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.android.baselibrary.R;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;

import java.util.List;

public class ActionSheetAdapter extends BaseQuickAdapter<ActionSheetBean, BaseViewHolder> {

    private ActionSheetAdapterLisenter iActionSheetAdapterLisenter;
    /**
     * Zero means no color has been chosen, and convert then falls back to opaque grey 0xff666666.
     * Passing 0 (transparent black) therefore also gives the grey.
     */
    private int color = 0;

    public ActionSheetAdapter(int layoutResId, @Nullable List<ActionSheetBean> data) {
        super(layoutResId, data);
    }

    public void setColor(int color) {
        this.color = color;
        // Rebinds the rows so the new color also reaches buttons already on screen.
        notifyDataSetChanged();
    }

    public void setiActionSheetAdapterLisenter(
            ActionSheetAdapterLisenter iActionSheetAdapterLisenter) {
        this.iActionSheetAdapterLisenter = iActionSheetAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActionSheetBean item) {
        Button button = helper.getView(R.id.action_sheet_btn);

        button.setText(item.getTitle());
        if (color == 0) {
            button.setTextColor(0xff666666);

        } else {
            button.setTextColor(color);

        }

        // A listener is set on every bind because recycled buttons are reused for other rows; item
        // is final so the closure keeps this row's bean.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iActionSheetAdapterLisenter.onClickItem(item);
            }
        });
    }

    public interface ActionSheetAdapterLisenter {
        void onClickItem(ActionSheetBean actionSheetBean);
    }
}
