/*
 * Binds one user id per cell in a horizontal row, each cell a fifth of the screen width minus
 * 16dp. With viewType 0 a cell hides its voice control; with any other value it shows mute state
 * from muteList and starts the animation for ids in the animation list. Each bind gives the cell
 * the current room id and routes its clicks to this adapter's listener.
 */
package com.melrivel.match.module.audios.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.match.R;
import com.melrivel.match.module.audios.ui.MatchAudioItemView;

import java.util.List;

public class MatchAudioItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 0 hides the voice controls; a non-zero value needs setMuteList to be called first, because
     * convert reads muteList without a null check.
     */
    private int viewType = 0;
    private int itemWidth;
    private List<String> muteList;
    private MatchAudioItemAdapterClickLisenter iMatchAudioItemAdapterClickLisenter;
    private String roomId;
    private List<String> animationList;

    public MatchAudioItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        int totalWith = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(), 16);
        // Example: a 1080px screen with 16dp at 3x density (48px) gives (1080 - 48) / 5 = 206px
        // per cell, using integer division.
        itemWidth = totalWith / 5;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMatchAudioItemAdapterClickLisenter(MatchAudioItemAdapterClickLisenter iMatchAudioItemAdapterClickLisenter) {
        this.iMatchAudioItemAdapterClickLisenter = iMatchAudioItemAdapterClickLisenter;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setMuteList(List<String> muteList) {
        this.muteList = muteList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        LinearLayout rootView = (LinearLayout) helper.getView(R.id.match_audio_root_item_view);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Overrides the layout's width on the existing params object with the computed fifth.
        layoutParams.width = itemWidth;
        MatchAudioItemView itemView = (MatchAudioItemView) helper.getView(R.id.match_audio_item_view);
        itemView.setRoomId(roomId);
        // Set again on every bind because cell views are recycled; it only relays to the
        // adapter-level listener.
        itemView.setMatchAudioItemViewClickLisenter(new MatchAudioItemView.MatchAudioItemViewClickLisenter() {
            @Override
            public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster) {
                if (iMatchAudioItemAdapterClickLisenter != null) {
                    iMatchAudioItemAdapterClickLisenter.onClickVoice(agroaUserId, userName, userHead, isMaster);
                }
            }

            @Override
            public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster) {
                if (iMatchAudioItemAdapterClickLisenter != null) {
                    iMatchAudioItemAdapterClickLisenter.onClickBg(agroaUserId, userName, userHead, isMaster);
                }
            }
        });
        itemView.setAgoraUserId(item);
        if (viewType == 0) {
            itemView.hiddenVoice();
        } else {
            if (muteList.contains(item)) {
                itemView.setMute(true);
            } else {
                itemView.setMute(false);
            }
            // animationList is null until refeshAnimationList runs, and ids in it restart their
            // animation on every rebind, including rebinds from mute refreshes.
            if (animationList != null && animationList.contains(item)) {
                itemView.startAnimation(item);
            }
        }
    }

    /**
     * Replaces the list and rebinds every cell, so animations start for the ids it contains.
     */
    public void refeshAnimationList(List<String> animationList) {
        this.animationList = animationList;
        notifyDataSetChanged();
    }

    public interface MatchAudioItemAdapterClickLisenter {
        public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster);

        public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster);
    }
}
