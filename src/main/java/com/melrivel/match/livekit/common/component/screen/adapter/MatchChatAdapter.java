/*
 * Renders a chat message list in which each CallMsgCmdBean's integer type picks an item layout,
 * registered in the constructor, and a provider object that fills the view holder in convert.
 * Every provider is built around the same IMatchMessageProvider handed to the constructor. The
 * normal-message provider is the only one that also gets the RecyclerView and the attach, detach
 * and recycle callbacks. The other providers only bind data.
 */
package com.melrivel.match.livekit.common.component.screen.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.screen.provides.IMatchMessageProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAngleGuardProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftBackProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftSuccessProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAutoProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageCustomLinkProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageHelperProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageLinkProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageNomalProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageWeekProvider;

import java.util.List;

public class MatchChatAdapter extends HBaseMultiItemQuickAdapter<CallMsgCmdBean, BaseViewHolder> {
    /**
     * Held here and passed on to the normal-message provider by setmRecycle.
     */
    private RecyclerView mRecycle;
    private static final int MAX_LIST_SIZE = 600;
    /**
     * Binds the largest group of types and is the only provider that receives view lifecycle
     * events from this adapter.
     */
    private MatchMessageNomalProvider mMatchMessageNomalProvider;
    private MatchMessageLinkProvider mMatchMessageLinkProvider;
    private MatchMessageAutoProvider mMatchMessageAutoProvider;
    private MatchMessageHelperProvider mMatchMessageHelperProvider;
    private MatchMessageAudioGiftProvider matchMessageAudioGiftProvider;
    private MatchMessageAudioGiftBackProvider matchMessageAudioGiftBackProvider;
    private MatchMessageAudioGiftSuccessProvider matchMessageAudioGiftSuccessProvider;
    private MatchMessageWeekProvider matchMessageWeekProvider;
    private MatchMessageAngleGuardProvider matchMessageAngleGuardProvider;
    private MatchMessageCustomLinkProvider matchMessageCustomLinkProvider;

    /**
     * The data list goes to the superclass. Each layout registered below must have a matching case
     * in convert, or its rows are inflated but left unfilled.
     */
    public MatchChatAdapter(Context context, List<CallMsgCmdBean> data, IMatchMessageProvider provider) {
        super(data);
        // Assigned before the providers are built because the normal and link providers read
        // mContext rather than the context parameter.
        this.mContext = context;
        // Built without a context, unlike every other provider.
        mMatchMessageAutoProvider = new MatchMessageAutoProvider(provider);
        mMatchMessageNomalProvider = new MatchMessageNomalProvider(mContext, provider);
        mMatchMessageLinkProvider = new MatchMessageLinkProvider(mContext, provider);
        mMatchMessageHelperProvider = new MatchMessageHelperProvider(context, provider);
        matchMessageAudioGiftProvider = new MatchMessageAudioGiftProvider(context, provider);
        matchMessageAudioGiftBackProvider = new MatchMessageAudioGiftBackProvider(context, provider);
        matchMessageAudioGiftSuccessProvider = new MatchMessageAudioGiftSuccessProvider(context, provider);
        matchMessageWeekProvider = new MatchMessageWeekProvider(context, provider);
        matchMessageAngleGuardProvider = new MatchMessageAngleGuardProvider(context, provider);
        matchMessageCustomLinkProvider = new MatchMessageCustomLinkProvider(context, provider);
        // Message type codes mapped to their item layouts
        addItemType(47, R.layout.item_match_chat_auto);
        // Types 21, 22 and 47 share the auto layout and are grouped on the auto provider in
        // convert.
        addItemType(21, R.layout.item_match_chat_auto);
        addItemType(22, R.layout.item_match_chat_auto);
        // Type 45 gets its own top layout and is bound by the link provider.
        addItemType(45, R.layout.match_chat_top_layout);
        // Each type given item_match_chat here is listed in the normal-provider group in convert.
        // Adding a plain chat type means changing both places.
        addItemType(301, R.layout.item_match_chat);
        addItemType(16, R.layout.item_match_chat);
        addItemType(131, R.layout.item_match_chat);
        addItemType(1, R.layout.item_match_chat);
        addItemType(130, R.layout.item_match_chat);
        addItemType(2, R.layout.item_match_chat);
        addItemType(29, R.layout.item_match_chat);
        addItemType(7, R.layout.item_match_chat);
        addItemType(300, R.layout.item_match_chat);
        addItemType(33, R.layout.item_match_chat);
        addItemType(30, R.layout.item_match_chat);
        addItemType(42, R.layout.item_match_chat);
        addItemType(310, R.layout.item_match_chat);
        addItemType(311, R.layout.item_match_chat);
        addItemType(312, R.layout.item_match_chat);
        addItemType(315, R.layout.item_match_chat);
        // Helper messages use their own layout and the helper provider.
        addItemType(500, R.layout.match_helper_msg_layout);
        addItemType(317, R.layout.item_match_chat);
        addItemType(501, R.layout.match_change_room_msg_layout);
        // Types 52, 600 and 53 share one audio gift layout but go to three different providers:
        // gift, gift back and gift success.
        addItemType(52, R.layout.match_audio_gift_msg_layout);
        addItemType(600, R.layout.match_audio_gift_msg_layout);
        addItemType(53, R.layout.match_audio_gift_msg_layout);
        addItemType(320, R.layout.item_match_chat);
        addItemType(321, R.layout.item_match_chat);
        // Type 601 uses the week layout and the week provider.
        addItemType(601, R.layout.match_week_msg_layout);
        addItemType(703, R.layout.match_angle_guard_msg_layout);
        // Type 700 reuses the week layout, yet convert sends it to the custom link provider, so
        // two providers bind the same layout.
        addItemType(700, R.layout.match_week_msg_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CallMsgCmdBean callMsgCmdBean) {
        // Picks the binder from the bean's own type. Any type without a case falls through
        // silently and leaves the recycled holder showing whatever it held before.
        switch (callMsgCmdBean.getType()) {
            case 21:
            case 22:
            case 47:
                mMatchMessageAutoProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 45:
                mMatchMessageLinkProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 1:
            case 2:
            case 7:
            case 16:
            case 29:
            case 30:
            case 33:
            case 42:
            case 130:
            case 131:
            case 300:
            case 301:
            case 310:
            case 311:
            case 312:
            case 315:
            case 317:
            case 320:
            case 321:
                // Nineteen type codes all share this one binder.
                mMatchMessageNomalProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 500:
                mMatchMessageHelperProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 601:
                matchMessageWeekProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 52:
                matchMessageAudioGiftProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 600:
                matchMessageAudioGiftBackProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 53:
                matchMessageAudioGiftSuccessProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 703:
                matchMessageAngleGuardProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
            case 700:
                matchMessageCustomLinkProvider.convert(baseViewHolder, callMsgCmdBean);
                break;
        }
    }

    /**
     * Call this after construction so the normal-message provider can reach the list view. The
     * null check guards that provider before use.
     */
    public void setmRecycle(RecyclerView mRecycle) {
        this.mRecycle = mRecycle;
        if (mMatchMessageNomalProvider != null) {
            mMatchMessageNomalProvider.setmRecycle(mRecycle);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The superclass runs first so its own attach handling finishes before the provider
        // reacts.
        super.onViewAttachedToWindow(holder);
        // Only the normal-message provider hears about attach events. The other providers get no
        // lifecycle signal.
        mMatchMessageNomalProvider.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Mirrors onViewAttachedToWindow, again with the superclass before the provider.
        super.onViewDetachedFromWindow(holder);
        mMatchMessageNomalProvider.onViewDetachedFromWindow(holder);
    }

    /**
     * Not called by the adapter itself. The owner must invoke it to let the normal-message
     * provider release what it holds.
     */
    public void onRecycle() {
        if (mMatchMessageNomalProvider != null) {
            mMatchMessageNomalProvider.onRecycle();
        }
    }
}
