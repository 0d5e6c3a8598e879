/*
 * Reads the duration of a media file or stream and returns it in whole seconds as a string.
 */
package com.melrivel.sleep.common;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class MediaCommon {
    //计算语音时长

    public static String getRingDuring(String mUri) {
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                // Opened with a fixed User-Agent header; with a null uri no source is set and
                // extraction fails.
                mmr.setDataSource(mUri, headers);
            }


            // Milliseconds are truncated to seconds, e.g. 125400 becomes 125; any failure leaves
            // 0, so the caller gets "0".
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

        } catch (Exception ex) {
        } finally {
            // Released on every path, including failures.
            mmr.release();
        }
        return String.valueOf(duration);
    }

}
