/*
 * Binds each user row of a city-based home list: avatar, name, age tag, location city, info, a
 * greeting or private-chat button, a live-room badge with a colored animation and a grid of the
 * user's images. The badge checks the pair room first, then the video room, then the voice room,
 * then the wait value, and falls back to a plain row that shows the send button. Because rows are
 * reused, each bind sets the views it uses. Row taps go to one OnItemSendMsgListener with the
 * position read at tap time, and animation views are collected on attach so onRecycle can stop
 * them together.
 */
package com.melrivel.sleep.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.real.AccostManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeMarkCityAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * The single receiver for row taps; while it is null, taps are ignored.
     */
    private OnItemSendMsgListener listener;

    public HomeMarkCityAdapter(int layoutResId, List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Each distinct animation view seen on attach, kept so onRecycle can stop all of them,
     * including rows off screen.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        RoundedImageView imageView = helper.getView(R.id.mark_active_image_view);
        TextView mName = helper.getView(R.id.mark_active_name_view);
        SmallTipView mSex = helper.getView(R.id.mark_active_sex_view);
        SmallTipView city = helper.getView(R.id.mark_active_city_view);
        TextView mInfo = helper.getView(R.id.mark_active_info_view);
        TextView mTime = helper.getView(R.id.mark_active_time_text);
        LinearLayout markMatchView = helper.getView(R.id.mark_match_view);
        GifImageView matchImageView = helper.getView(R.id.match_image_view);
        TextView status = helper.getView(R.id.tv_mark_status);
        TextView tvMarkExclusive = helper.getView(R.id.tv_mark_exclusive);
        HomeMarkAnimationView animationView = helper.getView(R.id.animation_view);
        GridView imageGridView = helper.getView(R.id.gv_image);
        LinearLayout sendMsg = helper.getView(R.id.mark_active_send_msg);
        TextView sendTxt = helper.getView(R.id.mark_active_send_msg_txt);
        RelativeLayout sendBtn = helper.getView(R.id.mark_active_send_btn);
        ImageView accostImg = helper.getView(R.id.mark_active_accost_img);

        /**
         * 修改规则是 如果是否是全用户打招呼开放
         * 开放的话 那么判断女神是不是打过招呼了（本地）没有打过 那么就是打招呼 否则私聊
         * 如果没有全部打招呼开放，那么一律为私聊
         */
        if (ActionManager.getInstance().getAccostAction()) {
            // The local cache key is "girl_" plus the user id; with no entry the button offers a
            // greeting, otherwise private chat.
            if (!AccostManager.getInstance().checkCacheExist("girl_" + String.valueOf(item.getId()))) {
                sendTxt.setText("打招呼");
                accostImg.setVisibility(View.GONE);
                // The Boolean tag records greeting (true) or private chat (false) on the same view
                // the click handler passes to the listener.
                sendMsg.setTag(true);
            } else {
                sendTxt.setText("私聊");
                accostImg.setVisibility(View.VISIBLE);
                sendMsg.setTag(false);
            }
        } else {
            sendTxt.setText("私聊");
            accostImg.setVisibility(View.VISIBLE);
            sendMsg.setTag(false);
        }

        // The time text is set but then hidden, so this list shows no relative time.
        mTime.setText(GetTimeUtil.getDistanceTime(item.getModifyTime() + ""));
        mTime.setVisibility(View.GONE);
        mName.setText(item.getUsername());

        mSex.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(item.getAge()));
        // A null or empty city shows the fallback label in the same tag style.
        if (item.getIp_location_city() != null && item.getIp_location_city().length() > 0) {
            city.refreshView(R.drawable.home_girl_city_bg, R.mipmap.home_weizhi, item.getIp_location_city());
        } else {
            city.refreshView(R.drawable.home_girl_city_bg, R.mipmap.home_weizhi, "未知");
        }


        mInfo.setText(item.getInfo());

        if (StringUtils.isEmpty(item.getHeadImg())) {
            imageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }

        // Set on every bind to capture the current item; the position is read only at tap time.
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMsg(v, helper.getAdapterPosition(), item);
                }
            }
        });

        // A pair room with ext info wins over every other state; type 0 shows the match status,
        // and any other type shows the exclusive label.
        if (item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null) {
            if (item.getPairRoom().getType() == 0) {
                markMatchView.setVisibility(View.VISIBLE);
                matchImageView.setImageResource(R.drawable.hong);
                matchImageView.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                tvMarkExclusive.setVisibility(View.GONE);
                status.setText("相亲中");
                status.setBackgroundResource(R.drawable.bg_mark_match);
                animationView.setPaintColor(Color.parseColor("#FF6DAB"));
            } else {
                markMatchView.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                matchImageView.setImageResource(R.drawable.exclusive);
                matchImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("专属相亲");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                animationView.setPaintColor(Color.parseColor("#EC5BEB"));
            }
            // Both pair-room types start the animation and hide the send button.
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
            sendBtn.setVisibility(View.GONE);
        } else {
            // A video room counts only when its ext info is present, and it is checked before the
            // voice room.
            if (item.getVedioRoom() != null && item.getVedioRoom().getExtInfo() != null) {
                markMatchView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                matchImageView.setImageResource(R.drawable.party);
                matchImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("视频交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_party);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                animationView.setPaintColor(Color.parseColor("#5DF1BB"));
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else if (item.getVoiceRoom() != null && item.getVoiceRoom().getExtInfo() != null) {
                markMatchView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                matchImageView.setImageResource(R.drawable.audio);
                matchImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("语音交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                animationView.setPaintColor(Color.parseColor("#FF9B8D"));
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else {
                // Hide the badge parts before the wait-value check, so a reused row doesn't keep
                // an old badge.
                markMatchView.setVisibility(View.GONE);
                matchImageView.setVisibility(View.GONE);
                tvMarkExclusive.setVisibility(View.GONE);
                // Only a wait value of exactly 20 shows this badge.
                if (item.getWaitVedio() == 20) {//视频聊状态
                    markMatchView.setVisibility(View.VISIBLE);
                    matchImageView.setImageResource(R.drawable.single_pro);
                    matchImageView.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    status.setText("视频聊");
                    status.setBackgroundResource(R.drawable.bg_mark_single_pro);
                    animationView.setPaintColor(Color.parseColor("#68D9EF"));
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                    sendBtn.setVisibility(View.GONE);
                } else {
                    // Plain row: stop the animation and show the send button; the badge image is
                    // left set but its view stays hidden.
                    status.setVisibility(View.GONE);
                    animationView.setVisibility(View.GONE);
                    animationView.stopAnimation();
                    sendBtn.setVisibility(View.VISIBLE);
                }
            }
        }


        // A new image adapter on each bind; its tap reports the outer row's position and item, not
        // which image was tapped.
        HomeMarkImageAdapter adapter = new HomeMarkImageAdapter(mContext);
        adapter.setData(item.getListImg());
        adapter.setOnImageClickListener(new HomeMarkImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view) {
                if (listener != null) {
                    listener.onImageClick(view, helper.getAdapterPosition(), item);
                }
            }
        });
        imageGridView.setAdapter(adapter);

    }

    /**
     * Adds each row's animation view once; the contains check skips reused views that attach
     * again.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        HomeMarkAnimationView view = holder.getView(R.id.animation_view);
        if (view != null && !animationViews.contains(view)) {
            animationViews.add(view);
        }
    }

    /**
     * Stops every collected animation, whether or not its row is visible.
     */
    public void onRecycle() {
        for (HomeMarkAnimationView animationView : animationViews) {
            animationView.stopAnimation();
        }
    }

    public void setOnItemSendMsgListener(OnItemSendMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Tap callbacks with the adapter position read at tap time, which can be
     * RecyclerView.NO_POSITION if the row is no longer bound.
     */
    public interface OnItemSendMsgListener {
        void onSendMsg(View view, int position, UserListDataBean item);

        void onImageClick(View view, int position, UserListDataBean item);
    }

}
