/*
 * Callbacks a GiftDownUtil fires on its listener; GiftDownQueue implements them, and the map
 * arguments are the entry given to the downloader.
 */
package com.melrivel.gifts.svga;

import java.io.File;
import java.util.Map;

public interface GiftDownloadListener {

    //开始下载回调
    void startDownload();
    //暂停下载回调
    void pauseDownload();
    //下载完成
    void finishDownload(File file, Map<String,String> item);


    //下载进度
    void downloadProgress(long currentLength);
    //下载失败
    void failedDownload(File file, Map<String,String> item);
    //下载超时
    void timeOutToTenMinis(File file, Map<String,String> item);
}
