/*
 * Keeps a process-wide queue of SVGA gift-animation downloads and a persisted list of URLs whose
 * download finished. addDownTask checks that list and the file under the app cache's svga folder,
 * then queues a map entry (key, url, file name, state) and starts a GiftDownUtil for it. That
 * downloader reports back through the GiftDownloadListener methods here. On finish the URL is
 * recorded and the entry dropped; on failure or timeout the entry is only dropped. Each outcome is
 * forwarded to the single registered GiftDownQueueCallBack, so the last registration wins.
 */
package com.melrivel.gifts.svga;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftDownQueue implements GiftDownloadListener {
    /**
     * volatile so that threads passing the unsynchronized first check in getInstance see a fully
     * constructed instance.
     */
    private static volatile GiftDownQueue instance;
    public static String NAME_KEY = "name";//下载名字
    public static String URL_KEY = "url";
    public static String KEY_KEY = "key";
    public static String STATE_KEY = "state";//下载状态


    /**
     * SPUtils key under which the GiftDownBean holding the list of completed download URLs is
     * stored.
     */
    private static String CACHE_KEY = "gift_animation";

    private GiftDownQueueCallBack iGiftDownQueueCallBack;
    /**
     * Entries in flight. Copy-on-write lets download callbacks on network threads remove entries
     * while addDownTask or startDown iterate.
     */
    private CopyOnWriteArrayList<Map<String, String>> cacheLists;//下载队列
    private GiftDownQueue() {
        cacheLists = new CopyOnWriteArrayList<>();

    }

    public static GiftDownQueue getInstance() {

        if (instance == null) {
            synchronized (GiftDownQueue.class) {
                if (instance == null) {
                    instance = new GiftDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    public void startDown(){

        // Only entries whose state is not "0" are restarted; entries created by addDownTask carry
        // "0", so they are skipped here.
        for (int i = 0;i<cacheLists.size();i++){
            Map<String,String> item = cacheLists.get(i);
            String url = item.get(URL_KEY);
            if (url!=null&&url.length()>0){
              if (!item.get(STATE_KEY).equals("0")){
                  creatDownLoader(url,item);
              }

            }
        }

    }

    /**
     * Each call builds a new downloader bound to the given entry, with this queue as its listener,
     * writing into the cache's svga folder. addDownTask and GiftSvgaManager.startCache probe that
     * same folder, so the paths must stay in step.
     */
    private GiftDownUtil creatDownLoader(String url,Map<String, String> item){
        GiftDownUtil giftDownUtil = new GiftDownUtil(item);
        giftDownUtil.setListener(this);
        String path = BaseApplication.getInstance().getCacheDir()+"/svga";
        giftDownUtil.initDownload(path);
        giftDownUtil.startDownload(url);
        return giftDownUtil;
    }

    /**
     * 添加下载队列
     * @param key
     */
    public void addDownTask(String key,String url){

        // A recorded URL counts as cached only while its file is still on disk. If the file is
        // gone, the URL is dropped from the persisted list and control falls through to queue a
        // new download.
        if (isHasUrlCache(url,key)){//已经缓存完成
            String rootPath = BaseApplication.getInstance().getCacheDir()+"/svga";//已经拼上svga
            String path = rootPath+"/"+ GiftDownUtil.getGiftName(url);
            File file = new File(path);
            if (file.exists()){//文件不存在就要下载
               return;
            }
            GiftDownBean downBean = SPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            downBean.getDataList().remove(url);
            SPUtils.putObject(CACHE_KEY,downBean);
        }

        // Entries are de-duplicated by key (callers pass the gift id), so a second request for a
        // gift already downloading starts nothing, even with a different URL.
        boolean isHas = false;
        for (Map<String,String> item :cacheLists){
            if (item.get(KEY_KEY).equals(key)){
                isHas = true;
                break;
            }
        }
        if (!isHas){
            String giftName = GiftDownUtil.getGiftName(url);
            Map<String,String> cacheDic = new HashMap<>();
            cacheDic.put(KEY_KEY,key);
            cacheDic.put(URL_KEY,url);
            cacheDic.put(NAME_KEY,giftName);
            cacheDic.put(STATE_KEY,"0");
            cacheLists.add(cacheDic);
            creatDownLoader(url,cacheDic);
        }

    }

    /**
     * 缓存已经缓存的地址
     * @param url
     */
    public synchronized void addUrlCache(String url,String key){

        // Read-modify-write of the persisted list, synchronized so concurrent appends from this
        // method are serialized. The URL is appended without a duplicate check, and the key is not
        // stored.
        if (SPUtils.getObject(CACHE_KEY,GiftDownBean.class)!=null){
            GiftDownBean downBean = SPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            downBean.getDataList().add(url);
            SPUtils.putObject(CACHE_KEY,downBean);
        }else {
            GiftDownBean downBean = new GiftDownBean();
            List<String> dataList = new ArrayList<>();
            dataList.add(url);
            downBean.setDataList(dataList);
            SPUtils.putObject(CACHE_KEY,downBean);
        }
    }

    public boolean isHasUrlCache(String url,String key){

        // Only the URL is matched; the key argument is not consulted. Returns false while nothing
        // has been persisted.
        if (SPUtils.getObject(CACHE_KEY,GiftDownBean.class)!=null){
            GiftDownBean downBean = SPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            if (downBean.getDataList().contains(url)){
                return true;
            }
        }
        return false;
    }

    public static void clearCache(){
        // After this, startCache treats existing files as uncached, so later requests go through
        // the download path again.
        SPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void finishDownload(File file,Map<String,String> item) {//下载完成

        // Runs on the downloader's network thread. The URL is recorded before the callback so that
        // later startCache checks count the file as cached.
        addUrlCache(item.get(URL_KEY),item.get(KEY_KEY));
        cacheLists.remove(item);
        // Copied to a local so an unLisenter between the null check and the call cannot null it
        // out mid-use.
        GiftDownQueueCallBack callBack = iGiftDownQueueCallBack;
        if (callBack!=null){
            callBack.finishDownLoad(file,item);
        }

    }

    private synchronized void remove(Map<String,String> item){
        cacheLists.remove(item);
    }

    @Override
    public void downloadProgress(long currentLength) {

    }

    @Override
    public void failedDownload(File file,Map<String,String> item) {//下载失败

        // Failure leaves the persisted list and the partly written file alone; the next download
        // of the same name resumes from that file's length.
        removeItem(item);
        GiftDownQueueCallBack callBack = iGiftDownQueueCallBack;
        if (callBack!=null){
            callBack.failedDownload(file,item);
        }

    }

    @Override
    public void timeOutToTenMinis(File file, Map<String, String> item) {
        // The entry leaves the queue while its downloader may still be running, so a later
        // finishDownload for the same map can still arrive.
        removeItem(item);
        if (iGiftDownQueueCallBack!=null){
            iGiftDownQueueCallBack.timeOutToTen(file,item);
        }

    }

    private void removeItem(final Map<String,String> item){//移除下载队列

        cacheLists.remove(item);
    }

    public void unLisenter() {
        // Clears whichever callback is registered, not only the caller's.
        iGiftDownQueueCallBack = null;
    }


    /**
     * Implemented by GiftSvgaManager; every method receives the same map that was queued for the
     * download.
     */
    public interface GiftDownQueueCallBack{

        void finishDownLoad(File file,Map<String,String> item);

        void failedDownload(File file,Map<String,String> item);

        void timeOutToTen(File file,Map<String,String> item);
    }
}
