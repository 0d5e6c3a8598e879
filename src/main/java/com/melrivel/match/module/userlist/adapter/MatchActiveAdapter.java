/*
 * Binds each MatchUserBean to a list row that shows an avatar, a name, an age badge, area text and
 * a selection toggle. The sex value passed to the constructor is fixed for the whole adapter. It
 * picks, for every row, between two fill routines that read different bean fields and use
 * different badge resources. Tapping a row's select area flips the bean's own selected flag and
 * swaps the image. It then calls the registered listener with no arguments, so a caller has to
 * scan the data list to learn which rows are selected.
 */
package com.melrivel.match.module.userlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchUserBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

import java.util.List;

public class MatchActiveAdapter extends BaseQuickAdapter<MatchUserBean,BaseViewHolder> {
    /**
     * Optional and may stay null. Each click reads this field at tap time and checks it first, so
     * a listener set after rows are bound still receives later taps.
     */
    private MatchActiveAdapterAdapterLisenter iMatchActiveAdapterAdapterLisenter;
    /**
     * Set once in the constructor: 0 routes every row to refreshUserData, and any other value
     * routes it to refreshGirlData.
     */
    private int sex;

    public MatchActiveAdapter(int layoutResId, List<MatchUserBean> data,int sex) {
        super(layoutResId, data);
        this.sex = sex;
    }

    public void setMatchActiveAdapterAdapterLisenter(MatchActiveAdapterAdapterLisenter iMatchActiveAdapterAdapterLisenter) {
        this.iMatchActiveAdapterAdapterLisenter = iMatchActiveAdapterAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchUserBean item) {
        if(sex == 0){
            refreshUserData(helper,item);
        }else {
            refreshGirlData(helper,item);
        }

        // convert runs on every bind of a possibly recycled row, so the select image and its click
        // listener are rebuilt here each time from the current item.
        final ImageView selectImageView = helper.getView(R.id.match_room_select_image_view);
        RelativeLayout selectView = helper.getView(R.id.match_room_right_select_view);
        TextView matchFreeBtn = helper.getView(R.id.match_free_btn);
        // The free button is hidden on every bind, so this adapter never shows it.
        matchFreeBtn.setVisibility(View.GONE);

        // The image comes from the bean flag, not from the view. A row recycled from another item
        // therefore shows this item's own state.
        if(item.isSelected()){
            selectImageView.setImageResource(R.mipmap.m_xuanzhong);
        }else{
            selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
        }

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's item, and the toggle writes back into the
                // bean, so the next bind of the same item redraws the same state.
                if(item.isSelected()){
                    item.setSelected(false);
                    selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
                }else {
                    item.setSelected(true);
                    selectImageView.setImageResource(R.mipmap.m_xuanzhong);
                }
                // Fires after the flag has changed but passes no item, so the callback sees the
                // updated data and must look it up itself.
                if(iMatchActiveAdapterAdapterLisenter!=null){
                    iMatchActiveAdapterAdapterLisenter.onItemSelect();
                }
            }
        });
    }

    private void refreshUserData(BaseViewHolder helper, MatchUserBean item) {
        final RoundedImageView userImageView = helper.getView(R.id.match_room_user_image_view);
        TextView nameView = helper.getView(R.id.match_user_name_view);
        TextView areaView = helper.getView(R.id.match_room_user_area_view);
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        RelativeLayout match_room_sex_view = helper.getView(R.id.match_room_sex_view);
        ImageView match_room_sex_image_view = helper.getView(R.id.match_room_sex_image_view);
        TextView match_age_text_view = helper.getView(R.id.match_age_text_view);

        // A null URL sets the placeholder directly, which also clears a picture left on a recycled
        // view. An empty string still goes to the loader.
        if(item.getHeadimgurl() != null){
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadimgurl(), userImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else{
            userImageView.setImageResource(R.mipmap.touxiang2);
        }
        // Reads nickname and headimgurl, whereas refreshGirlData reads username and headImg for
        // the same views.
        nameView.setText(item.getNickname());

        match_room_sex_view.setVisibility(View.VISIBLE);
        match_room_sex_view.setBackgroundResource(R.drawable.home_boy_sex_bg);
        match_room_sex_image_view.setBackgroundResource(R.mipmap.boy);
        match_age_text_view.setText(String.valueOf(item.getAge()));

        // Area falls back from city to province to empty: a blank city with province "X" shows
        // "X". Empty text is set explicitly so a reused row never keeps the previous item's area.
        if(item.getCity() != null && item.getCity().length() > 0){
            areaView.setText(item.getCity());
        }else if(item.getProvince() != null && item.getProvince().length() > 0){
            areaView.setText(item.getProvince());
        }else{
            areaView.setText("");
        }

        // INVISIBLE rather than GONE keeps the label's space in the layout, so the row's alignment
        // stays the same.
        applyTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the same views as refreshUserData but with the girl badge resources and the username
     * and headImg fields. The area fallback and the hidden apply label are the same.
     */
    private void refreshGirlData(BaseViewHolder helper,MatchUserBean matchUserBean){
        final RoundedImageView userImageView = helper.getView(R.id.match_room_user_image_view);
        TextView nameView = helper.getView(R.id.match_user_name_view);
        TextView areaView = helper.getView(R.id.match_room_user_area_view);
        TextView applyTextView = helper.getView(R.id.match_apply_text_view);
        RelativeLayout match_room_sex_view = helper.getView(R.id.match_room_sex_view);
        ImageView match_room_sex_image_view = helper.getView(R.id.match_room_sex_image_view);
        TextView match_age_text_view = helper.getView(R.id.match_age_text_view);

        if(matchUserBean.getHeadImg() != null){
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, matchUserBean.getHeadImg(), userImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else{
            userImageView.setImageResource(R.mipmap.touxiang2);
        }
        nameView.setText(matchUserBean.getUsername());

        match_room_sex_view.setVisibility(View.VISIBLE);
        match_age_text_view.setText(String.valueOf(matchUserBean.getAge()));
        match_room_sex_view.setBackgroundResource(R.drawable.home_girl_sex_bg);
        match_room_sex_image_view.setBackgroundResource(R.mipmap.girl);

        if(matchUserBean.getCity() != null && matchUserBean.getCity().length() > 0){
            areaView.setText(matchUserBean.getCity());
        }else if(matchUserBean.getProvince() != null && matchUserBean.getProvince().length() > 0){
            areaView.setText(matchUserBean.getProvince());
        }else{
            areaView.setText("");
        }

        applyTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Notified after each selection toggle in any row, with no argument.
     */
    public interface MatchActiveAdapterAdapterLisenter{
        void onItemSelect();
    }
}
