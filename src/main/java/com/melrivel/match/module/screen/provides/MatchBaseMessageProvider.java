/*
 * Common base for the row providers: it holds the optional context and the shared click callback,
 * and subclasses read them through the getters.
 */
package com.melrivel.match.module.screen.provides;

import android.content.Context;

import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public class MatchBaseMessageProvider {

    /**
     * This stays null when the single-argument constructor is used, so subclasses built that way
     * must not call getContext().
     */
    private Context mContext;
    private IMatchMessageProvider iMatchMessageProvider;

    public Context getContext(){
        return mContext;
    }

    public IMatchMessageProvider getMatchMessageProvider(){
        return iMatchMessageProvider;
    }

    public MatchBaseMessageProvider(IMatchMessageProvider iMatchMessageProvider){
        this.iMatchMessageProvider = iMatchMessageProvider;
    }

    public MatchBaseMessageProvider(Context context , IMatchMessageProvider iMatchMessageProvider){
        this.mContext = context;
        this.iMatchMessageProvider = iMatchMessageProvider;
    }

    /**
     * The base bind writes nothing. Subclasses call it first and then fill their own views.
     */
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {

    }

}
