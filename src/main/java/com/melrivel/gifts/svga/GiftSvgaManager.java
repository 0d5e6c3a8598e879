/*
 * Plays SVGA gift animations one at a time in an SVGAImageView, fetching missing files through the
 * shared GiftDownQueue. startAnimation queues a gift bean once per showing, then either decodes
 * the cached file or asks the queue to download it; the queue's callbacks then play, drop or skip
 * entries. animationCache is the play order, and its head is the gift on screen or being awaited.
 * animationLock blocks a second decode until onFinished or a decode error releases it, and
 * onFinished starts the next entry after 10 ms. release stops playback and detaches from the
 * queue.
 */
package com.melrivel.gifts.svga;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.gifts.message.GiftSendBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class GiftSvgaManager implements GiftDownQueue.GiftDownQueueCallBack,SVGACallback {


    private WeakReference<Context> mContext;
    /**
     * Play order: one element per showing, with the head being the current or next animation.
     */
    private List<GiftSendBean> animationCache;//礼物动画缓存，有数就动画播放
    private SVGAParser parser;
    private SVGAImageView svgaImageView;
    private Handler mHandler;
    /**
     * Set when a decode starts and cleared in onFinished or onError; while it is set, play only
     * logs.
     */
    private boolean animationLock;//动画锁住，不许连续执行，默认false
    private boolean isRelease = false;

    public GiftSvgaManager(Context mContent) {
        animationCache = new ArrayList<>();
        mHandler = new Handler();
        animationLock = false;
        mContext = new WeakReference<>(mContent);
        parser = new SVGAParser(mContent);
        // Registers as the queue's only callback, replacing any earlier manager's registration.
        GiftDownQueue.getInstance().setiGiftDownQueueCallBack(this);
    }

    /**
     * play's onComplete uses this view directly, so it must be set before any animation finishes
     * decoding.
     */
    public void setSvgaImageView(SVGAImageView svgaImageViews) {
        this.svgaImageView = svgaImageViews;
        if (svgaImageView!=null){
            svgaImageView.setCallback(this);
        }
    }

    /**
     * 开始播放动画
     */
    public synchronized void startAnimation(GiftSendBean giftSendBean) {

       final String urlStr = giftSendBean.getAnimationUrl();
        if (urlStr == null || urlStr.length() <= 0) {
            return;
        }

        // Repeat count: codes of 188 or more take showCount; below that, or with no code, a
        // numeric gift count is used, and "999+" leaves 1. For example, code "100" with count "3"
        // queues the bean three times. Gift id "22" or a non-zero show type forces 1.
        int show_count = 1;
        if (giftSendBean.getCode() != null && giftSendBean.getCode().length() > 0) {
            if (Integer.parseInt(giftSendBean.getCode()) >= 188) {
                show_count = giftSendBean.getShowCount();
            } else {
                if (giftSendBean.getGiftCount() != null && giftSendBean.getGiftCount().length() > 0 && !giftSendBean.getGiftCount().equals("999+"))
                    show_count = Integer.valueOf(giftSendBean.getGiftCount());
            }
        } else {
            if (giftSendBean.getGiftCount() != null && giftSendBean.getGiftCount().length() > 0 && !giftSendBean.getGiftCount().equals("999+"))
                show_count = Integer.valueOf(giftSendBean.getGiftCount());
        }

        if (giftSendBean.getGiftId().equals("22"))
            show_count = 1;
        if (giftSendBean.getShowType() != 0) {
            show_count = 1;
        }
        // Copies are added back to back; each onFinished removes one, so the animation repeats
        // show_count times.
        for (int i = 0; i < show_count; i++) {
            animationCache.add(giftSendBean);
        }

        // startCache also returns true when the file is cached but another animation holds the
        // lock; this entry then waits until onFinished brings it to the head.
        if (startCache(giftSendBean,urlStr)){
            AsyncBaseLogs.makeLog(getClass(),"开始动画","giftId:"+giftSendBean.getGiftId());
        }else {
            downGiftAnimation(giftSendBean);
            AsyncBaseLogs.makeLog(getClass(),"开始下载动画","giftId:"+giftSendBean.getGiftId());
        }

    }

    /**
     * 开始执行缓存动画
     */
    private synchronized void startNextAnimation(final GiftSendBean giftSendBean){//执行下一个动画

        // Same decision as startAnimation without re-queuing, because the bean is already at the
        // head of animationCache.
        final String urlStr = giftSendBean.getAnimationUrl();
        if (urlStr == null || urlStr.length() <= 0) {
            return;
        }
        if (startCache(giftSendBean,urlStr)){
                AsyncBaseLogs.makeLog(getClass(),"开始动画next","giftId:"+giftSendBean.getGiftId());
        }else {
            downGiftAnimation(giftSendBean);
            AsyncBaseLogs.makeLog(getClass(),"开始下载动画next","giftId:"+giftSendBean.getGiftId());
        }
    }

    private boolean startCache(GiftSendBean sendBean,String urlStr){
        // True only when the file exists and its URL is recorded as completed. A file without a
        // record may be partial, so it goes back to the queue, which resumes from its length.
        boolean isCached = true;
        String rootPath = BaseApplication.getInstance().getCacheDir()+"/svga";//已经拼上svga
        String path = rootPath+"/"+GiftDownUtil.getGiftName(urlStr);
        File file = new File(path);
        if (file.exists()){//文件不存在就要下载
            try {
                if (GiftDownQueue.getInstance().isHasUrlCache(sendBean.getAnimationUrl(),sendBean.getGiftId())){
                    play(sendBean,file);
                }else {
                   isCached = false;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }else {
            isCached = false;//文件不存在就下载
        }
        return isCached;
    }

    private synchronized void play(final GiftSendBean sendBean, final File file) throws MalformedURLException {

        // Reachable from the UI thread and from the download thread; synchronized together with
        // the lock lets only one decode start at a time.
        if (!animationLock){//动画没执行
            animationLock = true;
            AsyncBaseLogs.makeLog(getClass(),"播放动画","giftId:"+sendBean.getGiftId());
            if (parser!=null)
            parser.decodeFromFile(file, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // A decode that finishes after release must not touch the view, which release
                    // has nulled.
                    if (isRelease){
                        return;
                    }
                    // View type 0 crops to fill; any other value fits inside the view.
                    if (sendBean.getViewType() == 0) {
                        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    SVGADynamicEntity s = new SVGADynamicEntity();
                    // Head frames are keyed images in the SVGA; each is replaced only when both
                    // its key and the image URL are non-empty.
                    if ((sendBean.getUserHeadFrame()!=null)&&(sendBean.getUserHeadFrame().length()>0)){
                        if (StringUtils.isNotEmpty(sendBean.getSendImage())){
                            s.setDynamicImage(sendBean.getSendImage(),sendBean.getUserHeadFrame());
                        }
                    }
                    if ((sendBean.getGirlHeadFrame()!=null)&&(sendBean.getGirlHeadFrame().length()>0)){
                        if (StringUtils.isNotEmpty(sendBean.getReceiverImage())){
                            s.setDynamicImage(sendBean.getReceiverImage(),sendBean.getGirlHeadFrame());
                        }
                    }

                    svgaImageView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem, s);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    // Unlocks, deletes the bad file and retries the same bean. With the file gone,
                    // startCache fails and the bean goes to the download queue, which also drops
                    // the stale URL record.
                    animationLock = false;
                    file.delete();
                    AsyncBaseLogs.makeLog(getClass(),"播放失败 重新下载","giftId:"+sendBean.getGiftId());
                    startNextAnimation(sendBean);
                }
            });

        }else {
            AsyncBaseLogs.makeLog(getClass(),"锁住播放动画","giftId:"+sendBean.getGiftId());
        }
    }

    private void downGiftAnimation(GiftSendBean giftSendBean) {
        GiftDownQueue.getInstance().addDownTask(giftSendBean.getGiftId(),giftSendBean.getAnimationUrl());
    }

    public void release(){

        isRelease = true;
        // Drops pending next-animation runnables and queued failure handlers.
        mHandler.removeCallbacksAndMessages(null);
        AsyncBaseLogs.makeLog(getClass(),"清空播放动画");
        animationCache.clear();
        parser = null;
        if (svgaImageView!=null){
            svgaImageView.stopAnimation();
            svgaImageView.clearAnimation();
            svgaImageView = null;
        }
        // Clears the queue's callback even if a newer manager has registered since.
        GiftDownQueue.getInstance().unLisenter();
    }

    //下载完成回调
    @Override
    public void finishDownLoad(File file,Map<String,String> item) {

        // Runs on the download thread. Only a file whose name matches the head of the queue is
        // played; other downloads stay on disk and play once their bean reaches the head.
        try {
            if (animationCache.size()>0){
                GiftSendBean sendBean = animationCache.get(0);//播放第一个，播放成功移除第一条数据，失败也是移除第一条数据
               String giftName = GiftDownUtil.getGiftName(sendBean.getAnimationUrl());
               if (item.get(GiftDownQueue.NAME_KEY).equals(giftName)){
                   AsyncBaseLogs.makeLog(getClass(),"下载完成去播放","key:"+item.get(GiftDownQueue.KEY_KEY));
                   play(sendBean,file);
               }else {
                   AsyncBaseLogs.makeLog(getClass(),"下载完成未播放","key:"+item.get(GiftDownQueue.KEY_KEY));
               }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedDownload(File file,final Map<String,String> item) {

        // Posts to mHandler's thread, where onFinished also changes animationCache.
        mHandler.post(new Runnable() {//下载线程回调，切回主线程
            @Override
            public void run() {
                if (animationCache.size()>0){
                    GiftSendBean sendBean = animationCache.get(0);//播放第一个，播放成功移除第一条数据，失败也是移除第一条数据
                    String giftName = GiftDownUtil.getGiftName(sendBean.getAnimationUrl());
                    if (item.get(GiftDownQueue.NAME_KEY).equals(giftName)){
                        // Drops the head and every following copy with the same file name: [A, A,
                        // A, B] becomes [B], and B is started if nothing is playing.
                        animationCache.remove(0);
                        while (animationCache.size()>0 && giftName.equals(GiftDownUtil.getGiftName(animationCache.get(0).getAnimationUrl()))){
                            animationCache.remove(0);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"播放动画失败","giftId:"+sendBean.getGiftId());
                        if (animationCache.size()>0 && !animationLock){
                            startNextAnimation(animationCache.get(0));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void timeOutToTen(File file,Map<String,String> item) {

        // Removes only the first bean whose gift id equals the entry's key (the id passed to
        // addDownTask); other copies of that gift stay queued.
        if (animationCache.size()>0){

            for (ListIterator iter = animationCache.listIterator(); iter.hasNext(); ) {
                GiftSendBean value = (GiftSendBean) iter.next();
                if (value.getGiftId().equals(item.get(GiftDownQueue.KEY_KEY))){
                    iter.remove();
                    break;
                }
            }
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        if (isRelease){
            return;
        }
        if (svgaImageView != null) {
            svgaImageView.setVisibility(View.GONE);
        }
        // The head is the animation that just ended; removing it advances the queue by one
        // showing.
        if (animationCache.size() > 0) {
            GiftSendBean sendBean = animationCache.get(0);
            AsyncBaseLogs.makeLog(getClass(), "播放动画完成", "giftId:"+sendBean.getGiftId());
            animationCache.remove(0);

        }

        animationLock = false;
        if (animationCache.size() > 0) {//执行下一个动画
            // Starts the next bean 10 ms later on mHandler's thread, re-checking the queue then,
            // since a failure may have emptied it in the meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   if (animationCache.size()>0){
                       GiftSendBean giftSendBean = animationCache.get(0);
                        startNextAnimation(giftSendBean);
                   }
                }
            }, 10);//10毫秒后执行，多个动画连续播放
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
