/*
 * Plays gift stickers on a FURenderer one at a time from a first-in, first-out list, downloading
 * sticker files through StickerDownQueue when they are not yet cached. startAnimation fills in a
 * missing sticker URL and duration from a stored gift list. It then queues the gift as many times
 * as it should show, and either plays it or asks for a download. play holds animationLock while a
 * sticker shows and posts a runnable that pops the head and starts the next entry, so the list
 * drains through repeated startAnimation calls. Download callbacks from the queue play the head
 * when its file arrives, or drop it on failure or timeout.
 */
package com.melrivel.gifts.sticker;

import android.content.Context;
import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.entity.Sticker;
import com.melrivel.gifts.message.GiftSendBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class StickerManager implements StickerDownQueue.GiftDownQueueCallBack {

    /**
     * A weak reference does not keep the Context alive while this manager stays registered with
     * the singleton queue.
     */
    private WeakReference<Context> mContext;
    private FURenderer fuRenderer;
    /**
     * Bound to the looper of the constructing thread. Stop runnables and the finish and failure
     * download callbacks all run there.
     */
    private Handler mHandler = new Handler();
    //播放数组
    private List<GiftSendBean> animationCache = new ArrayList<>();
    /**
     * Set in play and cleared only by the delayed runnables that play posts, which happens only
     * when StickerSs is 0 or above, or equal to -1.
     */
    private boolean animationLock = false;
    /**
     * The last sticker with StickerSs of -1. It is restarted whenever a timed sticker ends and the
     * list is empty.
     */
    private GiftSendBean rePlayGift;
    /**
     * Set only in release and never reset, so runnables that are still pending do nothing once the
     * manager is released.
     */
    private boolean isRelease = false;
    /**
     * 0 selects the gift list stored under SP_MATCH_GIFT_OBJECT; any other value selects
     * sp_gift_object. It is updated only when a bean lacks a sticker URL, and restarts reuse it.
     */
    private int gift_type = 0;

    public StickerManager(Context mContent) {
        this.mContext = new WeakReference<>(mContent);
        StickerDownQueue.getInstance().setiGiftDownQueueCallBack(this);
    }

    /**
     * isAdd is false when restarting a bean that is already at the head of animationCache, so it
     * is not queued twice.
     */
    public synchronized void startAnimation(GiftSendBean giftSendBean, FURenderer fuRenderer, int type, boolean isAdd) {
        /**
         * 1.添加数组，查看是否正在播放
         * 2.判断是否有资源，有资源播放，没资源下载
         */
        if (giftSendBean != null) {
            // The bean is matched by comparing its gift id with the string form of each stored id.
            // Its URL, image URL and StickerSs are copied onto the bean, so this lookup happens
            // only once per bean.
            if (giftSendBean.getStickerDataUrl() == null) {
                gift_type = type;
                GiftBean giftBean = null;
                if (gift_type == 0)
                    giftBean = SPUtils.getObject("SP_MATCH_GIFT_OBJECT", GiftBean.class);
                else
                    giftBean = SPUtils.getObject("sp_gift_object", GiftBean.class);
                // Without a stored gift list nothing is queued or played.
                if (giftBean == null || giftBean.getData() == null) {
                    return;
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "检查本地贴纸数据");
                    for (int i = 0; i < giftBean.getData().size(); i++) {
                        AsyncBaseLogs.makeLog(getClass(), "send:" + giftSendBean.getGiftId() + "====" + giftBean.getData().get(i).getId());
                        if (giftSendBean.getGiftId().equals("" + giftBean.getData().get(i).getId())) {
                            AsyncBaseLogs.makeLog(getClass(), "setStickerDataUrl:" + giftBean.getData().get(i).getStickerDataUrl()
                                    + "====setStickerImgUrl:" + giftBean.getData().get(i).getStickerImgUrl() + "===setStickerSs:" + giftBean.getData().get(i).getStickerSs());
                            giftSendBean.setStickerDataUrl(giftBean.getData().get(i).getStickerDataUrl());
                            giftSendBean.setStickerImgUrl(giftBean.getData().get(i).getStickerImgUrl());
                            giftSendBean.setStickerSs(giftBean.getData().get(i).getStickerSs());
                            break;
                        }
                    }
                    if (giftSendBean.getStickerDataUrl() == null) {
                        AsyncBaseLogs.makeLog(getClass(), "本地礼物缓存不存在贴纸");
                        return;
                    }
                }
            }
            this.fuRenderer = fuRenderer;
            String urlStr = giftSendBean.getStickerDataUrl();
            if (urlStr != null && urlStr.length() > 0) {
                // The number of copies queued. Example: code "200" uses getShowCount; code "10"
                // with gift count "5" queues 5 copies; a count that is empty or "999+" gives 1. A
                // non-numeric code makes Integer.parseInt throw NumberFormatException.
                int show_count = 1;
                if (giftSendBean.getCode() != null && giftSendBean.getCode().length() > 0) {
                    if (Integer.parseInt(giftSendBean.getCode()) >= 188)
                        show_count = giftSendBean.getShowCount();
                    else {
                        if (giftSendBean.getGiftCount() != null && giftSendBean.getGiftCount().length() > 0 && !giftSendBean.getGiftCount().equals("999+")) {
                            show_count = Integer.valueOf(giftSendBean.getGiftCount());
                        }
                    }
                } else {
                    if (giftSendBean.getGiftCount() != null && giftSendBean.getGiftCount().length() > 0 && !giftSendBean.getGiftCount().equals("999+")) {
                        show_count = Integer.valueOf(giftSendBean.getGiftCount());
                    }
                }

                if (isAdd) {
                    // A StickerSs of -1 is queued once whatever the count, since it repeats
                    // through rePlayGift.
                    if (giftSendBean.getStickerSs() == -1) {
                        animationCache.add(giftSendBean);
                    } else {// 添加相应的播放次数
                        for (int i = 0; i < show_count; i++) {
                            animationCache.add(giftSendBean);
                        }
                    }
                }

                // False means the file is missing or its URL is not recorded, so a download is
                // requested. A bean that is locked out of play stays in the list until a stop
                // runnable restarts it.
                if (!startCache(giftSendBean, urlStr)) {
                    downStickerAnimation(giftSendBean);
                    AsyncBaseLogs.makeLog(getClass(), "开始下载贴纸动画", "giftId:" + giftSendBean.getGiftId());
                } else
                    AsyncBaseLogs.makeLog(getClass(), "开始播放贴纸动画", "giftId:" + giftSendBean.getGiftId());
            }
        }
    }

    /**
     * Returns true whenever the file exists and is recorded, even if play only logged because
     * another sticker holds the lock. The path must match the one StickerDownQueue writes to.
     */
    private boolean startCache(GiftSendBean sendBean, String urlStr) {
        boolean isPlay = true;
        String rootPath = BaseApplication.getInstance().getCacheDir() + "/sticker";
        String path = rootPath + "/" + StickerDownUtil.getGiftName(urlStr);
        File file = new File(path);
        if (file.exists()) {
            try {
                if (StickerDownQueue.getInstance().isHasUrlCache(sendBean.getStickerDataUrl(), sendBean.getGiftId())) {
                    play(sendBean, file);
                } else {
                    isPlay = false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            isPlay = false;
        }
        return isPlay;
    }

    /**
     * Only one sticker shows at a time. A call made while locked only logs, and the bean stays
     * queued.
     */
    private synchronized void play(GiftSendBean sendBean, File file) throws MalformedURLException {
        if (!animationLock) {
            animationLock = true;
            AsyncBaseLogs.makeLog(getClass(), "播放动画贴纸", "giftId:" + sendBean.getGiftId() + "--" + sendBean.getStickerSs());
            //文件路径可用于本地缓存保存
            Sticker sticker = new Sticker(1, file.getAbsolutePath(), "");
            if (fuRenderer != null) {
                fuRenderer.setSticker(sticker);
            }
            // The stop runs after StickerSs seconds; for example, 3 gives a 3000 ms delay.
            if (sendBean.getStickerSs() >= 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRelease) {
                            if (animationCache.size() > 0) {
                                // The head is taken as the sticker that just played. stopSticker
                                // is called only when the list is non-empty.
                                GiftSendBean sendBean = animationCache.get(0);
                                animationCache.remove(0);
                                AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画完成", "giftId:" + sendBean.getGiftId() + "---" + animationCache.size());
                                fuRenderer.stopSticker();
                            }
                            animationLock = false;
                            // The next head is already in the list, so it is restarted with isAdd
                            // false. If the list is empty, a remembered looping sticker is started
                            // again.
                            if (animationCache.size() > 0) {
                                GiftSendBean giftSendBean = animationCache.get(0);
                                startAnimation(giftSendBean, fuRenderer, gift_type, false);
                            } else {
                                if (rePlayGift != null)
                                    startAnimation(rePlayGift, fuRenderer, gift_type, false);
                            }
                        }
                    }
                }, sendBean.getStickerSs() * 1000);
            } else {
                // For -1 the lock is released after 1000 ms and stopSticker is not called in this
                // branch.
                if (sendBean.getStickerSs() == -1) {
                    rePlayGift = sendBean;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isRelease) {
                                // Compared by identity, so a different bean that reached the head
                                // meanwhile is not removed.
                                if (animationCache.size() > 0 && animationCache.get(0) == sendBean) {
                                    GiftSendBean sendBean = animationCache.get(0);
                                    AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画完成", "giftId:" + sendBean.getGiftId());
                                    animationCache.remove(0);
                                }
                                animationLock = false;
                                if (animationCache.size() > 0) {
                                    if (animationCache.size() > 0) {
                                        GiftSendBean giftSendBean = animationCache.get(0);
                                        startAnimation(giftSendBean, fuRenderer, gift_type, false);
                                    }
                                }
                            }
                        }
                    }, 1000);
                }
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "锁住播放动画", "giftId:" + sendBean.getGiftId());
        }
    }

    /**
     * 下载贴纸动画
     *
     * @param giftSendBean
     */
    private void downStickerAnimation(GiftSendBean giftSendBean) {
        // Duplicate requests are filtered by gift id, which becomes the queue key.
        StickerDownQueue.getInstance().addDownTask(giftSendBean.getGiftId(), giftSendBean.getStickerDataUrl());
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, including
     * download callbacks that were posted but have not run. Downloads already running still finish
     * and record their URLs.
     */
    public void release() {
        isRelease = true;
        mHandler.removeCallbacksAndMessages(null);
        AsyncBaseLogs.makeLog(getClass(), "清空贴纸动画");
        animationCache.clear();
        StickerDownQueue.getInstance().unLisenter();
    }

    @Override
    public void finishDownLoad(File file, Map<String, String> item) {
        // Posted because the call comes from an OkHttp thread. Only the head is compared, by file
        // name. For example, a URL ending in /x/heart.zip gives heart.zip. A file for a later
        // entry plays when that entry reaches the head through startCache.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (animationCache.size() > 0) {
                        GiftSendBean sendBean = animationCache.get(0);
                        String giftName = StickerDownUtil.getGiftName(sendBean.getStickerDataUrl());
                        if (item.get(StickerDownQueue.NAME_KEY).equals(giftName)) {
                            AsyncBaseLogs.makeLog(getClass(), "下载贴纸完成去播放", "key:" + item.get(StickerDownQueue.KEY_KEY));
                            // If another sticker holds the lock, this only logs, and the head
                            // starts later from the stop runnable.
                            play(sendBean, file);
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "下载贴纸完成未播放", "key:" + item.get(StickerDownQueue.KEY_KEY));
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called on the OkHttp thread and posted to mHandler. Every copy of that sticker at the head
     * is dropped, and the next queued sticker is started unless one is playing.
     */
    @Override
    public void failedDownload(File file, Map<String, String> item) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (animationCache.size() > 0) {
                    GiftSendBean sendBean = animationCache.get(0);
                    String giftName = StickerDownUtil.getGiftName(sendBean.getStickerDataUrl());
                    if (item.get(StickerDownQueue.NAME_KEY).equals(giftName)) {
                        animationCache.remove(0);
                        // Removes the run of adjacent copies with the same file name, which is how
                        // show_count copies are queued together. Matching entries further down the
                        // list remain.
                        while (animationCache.size() > 0 && giftName.equals(StickerDownUtil.getGiftName(animationCache.get(0).getStickerDataUrl()))) {
                            animationCache.remove(0);
                        }
                        AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画失败", "giftId:" + sendBean.getGiftId());
                        if (animationCache.size() > 0 && !animationLock) {
                            startAnimation(animationCache.get(0), fuRenderer, gift_type, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Not posted to mHandler. Removes only the first bean whose gift id equals the entry key, and
     * neither releases the lock nor starts the next sticker.
     */
    @Override
    public void timeOutToTen(File file, Map<String, String> item) {
        if (animationCache.size() > 0) {
            ListIterator<GiftSendBean> iterator = animationCache.listIterator();
            while (iterator.hasNext()) {
                GiftSendBean sendBean = iterator.next();
                if (sendBean.getGiftId().equals(item.get(StickerDownQueue.KEY_KEY))) {
                    iterator.remove();
                    return;
                }
            }
        }
    }
}
