/*
 * Shows one page of a shared gift list, with up to eight entries per adapter starting at curIndex
 * * pageSize. Several adapters over the same list, each with a different curIndex, give
 * consecutive pages. getCount, getItem and getItemId all turn a position on the page into an index
 * in the full list. getView reuses rows through a ViewHolder tag. It sets the selector background
 * from the user type and the entry's selected flag, and loads the image only when a row's gift
 * changes.
 */
package com.melrivel.gifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.R;

import java.util.ArrayList;
import java.util.List;

public class GiftViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GiftBean.Data> mDatas = new ArrayList<GiftBean.Data>();
    private Context mContext;
    /**
     * Fixed page size; together with curIndex it sets which slice of mDatas this adapter covers.
     */
    private int pageSize = 8;
    private int curIndex;

    public GiftViewAdapter(Context context, List<GiftBean.Data> mDatas, int curIndex){
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        // The given list reference replaces the empty list from the field initializer, so later
        // changes to that list show up here.
        this.mDatas = mDatas;
        this.curIndex = curIndex;
    }

    @Override
    public int getCount() {
        // Full pages report 8, and the last page reports the remainder: with 19 items, page 1
        // gives 8 (19 > 16) and page 2 gives 19 - 16 = 3. With exactly 16 items, page 1 gives 16 -
        // 8 = 8.
        return mDatas.size()> (curIndex+1)*pageSize?pageSize:mDatas.size() - curIndex*pageSize;
    }

    @Override
    public GiftBean.Data getItem(int position) {
        // A position on the page maps to the full list: position 3 on page 2 is index 19.
        return mDatas.get(curIndex*pageSize+position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are full-list indices, so they are unique across pages.
        return curIndex*pageSize+position;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.giftItem = (RelativeLayout) convertView.findViewById(R.id.gift_item);
            viewHolder.giftImageView = (ImageView) convertView.findViewById(R.id.gift_image);
            viewHolder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.giftPrice = (TextView) convertView.findViewById(R.id.gift_price);
            viewHolder.selectedImageView = (LinearLayout) convertView.findViewById(R.id.gift_selector);
            viewHolder.giftCount = (TextView) convertView.findViewById(R.id.gift_count);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GiftBean.Data gift = getItem(position);
        // For this user type the selected highlight is never shown.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            viewHolder.selectedImageView.setBackgroundResource(R.drawable.gift_namal_back);
        }else{

            if (gift.isSelected()) {
                viewHolder.selectedImageView.setBackgroundResource(R.drawable.gift_selected_back);
            }else{
                viewHolder.selectedImageView.setBackgroundResource(R.drawable.gift_namal_back);

            }
        }

        // The row remembers the gift whose image it holds, so only a new row, or one bound to
        // another gift, requests the image.
        if (viewHolder.imageGift != gift) {
            viewHolder.imageGift = gift;
            GlideUtils.getInstance().LoadContextBitmap(mContext, gift.getImgUrl(), viewHolder.giftImageView, 0, 0);
        }
        // Both branches set visibility because a recycled row may still show the previous gift's
        // badge.
        if (gift.getCount() == 0) {
            viewHolder.giftCount.setVisibility(View.GONE);
        }else{
            viewHolder.giftCount.setText(""+gift.getCount());
            viewHolder.giftCount.setVisibility(View.VISIBLE);
        }
        viewHolder.giftName.setText(gift.getName());
        // The price is followed by a fixed text suffix.
        viewHolder.giftPrice.setText(String.valueOf(gift.getPrice())+"金币");
        return convertView;
    }

    /**
     * Holds the child views, looked up once when a row is inflated, plus the gift whose image the
     * row already shows.
     */
    class ViewHolder{
        public RelativeLayout giftItem;
        public ImageView giftImageView;
        public TextView giftName;
        public TextView giftPrice;
        public LinearLayout selectedImageView;
        public TextView giftCount;
        /**
         * Compared by identity in getView, not by equals.
         */
        public GiftBean.Data imageGift;
    }
}
