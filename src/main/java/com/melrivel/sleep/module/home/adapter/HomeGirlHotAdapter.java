/*
 * Binds small user cards from UserListDataBean into the fixed home_girl_item_layout: name, age, a
 * waiting-call marker, a per-minute price with a voice or video icon, sex icons and the avatar.
 * Card taps go to the HomeMarkListFragment passed to buttonSetOnclick, which is held as a
 * HomeGirlItemLisenter, together with the item and the holder's position.
 */
package com.melrivel.sleep.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.fragment.girl.HomeMarkListFragment;
import com.melrivel.sleep.module.home.iview.HomeGirlItemLisenter;

import java.util.List;

/**
 * Description: 首页女生小卡片列表adapter
 */

public class HomeGirlHotAdapter extends BaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * Null until buttonSetOnclick is called, so taps before that do nothing.
     */
    private HomeGirlItemLisenter girlButtonInterface;

    public HomeGirlHotAdapter(List<UserListDataBean> list) {
        super(R.layout.home_girl_item_layout, list);
    }

    public void buttonSetOnclick(HomeMarkListFragment girlButtonInterface) {
        this.girlButtonInterface = girlButtonInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        helper.setText(R.id.girl_name, item.getUsername());
        helper.setText(R.id.girl_sex_num,String.valueOf(item.getAge()));
        ImageView  iv_wait_call = helper.getView(R.id.iv_wait_call);
        // The waiting-call marker shows only when getWaitVedio is exactly 20. Any other value
        // hides it, which resets recycled rows.
        if(item.getWaitVedio() == 20){
            iv_wait_call.setVisibility(View.VISIBLE);
        }else{
            iv_wait_call.setVisibility(View.GONE);
        }
        ImageView right_view = helper.getView(R.id.right_view);
        // Video status 0 shows the voice price from getPrice with the voice icon. Any other status
        // shows getVideoPrice with the video icon, and both are followed by the per-minute coin
        // unit.
        if (item.getVideoStatus() == 0) { //语音价格
            helper.setText(R.id.price_text_view, String.valueOf(item.getPrice()) + "金币/分");
            right_view.setImageResource(R.mipmap.home_yuyin_big);
        } else { //视频价格
            helper.setText(R.id.price_text_view, String.valueOf(item.getVideoPrice()+ "金币/分"));
            right_view.setImageResource(R.mipmap.home_shipin_big);
        }
        // Type 0 picks the boy icon and background, and any other type picks the girl ones.
        helper.setBackgroundRes(R.id.girl_sex, item.getType() == 0 ?R.mipmap.boy : R.mipmap.girl);
        helper.setBackgroundRes(R.id.rl_sex_bg, item.getType() == 0 ? R.drawable.home_boy_sex_bg : R.drawable.home_girl_sex_bg);
        RoundedImageView imageView = helper.getView(R.id.girl_image);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);;
        RelativeLayout item_layout = helper.getView(R.id.home_girl_item);
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (girlButtonInterface != null) {
                    girlButtonInterface.itemOnClick(v, item, helper.getPosition());
                }
            }
        });
    }
}
