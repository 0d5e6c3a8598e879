/*
 * Binds chat messages in a multi-type list: each message's integer type picks a row layout at
 * construction and, at bind time, one of three view providers that fill that row. The adapter
 * builds all three providers once, shares the same callback object among them, and hands the
 * caller's data list straight to the base adapter. Binding runs through convert, which only
 * switches on the type and delegates; the providers read and write the row's views and forward
 * clicks back through the callback.
 */
package com.melrivel.match.module.screen.adapter;

import android.content.Context;

import com.android.baselibrary.recycleradapter.BaseMultiItemQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.module.screen.provides.IMatchMessageProvider;
import com.melrivel.match.module.screen.provides.MatchMessageAutoProvider;
import com.melrivel.match.module.screen.provides.MatchMessageLinkProvider;
import com.melrivel.match.module.screen.provides.MatchMessageNomalProvider;

import java.util.List;

/**
 * Each type registered in the constructor has a matching case in convert, so every registered row
 * is filled by exactly one provider.
 */
public class MatchChatAdapter extends BaseMultiItemQuickAdapter<CallMsgCmdBean, BaseViewHolder> {
    private final static int MAX_LIST_SIZE = 600;
    private MatchMessageAutoProvider mMatchMessageAutoProvider;
    private MatchMessageNomalProvider mMatchMessageNomalProvider;
    private MatchMessageLinkProvider mMatchMessageLinkProvider;

    /**
     * The providers are created here and reused for every row, so they must not keep per-row
     * state. The Auto provider gets no context, so its getContext() returns null.
     */
    public MatchChatAdapter(Context context, List<CallMsgCmdBean> data, IMatchMessageProvider iMatchMessageProvider) {
        super(data);
        this.mContext = context;
        this.mMatchMessageAutoProvider = new MatchMessageAutoProvider(iMatchMessageProvider);
        this.mMatchMessageNomalProvider = new MatchMessageNomalProvider(mContext,iMatchMessageProvider);
        this.mMatchMessageLinkProvider = new MatchMessageLinkProvider(mContext,iMatchMessageProvider);
        // Types 20, 21 and 22 share one layout. The Auto provider tells them apart by setting its
        // own text and icon.
        addItemType(20, R.layout.item_match_chat_auto);//添加好友
        addItemType(21, R.layout.item_match_chat_auto);//给TA点赞
        addItemType(22, R.layout.item_match_chat_auto);//给她点赞
        addItemType(45, R.layout.match_chat_top_layout);//相亲小助手
        // All types from here down share the plain chat row and are bound by the Nomal provider.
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

    }

    @Override
    protected void convert(BaseViewHolder helper, CallMsgCmdBean item) {
       // A type that matches no case falls through without any provider touching the recycled row.
       switch (item.getType()){
           case 20:
           case 21:
           case 22:
               mMatchMessageAutoProvider.convert(helper,item);
               break;
           case 45:
               mMatchMessageLinkProvider.convert(helper,item);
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
               mMatchMessageNomalProvider.convert(helper,item);
               break;
       }
    }

}
