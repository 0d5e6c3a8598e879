/*
 * Backs a gift picker. setData swaps in the backing list and selects its first entry. getView
 * builds one row per gift: it loads the image with Glide, shows the name and price, and shows the
 * selector mark only on the row whose id matches the selected entry. Tapping a row stores that
 * entry as selected, which calls notifyDataSetChanged so every row redraws its mark. The tapped
 * entry is then reported to the registered GiftItemInterface.
 */
package com.android.baselibrary.giftView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.giftView.bean.GiftBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setData supplies a list.
     */
    private List<GiftBean.Data> list = new ArrayList<>();
    private int colorType;
    Context context;
    private int ScreenWidth;
    private GiftItemInterface mGiftItemInterface;


    private LayoutInflater inflater;

    private GiftBean.Data selectedData;//被选中的
    /**
     * Redraws every row, so the mark moves to the row matching this entry; passing null hides the
     * mark on all rows.
     */
    public void setSelectedData(GiftBean.Data selectedData) {
        this.selectedData = selectedData;
        notifyDataSetChanged();
    }
    public GiftBean.Data getSelectedData() {
        return selectedData;
    }

    /**
     * The list is not taken from the caller here and stays empty until setData is called.
     */
    public GiftAdapter(Context context, int ScreenWidth, int colorType) {
        this.colorType = colorType;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.ScreenWidth = ScreenWidth;
    }

    /**
     * A null argument is ignored and keeps the current list and selection. An empty list clears
     * the selection; otherwise the first gift becomes selected, e.g. [A, B] selects A.
     */
    public void setData(List<GiftBean.Data> list) {
        if(list!=null) {
            this.list = list;
            setSelectedData(list.isEmpty() ? null : list.get(0));
        }
    }

    /**
     * Must be called before any row is tapped, since onClick calls this listener without a null
     * check.
     */
    public void setmGiftItemOnClickLisener(GiftItemInterface mGiftItemInterface) {
        this.mGiftItemInterface = mGiftItemInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GiftBean.Data data = list.get(position);
        RelativeLayout giftItem;
        ImageView giftImageView;
        TextView giftName;
        TextView giftPrice;
        ImageView selectedImageView;
        // A new row is inflated on every call and convertView is not reused, so each row gets its
        // own views and click listener.
        final View view = inflater.inflate(R.layout.item_gift, parent, false);

        if (colorType == 1){
            giftItem = view.findViewById(R.id.gift_item);
        }
        giftItem = view.findViewById(R.id.gift_item);

        giftImageView = view.findViewById(R.id.gift_image);
        giftName = view.findViewById(R.id.gift_name);
        giftPrice = view.findViewById(R.id.gift_price);
        selectedImageView =  view.findViewById(R.id.gift_selector);


        // The mark is shown by comparing getId values, so only rows with the selected id show it,
        // and no row does when nothing is selected.
        if(selectedData != null) {
            if (selectedData.getId() == data.getId()) {
                selectedImageView.setVisibility(View.VISIBLE);
            } else {
                selectedImageView.setVisibility(View.GONE);
            }
        }else{
            selectedImageView.setVisibility(View.GONE);
        }

        Glide
                .with(context)
                .load(data.getImgUrl())
                .dontAnimate()
                .into(giftImageView);

        giftName.setText(data.getName());
        // The price is shown as the number followed by the currency suffix.
        giftPrice.setText(String.valueOf(data.getPrice())+"撩币");

        giftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the selection first means getSelectedData already returns the tapped
                // gift when selectedItem runs.
                setSelectedData(data);
                mGiftItemInterface.selectedItem(data);
            }
        });

        return view;
    }

}
