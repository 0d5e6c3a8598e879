/*
 * Keeps the user's worn chat bubble in one shared instance. fetchBubbleList asks the server for
 * the user's bubbles and keeps the first with status 0. updateBubbleBySelf either stores a bubble
 * it is given or fetches again, and init clears the cached value. The fetch result arrives later
 * in a callback, so right after a fetch starts, mSelfBubble still holds the old value or null.
 */
package com.garsatix.manager.im.datamanager.bubble;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineBubbleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天气泡：自己佩戴的气泡（状态 0 为已佩戴），从服务器取并缓存
 */
public class IMBubbleManager extends BasePresenter {
    private static IMBubbleManager instance;
    /**
     * Null means no worn bubble is known: none has been fetched yet, the last fetch found none, or
     * init has run.
     */
    private MineBubbleInfo mSelfBubble;

    public static IMBubbleManager getInstance() {
        synchronized (IMBubbleManager.class) {
            if (instance == null) {
                instance = new IMBubbleManager();
            }
        }
        return instance;
    }

    public void init() {
        mSelfBubble = null;
    }

    /**
     * 取自己的气泡列表，记下佩戴中的那个
     */
    public void fetchBubbleList() {
        try {
            requestDateNoLog(NetService.getInstance().getMsgBubbleListBySelf(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MineBubbleListBean bean = (MineBubbleListBean) data;
                    // Cleared before the scan, so a response with no worn bubble leaves null
                    // instead of the previous one.
                    mSelfBubble = null;
                    if (bean.getData() == null) {
                        return;
                    }
                    // Normal bubbles are checked before VIP ones, so if both lists have a status-0
                    // entry, the normal one is kept.
                    List<MineBubbleInfo> all = new ArrayList<>();
                    if (bean.getData().getList() != null) {
                        all.addAll(bean.getData().getList());
                    }
                    if (bean.getData().getVip_list() != null) {
                        all.addAll(bean.getData().getVip_list());
                    }
                    for (MineBubbleInfo info : all) {
                        if (info.getStatus() == 0) {
                            mSelfBubble = info;
                            break;
                        }
                    }
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 佩戴或取消后刷新自己的气泡：给了气泡 id 就直接记下，否则重新从服务器取
     */
    public void updateBubbleBySelf(boolean isWear, String bubbleId, String bubbleImg, MineBubbleInfo bubbleInfo) {
        // Taking a bubble off, or wearing one without its info, falls back to a server fetch;
        // bubbleId and bubbleImg are not used here.
        if (isWear && bubbleInfo != null) {
            mSelfBubble = bubbleInfo;
        } else {
            fetchBubbleList();
        }
    }
}
