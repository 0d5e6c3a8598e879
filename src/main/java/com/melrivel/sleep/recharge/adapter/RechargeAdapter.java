/*
 * Feeds a ListView with recharge packages. Each row shows a package's score and its price on a
 * button. refreshList swaps the backing list and redraws the rows. A tap on a row's button passes
 * that row's bean to the RechargeInterface set through setRechargeItemClickLisener, so the
 * listener must be set before any button is pressed.
 */
package com.melrivel.sleep.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melrivel.sleep.recharge.R;
import com.android.baselibrary.bean.recharge.RechargeBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until refreshList runs. After that it refers to the
     * caller's list itself, not a copy.
     */
    private List<RechargeBean.ListBean> listBeans;
    private RechargeInterface rechargeInterface;
    private String yueString;

    public RechargeAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        listBeans =  new ArrayList<>();
    }

    public void setRechargeItemClickLisener(RechargeInterface rechargeItemClickLisener) {
        this.rechargeInterface=rechargeItemClickLisener;
    }


    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the bean's own id, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RechargeViewHolder holder;
        // A new row is inflated once and its children are cached in a holder on the view's tag. A
        // recycled convertView reuses that holder and skips the findViewById calls.
        if (convertView == null) {
            holder=new RechargeViewHolder();
            convertView = mInflater.inflate(R.layout.item_recharge_view, null);
            holder.recharegeButton= (Button) convertView.findViewById(R.id.recharge_item_btn);
            holder.scoreTextView= (TextView) convertView.findViewById(R.id.recharge_item_score);
            convertView.setTag(holder);
        }else{
            holder = (RechargeViewHolder) convertView.getTag();
        }
        // Binding runs on every call because a recycled row still shows the data of whatever row
        // it held before.
        final RechargeBean.ListBean listBean=listBeans.get(position);
        // The score sits between a purchase label and a currency label; the price gets a unit
        // suffix.
        holder.scoreTextView.setText("购买"+String.valueOf(listBean.getScore())+"撩币");
        holder.recharegeButton.setText(String.valueOf(listBean.getMoney())+"元");
        // The listener is replaced on each bind so a recycled button reports the bean of its
        // current position, which is captured through the final local.
        holder.recharegeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             rechargeInterface.getOrder(listBean);
            }
        });
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the ListView call getCount and getView again against the new
     * list.
     */
    public void refreshList(List<RechargeBean.ListBean> mListBeans) {
        this.listBeans=mListBeans;
        notifyDataSetChanged();
    }


    /**
     * Caches one row's two child views so rebinding doesn't have to look them up again.
     */
    public class RechargeViewHolder {
       public TextView scoreTextView;
        public Button recharegeButton;
    }



}
