/*
 * Callbacks that StickerDownUtil makes as a download starts, progresses and ends. StickerDownQueue
 * implements them and receives the entry map with each ending.
 */
package com.melrivel.gifts.sticker;

import java.io.File;
import java.util.Map;

public interface StickerDownloadListener {
    /** 开始下载 */
    void startDownload();
    /** 下载暂停 */
    void pauseDownload();
    /** 下载完成 */
    void finishDownload(File filePath, Map<String, String> item);
    /** 下载进度 */
    void downloadProgress(long progress);
    /** 失败下载 */
    void failedDownload(File filePath, Map<String, String> item);
    /** 超时下载 */
    void timeOutToTenMinis(File filePath, Map<String, String> item);
}
