/*
 * Feeds a list-type widget with the prizes won: setData copies the given list and refreshes, and
 * getView builds one centred, padded TextView per prize that holds its prize_info text.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The prizes one draw won, in the result dialog's grid: each prize's description.
 */
public class TurnResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned copy of the list: adding to or removing from the caller's list later does not change
     * the grid until setData is called again.
     */
    private final List<TurnTableInfoBean.PrizeInfo> prizes = new ArrayList<>();

    public TurnResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TurnTableInfoBean.PrizeInfo> list) {
        prizes.clear();
        // A null list leaves the grid empty.
        if (list != null) {
            prizes.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public TurnTableInfoBean.PrizeInfo getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made. The
        // padding is 8 pixels, not dp.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(8, 8, 8, 8);
        textView.setText(getItem(position).getPrize_info());
        return textView;
    }
}
