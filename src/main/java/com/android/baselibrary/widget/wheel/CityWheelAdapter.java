/*
 * Supplies MyWheelView's rows as one centred, 40 dp TextView per item, reusing convertView when it
 * is a TextView. A HomeCityBean.Province shows its name and any other item shows String.valueOf.
 * Colour, size and background come from the shared WheelViewStyle, using the selected values for
 * the row at mSelection. Each setter calls notifyDataSetChanged so the visible rows redraw.
 */
package com.android.baselibrary.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the province wheel: each province's name, the selected one in the selected style.
 */
public class CityWheelAdapter extends BaseAdapter {

    private final Context mContext;
    private List<?> mData = new ArrayList<>();
    private MyWheelView.WheelViewStyle mStyle = new MyWheelView.WheelViewStyle();
    private int mSelection;

    public CityWheelAdapter(Context context) {
        mContext = context;
    }

    void setData(List<?> data) {
        // null becomes an empty list, so getCount returns 0 instead of throwing.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    void setStyle(MyWheelView.WheelViewStyle style) {
        mStyle = style;
        notifyDataSetChanged();
    }

    void setSelection(int selection) {
        mSelection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        // The same 40 dp height as MyWheelView's blank rows, so header rows and item rows line up.
        text.setHeight(ScreenUtils.dip2px(mContext, 40));
        Object item = mData.get(position);
        text.setText(item instanceof HomeCityBean.Province ? ((HomeCityBean.Province) item).getName() : String.valueOf(item));
        boolean selected = position == mSelection;
        int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
        int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
        // -1 is the style's unset value and falls back to dark grey.
        text.setTextColor(color == -1 ? Color.DKGRAY : color);
        // An unset size of -1 leaves whatever size the TextView already has.
        if (size > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        // Rows that are not selected are always transparent, whatever the style says.
        int bg = selected ? mStyle.selectedbackgroundColor : Color.TRANSPARENT;
        text.setBackgroundColor(bg == -1 ? Color.TRANSPARENT : bg);
        return text;
    }
}
