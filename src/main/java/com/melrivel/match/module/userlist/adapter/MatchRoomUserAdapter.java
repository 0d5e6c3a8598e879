/*
 * Binds MatchUserBean rows that show an avatar, a name, an age badge, an area and a selection
 * toggle, plus action buttons chosen from a per-row state. convert runs four renderers on every
 * bind, and each one resets the views it owns so recycled rows carry nothing over. The state comes
 * from makeRoomUserState, using the constructor's sex value and the bean's apply flag and pair
 * card, and renderViewByState shows the matching buttons. Button taps and selection toggles are
 * forwarded to an optional listener, with either the user id as a string or the whole bean.
 */
package com.melrivel.match.module.userlist.adapter;

import android.support.annotation.Nullable;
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
import com.melrivel.match.module.userlist.enums.MatchRoomUserState;

import java.util.List;

public class MatchRoomUserAdapter extends BaseQuickAdapter<MatchUserBean,BaseViewHolder> {

    /**
     * May be null. Each click reads it at tap time and does nothing when it is unset.
     */
    private MatchRoomUserAdapterLisenter mMatchRoomUserAdapterLisenter;
    /**
     * Fixed at construction: 0 selects the first branch in both renderNormalData and
     * makeRoomUserState, and any other value selects the second.
     */
    private int sex;

    public MatchRoomUserAdapter(int layoutResId, @Nullable List<MatchUserBean> data, int sex) {
        super(layoutResId, data);
        this.sex = sex;
    }

    public void setmMatchRoomUserAdapterLisenter(MatchRoomUserAdapterLisenter mMatchRoomUserAdapterLisenter) {
        this.mMatchRoomUserAdapterLisenter = mMatchRoomUserAdapterLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchUserBean item) {

        // The order of these calls does not matter, because each renderer touches its own set of
        // views.
        renderNormalData(helper,item);
        renderCityView(helper,item);
        renderViewByState(helper,item);
        renderSelectedView(helper,item);
    }

    /**
     * Both branches set every view they use, so a recycled row keeps no avatar, name or badge from
     * another item. They differ only in which bean fields they read (headimgurl and nickname
     * versus headImg and username) and in the badge resources.
     */
    private void renderNormalData(BaseViewHolder helper,MatchUserBean item){
        final RoundedImageView userImageView = helper.getView(R.id.match_room_user_image_view);
        TextView nameView = helper.getView(R.id.match_user_name_view);
        final RelativeLayout match_room_sex_view = helper.getView(R.id.match_room_sex_view);
        ImageView match_room_sex_image_view = helper.getView(R.id.match_room_sex_image_view);
        TextView match_age_text_view = helper.getView(R.id.match_age_text_view);
        if(sex == 0){
            // A null URL sets the placeholder directly, clearing any image left on a recycled
            // view. An empty string still goes to the loader.
            if(item.getHeadimgurl() != null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadimgurl(), userImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            }else{
                userImageView.setImageResource(R.mipmap.touxiang2);
            }
            nameView.setText(item.getNickname());
            match_room_sex_view.setVisibility(View.VISIBLE);
            match_room_sex_view.setBackgroundResource(R.drawable.home_boy_sex_bg);
            match_room_sex_image_view.setBackgroundResource(R.mipmap.boy);
            match_age_text_view.setText(String.valueOf(item.getAge()));

        }else {
            if(item.getHeadImg() != null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getHeadImg(), userImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            }else{
                userImageView.setImageResource(R.mipmap.touxiang2);
            }
            nameView.setText(item.getUsername());
            match_room_sex_view.setVisibility(View.VISIBLE);
            match_age_text_view.setText(String.valueOf(item.getAge()));
            match_room_sex_view.setBackgroundResource(R.drawable.home_girl_sex_bg);
            match_room_sex_image_view.setBackgroundResource(R.mipmap.girl);
        }
    }

    private void renderCityView(BaseViewHolder helper,MatchUserBean item){
        TextView areaView = helper.getView(R.id.match_room_user_area_view);
        // City wins if it is non-empty, then province, else empty text: a null city with province
        // "X" shows "X". Setting empty text clears a recycled row's old area.
        if(item.getCity() != null && item.getCity().length() > 0){
            areaView.setText(item.getCity());
        }else if(item.getProvince() != null && item.getProvince().length() > 0){
            areaView.setText(item.getProvince());
        }else{
            areaView.setText("");
        }
    }


    // A pending apply takes precedence; otherwise a man holding a pair card shows the card state
    private MatchRoomUserState makeRoomUserState(MatchUserBean item){
        MatchRoomUserState mMatchRoomUserState;
        // Example: sex 0 with isAppay true and a pair card gives APPLY, because the apply check
        // comes first. With isAppay false and the same card, the result is CARD.
        if(sex == 0){
            mMatchRoomUserState = MatchRoomUserState.MATCH_ROOM_USER_STATE_MAN_NORMAL;
            if(item.isAppay()){
                mMatchRoomUserState = MatchRoomUserState.MATCH_ROOM_USER_STATE_APPLY;
            }else if(item.getPairCard() != null){
                mMatchRoomUserState = MatchRoomUserState.MATCH_ROOM_USER_STATE_CARD;
            }
        }else{
            // The pair card is not checked on this branch, so only GIRL_NORMAL or APPLY can
            // result.
            mMatchRoomUserState = MatchRoomUserState.MATCH_ROOM_USER_STATE_GIRL_NORMAL;
            if(item.isAppay()){
                mMatchRoomUserState = MatchRoomUserState.MATCH_ROOM_USER_STATE_APPLY;
            }
        }
        return mMatchRoomUserState;
    }

    private void renderViewByState(BaseViewHolder helper, final MatchUserBean item){
        TextView centerTextView = helper.getView(R.id.match_apply_text_view);
        // All five action views are hidden first, and the switch then shows only those for this
        // row's state. A recycled row therefore never keeps buttons from a previous state.
        centerTextView.setVisibility(View.GONE);
        TextView freeBtn = helper.getView(R.id.match_free_btn);
        freeBtn.setVisibility(View.GONE);
        TextView payBtn = helper.getView(R.id.match_pay_btn);
        payBtn.setVisibility(View.GONE);
        TextView inviteBtn = helper.getView(R.id.match_invite_btn);
        inviteBtn.setVisibility(View.GONE);
        TextView allowBtn = helper.getView(R.id.match_allow_btn);
        allowBtn.setVisibility(View.GONE);

        MatchRoomUserState mMatchRoomUserState = makeRoomUserState(item);

        // There is no default branch. makeRoomUserState returns only the four values handled here,
        // and any other value would leave all five views hidden.
        switch (mMatchRoomUserState){
            case MATCH_ROOM_USER_STATE_MAN_NORMAL:
                freeBtn.setVisibility(View.VISIBLE);
                payBtn.setVisibility(View.VISIBLE);
                break;
            case MATCH_ROOM_USER_STATE_GIRL_NORMAL:
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            case MATCH_ROOM_USER_STATE_APPLY:
                centerTextView.setVisibility(View.VISIBLE);
                centerTextView.setText("申请上麦");
                allowBtn.setVisibility(View.VISIBLE);
                break;
            case MATCH_ROOM_USER_STATE_CARD:
                centerTextView.setVisibility(View.VISIBLE);
                centerTextView.setText("体验卡");
                inviteBtn.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached to every button regardless of visibility, but GONE views take no
        // taps, so only the visible ones can fire. Each listener captures this bind's item and
        // passes its id as a string.
        freeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter != null){
                    mMatchRoomUserAdapterLisenter.onWheatFree(String.valueOf(item.getId()));
                }
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter != null){
                    mMatchRoomUserAdapterLisenter.onWheatNormal(String.valueOf(item.getId()));
                }
            }
        });

        // Sends the same callback as the pay button, so the listener cannot tell these two taps
        // apart.
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter != null){
                    mMatchRoomUserAdapterLisenter.onWheatNormal(String.valueOf(item.getId()));
                }
            }
        });

        // Passes the whole bean rather than its id, unlike the other three buttons.
        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchRoomUserAdapterLisenter != null){
                    mMatchRoomUserAdapterLisenter.onAllowWheat(item);
                }
            }
        });
    }

    /**
     * The selection image is derived from the bean's flag on each bind. A tap flips that flag in
     * the bean itself, so the state survives view recycling.
     */
    private void renderSelectedView(BaseViewHolder helper, final MatchUserBean item){
        RelativeLayout selectView = helper.getView(R.id.match_room_right_select_view);
        final ImageView selectImageView = helper.getView(R.id.match_room_select_image_view);

        if(item.isSelected()){
            selectImageView.setImageResource(R.mipmap.m_xuanzhong);
        }else{
            selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
        }

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isSelected()){
                    selectImageView.setImageResource(R.mipmap.m_weixuanzhong);
                    item.setSelected(false);
                }else{
                    selectImageView.setImageResource(R.mipmap.m_xuanzhong);
                    item.setSelected(true);
                }
                // Called after the toggle, so the bean passed in already holds its new selected
                // value.
                if(mMatchRoomUserAdapterLisenter != null){
                    mMatchRoomUserAdapterLisenter.onSelectedItem(item);
                }
            }
        });
    }

    /**
     * Receives row actions: the first two methods take the user id as a string, and the other two
     * take the bean.
     */
    public interface MatchRoomUserAdapterLisenter{
        void onWheatFree(String userId);
        void onWheatNormal(String userId);
        void onAllowWheat(MatchUserBean matchUserBean);
        void onSelectedItem(MatchUserBean matchUserBean);
    }
}
