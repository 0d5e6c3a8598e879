/*
 * Downloads a skin file over HTTP into a directory in the background, and does nothing when the
 * URL is empty or a file with that name already exists. Before the request it creates the
 * directory and a .nomedia marker. The OkHttp callback then streams the response body into the
 * file in 2048-byte chunks. If reading or writing fails, the partial file is deleted and the
 * exception is rethrown. Outcomes are only logged, because the method returns void and reports no
 * result to its caller.
 */
package com.melrivel.match.livekit.common.component.skin.uitl;

import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.certificate.NetCertificateManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载工具类
 */
public class SkinDownUtil {
    private final static String TAG = "SkinDownUtil";
    /**
     * Replaced on every startDownload call with the client from NetCertificateManager, and read
     * only inside that call.
     */
    private OkHttpClient client;

    /**
     * 开始下载
     */
    public void startDownload(String dirPath, String urlPath, final String fileName, final int skinId) {
        if (TextUtils.isEmpty(urlPath)) {
            AsyncBaseLogs.makeLog(getClass(), "皮肤路径为空：" + skinId + "===" + fileName);
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A failure to create the .nomedia marker is swallowed, and the download still goes ahead.
        File noMedia = new File(dirPath + "/.nomedia");
        if (!noMedia.exists() || !noMedia.isFile()) {
            try {
                noMedia.createNewFile();
            } catch (Exception e) {
            }
        }
        final File downloadFile = new File(dir, fileName);
        // Any file with this name, whatever its size, ends the call, so a later retry works only
        // if the earlier attempt's file was removed.
        if (downloadFile.exists()) {
            AsyncBaseLogs.makeELog(getClass(), "皮肤文件已存在：" + skinId + "===" + fileName);
            return;
        }
        Log.i(TAG, "startDownload：" + urlPath + "---" + skinId + "----" + fileName);


        // "bytes=0-" asks for the whole resource from its first byte, which matches the seek to
        // currentLength, which is always 0.
        Request request = new Request.Builder()
                .addHeader("Range", "bytes=0-")//设置下载开始位置，如果0开始就为全部
                .url(urlPath).build();
        client = NetCertificateManager.getInstance().getCertificateOkHttp();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AsyncBaseLogs.makeLog(getClass(), "皮肤下载失败：" + skinId + "===" + fileName);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AsyncBaseLogs.makeLog(getClass(), "开始下载皮肤：" + skinId + "===" + fileName);
                // A non-2xx status closes the body before any file is opened, so nothing is
                // written to disk.
                if (!response.isSuccessful()) {
                    AsyncBaseLogs.makeLog(getClass(), "皮肤下载失败：" + skinId + "===" + fileName);
                    response.body().close();
                    return;
                }
                ResponseBody body = response.body();
                long currentLength = 0;
                // contentLength() can be -1 when the server sends no length; the value is only
                // logged and never checked against totalNum.
                long totalLength = body.contentLength() + currentLength;
                long totalNum = 0;
                Log.i(TAG, "totalLength: " + totalLength + "----");
                InputStream is = body.byteStream();
                byte[] buf = new byte[2048];
                int len = 0;
                RandomAccessFile savedFile = null;
                try {
                    // Mode "rw" creates the file, so it appears on disk only once a successful
                    // response has arrived.
                    savedFile = new RandomAccessFile(downloadFile, "rw");
                    savedFile.seek(currentLength);
                    while ((len = is.read(buf, 0, buf.length)) != -1) {
                        savedFile.write(buf, 0, len);
                        totalNum += len;
                    }
                    Log.i(TAG, "totalNum==" + totalNum + "---");
                    AsyncBaseLogs.makeLog(getClass(), "下载皮肤完成：" + skinId + "===" + fileName);
                } catch (IOException e) {
                    if (savedFile != null) {
                        savedFile.close();
                    }
                    // Deleting the partial file lets the existence check in a later call start a
                    // fresh download instead of skipping it.
                    downloadFile.delete();
                    throw e;
                } finally {
                    if (savedFile != null) {
                        savedFile.close();
                    }
                    body.close();
                }

            }
        });
    }
}
