/*
 * Shows audio match rooms in a single-layout list, with each row's animation tied to window
 * attachment. A row starts its animation when attached and stops it when detached. The adapter
 * keeps each row's SVGA view so that onRecycle can stop all of them at once.
 */
package com.melrivel.match.matchlist.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.melrivel.match.R;
import com.melrivel.match.matchlist.ui.item.MatchAudioListItemView;

import java.util.ArrayList;
import java.util.List;

public class MatchAudioAdapter extends BaseQuickAdapter<MatchRoomInfo, BaseViewHolder> {

    /**
     * Only added to, in onViewAttachedToWindow; it holds each distinct SVGA view seen, for
     * onRecycle.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();

    public MatchAudioAdapter(int layoutResId, @Nullable List<MatchRoomInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRoomInfo item) {
        MatchAudioListItemView itemView = helper.getView(R.id.match_audio_list_item_view);
        // The row is also given its current adapter position, so what it shows can depend on where
        // it sits in the list.
        itemView.showInfo(item,helper.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        MatchAudioListItemView itemView = holder.getView(R.id.match_audio_list_item_view);
        if (itemView != null) {
            // A recycled holder attaches again and again, so the check keeps its SVGA view in the
            // list only once.
            if (!svgaImageViewList.contains(itemView.getmSvgaImageView()))
            {
                svgaImageViewList.add(itemView.getmSvgaImageView());
            }
            itemView.playAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        MatchAudioListItemView itemView = holder.getView(R.id.match_audio_list_item_view);
        if (itemView != null) {
            itemView.stopAnimation();
        }
    }

    /**
     * Stops every collected SVGA view with the clear flag set, whether or not its row is still
     * attached.
     */
    public void onRecycle() {
        for(SVGAImageView view : svgaImageViewList){
            view.stopAnimation(true);
        }
    }
}
