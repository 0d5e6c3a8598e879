/*
 * Binds male user cards for a home list: each row gets a time, the age, an optional city, a
 * banner, a greet-or-chat button and, when the user is in a matchmaking or video room, an animated
 * room badge. Each branch in convert sets every view it touches on both sides because holders are
 * recycled, so a later item does not inherit an earlier one's visibility, text or click listener.
 * Clicks go to one OnItemSendMsgListener with the holder's adapter position. Animation views seen
 * on attach are kept so that onRecycle can stop them all.
 */
package com.melrivel.sleep.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeBoyAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {
    /**
     * Animation views gathered in onViewAttachedToWindow, one entry per view. Entries are never
     * removed, so onRecycle reaches every view that was ever attached.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();
    /**
     * Names the hosting screen. convert compares it, so it must be set before the first item
     * binds.
     */
    private String tag;
    private OnItemSendMsgListener  listener;
    public HomeBoyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        // Relative time between the item's modify time and the server time, as text from
        // GetTimeUtil.
        helper.setText(R.id.boy_time_text, GetTimeUtil.getDistanceTime("" + item.getModifyTime(), item.getServiceTime()));
        final ImageView cityImageView = helper.getView(R.id.boy_city_img_view);
        HomeMarkAnimationView animationView = helper.getView(R.id.animation_view);
        TextView statusTextView = helper.getView(R.id.tv_mark_status);
        TextView exclusiveText = helper.getView(R.id.tv_mark_exclusive);
        LinearLayout  sendMsgLayout = helper.getView(R.id.mark_active_send_msg);
        TextView  sendTextMsg = helper.getView(R.id.mark_active_send_msg_txt);
        RelativeLayout  sendMsgBtn = helper.getView(R.id.mark_active_send_btn);
        ImageView   sendMsgImage = helper.getView(R.id.mark_active_accost_img);
        SmallTipView sexView = helper.getView(R.id.boy_sex_view);
        SmallTipView cityView = helper.getView(R.id.boy_city_view);
        sexView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(item.getAge()));
        ImageView bannerView =  helper.getView(R.id.iv_banner);
        RelativeLayout ryGoTo =  helper.getView(R.id.view_right);
        if(item.getBanner()!=null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            // Banner height follows a 5.07 width-to-height ratio, taken against the screen width
            // less dip2px(20). For a 1080-pixel screen where that returns 60, (1080 - 60) / 5.07 ≈
            // 201.18, which the cast turns into 201.
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth(bannerView.getContext())-ScreenUtils.dip2px(bannerView.getContext(),20))/5.07);
            bannerView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext,item.getBanner().getImage_path(),bannerView,0,0);
            bannerView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     if(listener!=null){
                         listener.onItemBanner(view,helper.getAdapterPosition(),item.getBanner());
                     }
                 }
            });
        }else{
            // Clears the picture as well as hiding it, so a recycled row does not keep the
            // previous item's banner.
            bannerView.setImageDrawable(null);
            bannerView.setVisibility(View.GONE);
        }
        //默认隐藏城市
        if (tag.equals("HomeNomalFragment1")){
            cityView.setVisibility(View.GONE);
        }else {
            if (item.getIp_location_city() != null && item.getIp_location_city().length() > 0) {
                cityView.refreshView(R.drawable.home_boy_city_bg, R.mipmap.home_weizhi, item.getIp_location_city());
                cityView.setVisibility(View.VISIBLE);
            } else {
                cityView.refreshView(R.drawable.home_boy_city_bg, R.mipmap.home_weizhi, "未知");
                cityView.setVisibility(View.GONE);
            }
        }
        //设置相亲饰品
        RelativeLayout mark_match_view = helper.getView(R.id.user_mark_match_view);
        GifImageView mark_match_image = helper.getView(R.id.user_match_image_view);
        // When accosting is enabled and there is no cache entry for "user_" plus the id, the
        // button reads as a greeting and its tag is true. Otherwise it reads as private chat with
        // tag false, and the listener receives that view on click.
        if(ActionManager.getInstance().getAccostAction()){
            if (!AccostManager.getInstance().checkCacheExist("user_"+String.valueOf(item.getId()))){
                sendTextMsg.setText("打招呼");
                sendMsgImage.setVisibility(View.GONE);
                sendMsgLayout.setTag(true);
            }else{
                sendTextMsg.setText("私聊");
                sendMsgImage.setVisibility(View.VISIBLE);
                sendMsgLayout.setTag(false);
            }
        }else{
            sendTextMsg.setText("私聊");
            sendMsgImage.setVisibility(View.VISIBLE);
            sendMsgLayout.setTag(false);
        }
        sendMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onSendMsg(view,helper.getAdapterPosition(),item);
                }
            }
        });
        // Room badges take priority: a pair room with ext info wins over a video room, and only a
        // row with neither shows the plain send button.
        if(item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null) {
            // Type 0 is matchmaking, with the status text and a pink ring; any other type is the
            // exclusive variant, with its own label and colour.
            if (item.getPairRoom().getType() == 0) { //相亲
                exclusiveText.setVisibility(View.GONE);
                mark_match_view.setVisibility(View.VISIBLE);
                mark_match_image.setImageResource(R.drawable.hong);
                mark_match_image.setVisibility(View.VISIBLE);
                statusTextView.setVisibility(View.VISIBLE);
                animationView.setPaintColor(Color.parseColor("#FF6DAB"));
            } else {  //专属
                exclusiveText.setText("专属相亲");
                exclusiveText.setBackgroundResource(R.drawable.bg_mark_exclusive);
                exclusiveText.setVisibility(View.VISIBLE);
                mark_match_view.setVisibility(View.GONE);
                mark_match_image.setImageResource(R.drawable.exclusive);
                mark_match_image.setVisibility(View.VISIBLE);
                statusTextView.setVisibility(View.GONE);
                animationView.setPaintColor(Color.parseColor("#EC5BEB"));
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
            // In a room the send button is hidden, and the right side opens the item through
            // onItemClick instead.
            sendMsgBtn.setVisibility(View.GONE);
            ryGoTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(view,helper.getAdapterPosition(),item);
                    }
                }
            });
        }else if(item.getVedioRoom() != null && item.getVedioRoom().getExtInfo() != null){ //视频会聊
            mark_match_view.setVisibility(View.GONE);
            mark_match_image.setImageResource(R.drawable.party);
            mark_match_image.setVisibility(View.VISIBLE);
            exclusiveText.setText("视频交友");
            exclusiveText.setBackgroundResource(R.drawable.bg_mark_party);
            exclusiveText.setVisibility(View.VISIBLE);
            statusTextView.setVisibility(View.GONE);
            animationView.setPaintColor(Color.parseColor("#5DF1BB"));
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
            sendMsgBtn.setVisibility(View.GONE);
            ryGoTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(view,helper.getAdapterPosition(),item);
                    }
                }
            });
        }else{
            exclusiveText.setVisibility(View.GONE);
            mark_match_view.setVisibility(View.GONE);
            mark_match_image.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            // Stopped as well as hidden so a recycled row does not keep animating; the right-side
            // click listener is also removed.
            animationView.stopAnimation();
            sendMsgBtn.setVisibility(View.VISIBLE);
            ryGoTo.setOnClickListener(null);
        }
        helper.setText(R.id.boy_name_text_view, item.getNickname());
        //处理签名问题
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            helper.setText(R.id.boy_sign_text_view, item.getInfo());
        } else {
            helper.setText(R.id.boy_sign_text_view, "");
        }
        RoundedImageView imageView = helper.getView(R.id.boy_image_view);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadimgurl(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders that contain an animation view not yet in the list add it, so reattaching
        // the same holder adds nothing.
        HomeMarkAnimationView animationView = holder.getView(R.id.animation_view);
        if (animationView != null && !animationViews.contains(animationView)) {
            animationViews.add(animationView);
        }
    }
    /**
     * Stops the animation on every view collected so far, whether or not it is still attached.
     */
    public void onRecycle(){
        for (HomeMarkAnimationView a : animationViews){
            a.stopAnimation();
        }
    }
    /**
     * Callbacks for the send button, the right-side room area and the banner; each gets the
     * clicked view and the holder's adapter position.
     */
    public interface OnItemSendMsgListener{
          void onSendMsg(View view, int position, UserListDataBean ub);
          void  onItemClick(View view, int position,UserListDataBean ub);
          void  onItemBanner(View view, int position, MatchBannerInfo banner);
    }
    public  void setOnItemSendMsgListener(OnItemSendMsgListener listener){
        this.listener = listener;
    }
}
