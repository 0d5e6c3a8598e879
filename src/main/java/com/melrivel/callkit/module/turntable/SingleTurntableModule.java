/*
 * Wraps a MatchTurntableModule that is created on the first showTurnView and relays its three
 * callbacks to the ISingleTurntableModule set by the page. A spin's gift arrives as GiftBean.Data
 * and becomes a GiftItemBean carrying only its id and price. When the panel names no receiver, the
 * user stored by updateUserInfo is used. Before the panel exists, hiding does nothing, isShow is
 * false and sendGiftSuccess is dropped.
 */
package com.melrivel.callkit.module.turntable;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;

/**
 * The turntable of a video-chat call: the rooms' turntable panel over the call view (made when
 * first opened); a spin's gift goes to the host on the mic (updateUserInfo), handed to the page
 * as a gift item.
 */
public class SingleTurntableModule extends SingleBaseModule {

    private MatchTurntableModule mTurntable;
    private ISingleTurntableModule iSingleTurntableModule;
    private TurnRoomUserInfo mGirlInfo;

    public SingleTurntableModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
    }

    public void setIMatchTurntableModule(ISingleTurntableModule listener) {
        this.iSingleTurntableModule = listener;
    }

    /**
     * Creates the panel once and reuses it. The callbacks read iSingleTurntableModule when they
     * fire, so the page's listener may be set after the panel is made.
     */
    private MatchTurntableModule turntable() {
        if (mTurntable != null) {
            return mTurntable;
        }
        mTurntable = new MatchTurntableModule(context(), rootView(), CallEnums.CallModeType.SINGLE_PRO_MODEL);
        mTurntable.setIMatchTurntableModule(new IMatchTurntableModule() {
            @Override
            public void showTurnGiftView() {
                if (iSingleTurntableModule != null) iSingleTurntableModule.showTurnGiftView();
            }

            @Override
            public void sendTurnGift(int num, TurnRoomUserInfo info, GiftBean.Data data) {
                // A spin with no gift data is dropped. With data, a null info falls back to
                // mGirlInfo, which is itself null if updateUserInfo was never called.
                if (iSingleTurntableModule != null && data != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("giftId", data.getId());
                    item.addProperty("price", data.getPrice());
                    iSingleTurntableModule.sendTurnGift(num, info != null ? info : mGirlInfo, new Gson().fromJson(item, GiftItemBean.class));
                }
            }

            @Override
            public void dismiss() {
                if (iSingleTurntableModule != null) iSingleTurntableModule.dismiss();
            }
        });
        return mTurntable;
    }

    /** The host on the mic, whom a spin's gift goes to. */
    public void updateUserInfo(String userId, String userName, String userHead) {
        // Replaces the object rather than editing it, and the fallback above reads the field for
        // each gift, so later gifts go to the newest host.
        mGirlInfo = new TurnRoomUserInfo();
        mGirlInfo.setUserId(userId);
        mGirlInfo.setUserName(userName);
        mGirlInfo.setUserHead(userHead);
        mGirlInfo.setUserType(1);
    }

    public void showTurnView() {
        turntable().showTurnView();
    }

    public void hiddenView() {
        // Null before the first showTurnView; no panel has been shown, so there is nothing to
        // hide.
        if (mTurntable != null) {
            mTurntable.hiddenView();
        }
    }

    public boolean isShow() {
        return mTurntable != null && mTurntable.isShow();
    }

    public void sendGiftSuccess() {
        if (mTurntable != null) {
            mTurntable.sendGiftSuccess();
        }
    }
}
