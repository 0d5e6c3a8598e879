/*
 * Keeps one process-wide queue of sticker downloads, and records the URLs of finished downloads in
 * a list that SPUtils stores under CACHE_KEY. Each queue entry is a string map holding a key, a
 * url, a file name and a state. addDownTask first checks that stored list against the file in the
 * cache directory's sticker folder, then queues and starts a StickerDownUtil for any key not
 * already queued. The queue listens to every downloader it creates. On finish it records the URL
 * and removes the entry; on failure or timeout it only removes the entry. Each outcome is then
 * forwarded to the single registered GiftDownQueueCallBack.
 */
package com.melrivel.gifts.sticker;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.SPUtils;
import com.melrivel.gifts.svga.GiftDownBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerDownQueue implements StickerDownloadListener{


    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile StickerDownQueue instance = null;
    /**
     * Entries that are pending or running. Copy-on-write lets downloader callbacks on OkHttp
     * threads remove entries while another thread iterates in addDownTask or startDown, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Map<String, String>> cacheLists = new CopyOnWriteArrayList<>();
    public static  String URL_KEY = "url";
    public static  String NAME_KEY = "name";
    public static  String KEY_KEY = "key";
    /**
     * addDownTask sets this to "0" on every entry it creates.
     */
    public static  String STATE_KEY = "state";
    /**
     * Only one callback is held, so each setter call replaces the previous one. StickerManager
     * registers itself in its constructor and clears it through unLisenter.
     */
    private GiftDownQueueCallBack iGiftDownQueueCallBack;

    /**
     * SPUtils key holding a GiftDownBean whose data list contains every finished URL.
     */
    private static String CACHE_KEY = "sticker_animation";

    private StickerDownQueue() {
    }

    public static StickerDownQueue getInstance() {
        if (instance == null) {
            synchronized (StickerDownQueue.class) {
                if (instance == null) {
                    instance = new StickerDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    /**
     * Starts a new downloader only for entries that have a non-empty url and a state other than
     * "0".
     */
    public void startDown() {

        for (int i = 0; i < cacheLists.size(); i++)
        {
            Map<String, String> item = cacheLists.get(i);
            String url = item.get(URL_KEY);
            if (url != null && url.length()> 0)
            {
                if (!item.get(STATE_KEY).equals("0"))
                {
                    creatDownLoader(url, item);
                }
            }
        }

    }

    /**
     * Each call builds a fresh downloader that reports to this queue and writes into
     * cacheDir/sticker. addDownTask and StickerManager.startCache look for files in that same
     * folder. The returned downloader is not stored here, so results arrive only through the
     * listener callbacks.
     */
    private StickerDownUtil creatDownLoader(String url, Map<String, String> item) {
        StickerDownUtil giftDownUtil = new StickerDownUtil(item);
        giftDownUtil.setListener(this);
        String path = BaseApplication.getInstance().getCacheDir() + "/sticker";
        giftDownUtil.initDownload(path);
        giftDownUtil.startDownload(url);
        return giftDownUtil;
    }

    /**
     * A URL that is already recorded and whose file still exists needs no work. A recorded URL
     * whose file is gone is struck from the stored list, so it gets downloaded again. Duplicates
     * are detected by key, not by URL: a second request for a key still in the queue is ignored.
     */
    public void addDownTask(String key, String url) {
        if (isHasUrlCache(url, key)) {//判断是否有缓存，没有缓存重新下载
            String rootPath = BaseApplication.getInstance().getCacheDir() + "/sticker";
            String path = rootPath + "/" + StickerDownUtil.getGiftName(url);
            File file = new File(path);
            if (file.exists()) {
                return;
            } else {
                //从缓存中移除
                GiftDownBean downBean = SPUtils.getObject(CACHE_KEY, GiftDownBean.class);
                downBean.getDataList().remove(url);
                SPUtils.putObject(CACHE_KEY, downBean);
            }
        }
        boolean isHas = false;
        for (Map<String, String> cacheDic : cacheLists) {
            if (cacheDic.get(KEY_KEY).equals(key)) {
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            String giftName = StickerDownUtil.getGiftName(url);
            Map<String, String> cacheDic = new HashMap<>();
            cacheDic.put(KEY_KEY, key);
            cacheDic.put(URL_KEY, url);
            cacheDic.put(NAME_KEY, giftName);
            cacheDic.put(STATE_KEY, "0");
            cacheLists.add(cacheDic);
            creatDownLoader(url, cacheDic);
        }
    }

    /**
     * synchronized so that two downloads finishing together cannot each read the stored list and
     * overwrite the other's write. The URL is appended without a contains check, so the list can
     * hold repeats.
     */
    public synchronized void addUrlCache(String url, String key) {
        if (SPUtils.getObject(CACHE_KEY, GiftDownBean.class) != null) {
            GiftDownBean downBean = SPUtils.getObject(CACHE_KEY, GiftDownBean.class);
            downBean.getDataList().add(url);
            SPUtils.putObject(CACHE_KEY, downBean);
        } else {
            GiftDownBean downBean = new GiftDownBean();
            List<String> dataList = new ArrayList<>();
            dataList.add(url);
            downBean.setDataList(dataList);
            SPUtils.putObject(CACHE_KEY, downBean);
        }
    }

    /**
     * Compares the exact URL string against the stored list, which is read from SPUtils on each
     * call.
     */
    public boolean isHasUrlCache(String url, String key) {
        if (SPUtils.getObject(CACHE_KEY, GiftDownBean.class) != null) {
            GiftDownBean downBean = SPUtils.getObject(CACHE_KEY, GiftDownBean.class);
            if (downBean.getDataList().contains(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the whole record, so every URL counts as not downloaded. Files stay on disk, and a
     * new download resumes from the existing file length through the Range header.
     */
    public static void clearCache(){
        SPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void finishDownload(File file, Map<String, String> item) {
        // The URL is recorded before the entry is removed and before the callback runs. That way a
        // later startCache check on the same URL already sees the file as ready.
        addUrlCache(item.get(URL_KEY), item.get(KEY_KEY));
        cacheLists.remove(item);
        GiftDownQueueCallBack callBack = iGiftDownQueueCallBack;
        if (callBack!=null){
            callBack.finishDownLoad(file, item);
        }
    }

    private synchronized void remove(Map<String, String> item) {
        cacheLists.remove(item);
    }

    @Override
    public void downloadProgress(long progress) {

    }

    @Override
    public void failedDownload(File file, Map<String, String> item) {
        // The entry is removed without recording the URL, so the next addDownTask for the same key
        // queues it again.
        removeItem(item);
        GiftDownQueueCallBack callBack = iGiftDownQueueCallBack;
        if (callBack!=null){
            callBack.failedDownload(file, item);
        }
    }

    @Override
    public void timeOutToTenMinis(File file, Map<String, String> item) {
        // Same as a failure, but unlike the other outcomes the callback reference is read twice
        // here rather than copied once.
        removeItem(item);
        if (iGiftDownQueueCallBack!=null){
            iGiftDownQueueCallBack.timeOutToTen(file, item);
        }
    }

    private void removeItem(Map<String, String> item) {
        cacheLists.remove(item);
    }

    public void unLisenter(){
        this.iGiftDownQueueCallBack = null;
    }

    /**
     * finishDownLoad and failedDownload arrive on the OkHttp callback thread. timeOutToTen arrives
     * on the looper of the thread that created the downloader.
     */
    public interface GiftDownQueueCallBack {
        void finishDownLoad(File file, Map<String, String> item);
        void failedDownload(File file, Map<String, String> item);
        void timeOutToTen(File file, Map<String, String> item);
    }

}
