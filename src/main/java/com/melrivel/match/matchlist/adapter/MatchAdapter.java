/*
 * Binds a mixed list of match rooms as three kinds of row, picking the layout by the view type
 * registered in the constructor: 0 is a video room row, 1 is a horizontal banner strip, 2 is a
 * user card. Banner taps are passed on to a listener set from outside. Video rows start their
 * animation when attached to the window and stop it when detached. Each video row's SVGA view is
 * also collected so that onRecycle can stop all of them together when the list is torn down.
 */
package com.melrivel.match.matchlist.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.recycleradapter.BaseMultiItemQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.opensource.svgaplayer.SVGAImageView;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.ui.item.MatchVideoListItemView;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends BaseMultiItemQuickAdapter<MatchRoomInfo, BaseViewHolder> {

    /**
     * Stays null until setOnBannerClickListener is called; while it is null, banner taps are
     * ignored.
     */
    private OnBannerClickListener listener;

    public interface OnBannerClickListener
    {
        void onBannerClick(MatchBannerInfo bannerInfo);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener)
    {
        this.listener = listener;
    }


    /**
     * Filled only in onViewAttachedToWindow and never cleared here, so it holds every distinct
     * SVGA view a video row has shown; onRecycle walks it.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();



    /**
     * Each item's type must be 0, 1 or 2 to match one of these three layouts.
     */
    public MatchAdapter(List<MatchRoomInfo> data) {
        super(data);
        addItemType(0, R.layout.item_match_new);
        addItemType(1, R.layout.item_match_banner);
        addItemType(2, R.layout.item_match_user);
    }
    @Override
    protected void convert(BaseViewHolder helper, final MatchRoomInfo item) {
        if (helper.getItemViewType() == 0) {
            MatchVideoListItemView listItemView = helper.getView(R.id.match_list_item_view);
            listItemView.showInfo(item,true);

        }else if (helper.getItemViewType() == 1)
        {
            RecyclerView bRecyclerView = helper.getView(R.id.htp_recycler_view);

            // A new horizontal layout manager is set on each bind, so a recycled banner row always
            // scrolls sideways.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bRecyclerView.setLayoutManager(manager);
            // Banner rows are recycled and rebound, so without this check every bind would add
            // another decoration and the gaps would grow by 8dp each time.
            if (bRecyclerView.getItemDecorationCount() == 0)
            {
                bRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Each banner gets no left inset and an 8dp right inset, giving an 8dp gap
                        // between banners and after the last one.
                        outRect.left = ScreenUtils.dip2px(mContext, 0);
                        outRect.right = ScreenUtils.dip2px(mContext, 8);
                    }
                });
            }
            // A fresh banner adapter is built over this item's banner list on every bind,
            // replacing whatever the recycled row showed before.
            MatchBannerAdapter mHomeBannerAdapter = new MatchBannerAdapter(R.layout.match_banner_item,item.getBannerDataList());
            bRecyclerView.setAdapter(mHomeBannerAdapter);
            mHomeBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the same list given to the banner adapter, so it
                    // selects the banner that was tapped; item is the final value captured from
                    // this bind.
                    MatchBannerInfo bannerInfo = item.getBannerDataList().get(position);

                    if (MatchAdapter.this.listener != null)
                    {
                        MatchAdapter.this.listener.onBannerClick(bannerInfo);
                    }
                }
            });
        }else if (helper.getItemViewType() == 2)
        {
            ImageView headView = helper.getView(R.id.riv_head);
            TextView nameView = helper.getView(R.id.tv_user_name);
            SmallTipView sexCardView = helper.getView(R.id.mark_active_sex_view);
            TextView infoView = helper.getView(R.id.tv_info);
            // With no user bean, the row's views are cleared so a recycled row shows no stale user.
            if (item.getUserBean() != null)
            {
                sexCardView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.getUserBean().getHeadImg(),headView, R.mipmap.touxiang2,R.mipmap.touxiang2);
                nameView.setText(item.getUserBean().getName());
                // Type 0 uses the boy badge; any other value uses the girl badge. Either badge
                // shows the age as text.
                if (item.getUserBean().getType() == 0)
                {
                    sexCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(item.getUserBean().getAge()));
                }else {
                    sexCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(item.getUserBean().getAge()));
                }
                infoView.setText(item.getUserBean().getInfo());
            } else {
                headView.setImageResource(R.mipmap.touxiang2);
                nameView.setText("");
                sexCardView.setVisibility(View.GONE);
                infoView.setText("");
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only video rows carry the animated item view; banner and user rows are skipped.
        if (holder.getItemViewType() == 0) {
            MatchVideoListItemView itemView = holder.getView(R.id.match_list_item_view);
            if (itemView != null) {
                // The same recycled holder can be attached many times, so the contains check keeps
                // each SVGA view in the list only once.
                if (!svgaImageViewList.contains(itemView.getmSvgaImageView()))
                {
                    svgaImageViewList.add(itemView.getmSvgaImageView());
                }
                itemView.playAnimation();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == 0) {
            MatchVideoListItemView itemView = holder.getView(R.id.match_list_item_view);
            if (itemView != null)
            {
                itemView.stopAnimation();
            }
        }
    }

    /**
     * Stops every collected SVGA view with the clear flag set, including views in rows that are no
     * longer on screen.
     */
    public void onRecycle() {
        for(SVGAImageView view : svgaImageViewList){
            view.stopAnimation(true);
        }
    }
}
