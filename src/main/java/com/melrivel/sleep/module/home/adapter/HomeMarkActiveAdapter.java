/*
 * Binds each user row of a home list: avatar, name, age tag, info, relative time, a greeting or
 * private-chat button, a live-room badge with a colored animation, a grid of the user's images and
 * an optional bottom banner. convert runs on every bind and sets each view it uses, because rows
 * are reused and would otherwise keep the previous user's state. Taps on the send button, a grid
 * image or the banner all go to one OnItemSendMsgListener, with the row's adapter position read at
 * tap time. Animation views are collected as rows attach, so onRecycle can stop all of them in one
 * call.
 */
package com.melrivel.sleep.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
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

public class HomeMarkActiveAdapter extends HBaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    /**
     * The single receiver for every row tap; while it is null, taps are ignored because each click
     * handler checks it first.
     */
    private OnItemSendMsgListener listener;
    /**
     * Each distinct animation view seen in onViewAttachedToWindow, kept so onRecycle can stop
     * animations on rows that are scrolled off screen as well as visible ones.
     */
    private List<HomeMarkAnimationView> animationViews = new ArrayList<>();

    public HomeMarkActiveAdapter(int layoutResId, List<UserListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        RoundedImageView imageView = helper.getView(R.id.mark_active_image_view);
        TextView mName = helper.getView(R.id.mark_active_name_view);
        SmallTipView mSex = helper.getView(R.id.mark_active_sex_view);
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
        /** 快速通道 */
        ImageView ivBanner = helper.getView(R.id.iv_banner);

        // The relative time is built from the modify time, turned into a string by concatenation,
        // together with the item's service time.
        mTime.setText(GetTimeUtil.getDistanceTime("" + item.getModifyTime(), item.getServiceTime()));
        mName.setText(item.getUsername());

        mSex.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(item.getAge()));

        mInfo.setText(item.getInfo());

        // An empty head image URL shows the default avatar directly; otherwise Glide loads the URL
        // with the default avatar passed for both fallback drawables, so a slow or failed load
        // still shows an avatar.
        if (StringUtils.isEmpty(item.getHeadImg())) {
            imageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }

        /**
         * 修改规则是 如果是否是全用户打招呼开放
         * 开放的话 那么判断女神是不是打过招呼了（本地）没有打过 那么就是打招呼 否则私聊
         * 如果没有全部打招呼开放，那么一律为私聊
         */
        if (ActionManager.getInstance().getAccostAction()) {
            // The local cache key is "girl_" plus the user id. With no entry the user counts as
            // not yet greeted, and the button offers a greeting.
            if (!AccostManager.getInstance().checkCacheExist("girl_" + String.valueOf(item.getId()))) {
                sendTxt.setText("打招呼");
                accostImg.setVisibility(View.GONE);
                // The Boolean tag records greeting (true) or private chat (false). The click
                // handler passes this same view to the listener, which can read the tag to choose
                // the action.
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

        // A new handler is set on every bind so that it captures the current item. The position is
        // read only when tapped, so it reflects moves made after binding.
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMsg(v, helper.getAdapterPosition(), item);
                }
            }
        });

        // A pair room that has ext info takes priority over every other badge; without ext info
        // the pair room is ignored and the remaining states are checked.
        if (item.getPairRoom() != null && item.getPairRoom().getExtInfo() != null) {
            // Type 0 shows the match container with the status text; any other type hides both and
            // shows the exclusive label instead.
            if (item.getPairRoom().getType() == 0) {
                AsyncBaseLogs.makeELog("getCreateIdType--->0");
                markMatchView.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                matchImageView.setImageResource(R.drawable.hong);
                matchImageView.setVisibility(View.VISIBLE);
                tvMarkExclusive.setVisibility(View.GONE);
                status.setText("相亲中");
                status.setBackgroundResource(R.drawable.bg_mark_match);
                animationView.setPaintColor(Color.parseColor("#FF6DAB"));
            } else {
                AsyncBaseLogs.makeELog("getCreateIdType--->1");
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
            // Hide the badge parts first, so only the branch chosen below shows them again; a
            // reused row that had a badge would otherwise keep it.
            markMatchView.setVisibility(View.GONE);
            matchImageView.setVisibility(View.GONE);
            tvMarkExclusive.setVisibility(View.GONE);
            // A wait value of exactly 20 wins over any room info. After it, room type 3 and then
            // room type 1 are checked; a null room info falls through to the plain row.
            if (item.getWaitVedio() == 20) {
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
            } else if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_type() == 3) {//视频群聊
                markMatchView.setVisibility(View.VISIBLE);
                matchImageView.setImageResource(R.drawable.party);
                matchImageView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("视频交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_party);
                animationView.setPaintColor(Color.parseColor("#5DF1BB"));
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_type() == 1) {//语音群聊
                markMatchView.setVisibility(View.VISIBLE);
                matchImageView.setImageResource(R.drawable.audio);
                matchImageView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                tvMarkExclusive.setVisibility(View.VISIBLE);
                tvMarkExclusive.setText("语音交友");
                tvMarkExclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                animationView.setPaintColor(Color.parseColor("#FF9B8D"));
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
                sendBtn.setVisibility(View.GONE);
            } else {
                // Plain row: clear the badge image, stop the animation and show the send button,
                // which no badge state shows.
                matchImageView.setImageResource(0);
                status.setVisibility(View.GONE);
                animationView.setVisibility(View.GONE);
                animationView.stopAnimation();
                sendBtn.setVisibility(View.VISIBLE);
            }
        }


        // A new image adapter is built on each bind, so the grid can't keep another row's images.
        // Its tap reports the outer row's position and item, not which image was tapped.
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


        //底部快速通道
        if (item.getBanner() != null) {
            // The cast requires the banner's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
            int image_width = ScreenUtils.getScreenWidth(ivBanner.getContext()) - ScreenUtils.dip2px(ivBanner.getContext(), 20);
            // The height keeps a 5.07:1 width-to-height ratio over the screen width minus 20dp.
            // For example, a 1080px screen where 20dp is 60px gives 1020 / 5.07 ≈ 201.2, which the
            // int cast truncates to 201px.
            layoutParams.height = (int) (image_width / 5.07);
            ivBanner.setVisibility(View.VISIBLE);
            // Zero is passed for both fallback drawables, so nothing is shown until the banner
            // image loads.
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getBanner().getImage_path(), ivBanner, 0, 0);
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemBanner(v, helper.getAdapterPosition(), item.getBanner());
                    }
                }
            });
        } else {
            // Clearing the drawable keeps a reused row from showing the previous row's banner.
            ivBanner.setImageDrawable(null);
            ivBanner.setVisibility(View.GONE);
        }


    }

    /**
     * Records each row's animation view when it attaches. The contains check stops a reused view
     * from being added twice when it attaches again.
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
     * Stops every collected animation, whether or not its row is on screen.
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
     * Callbacks for the three tappable areas of a row. Position comes from getAdapterPosition at
     * tap time and can be RecyclerView.NO_POSITION if the row is no longer bound.
     */
    public interface OnItemSendMsgListener {
        void onSendMsg(View view, int position, UserListDataBean item);

        void onImageClick(View view, int position, UserListDataBean item);

        void onItemBanner(View view, int position, MatchBannerInfo bannerInfo);
    }
}
