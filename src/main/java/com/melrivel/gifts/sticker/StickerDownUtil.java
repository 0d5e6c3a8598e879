package com.melrivel.gifts.sticker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one queue entry into a directory, resuming from the length of any existing file via a
 * Range header. A timer cancels the download and reports a timeout if it has not ended within
 * TIME_OUT.
 */
public class StickerDownUtil {
    private static final String TAG = "StickerDownUtil";
    /**
     * 本地保存目录
     */
    private File file;
    /**
     * 下载的目标文件
     */
    private File downloadFile;
    /**
     * 文件目录
     */
    private String filePath;
    /**
     * OkHttpClient
     */
    private OkHttpClient client;
    /**
     * 请求对象
     */
    private Call call;
    /**
     * 起始下载的点
     */
    private long startPosition;
    // 下载文件监听器
    private StickerDownloadListener listener;

    /**
     * Handler() binds to the looper of the constructing thread, so instances must be created on a
     * looper thread. The timeout runnable runs there.
     */
    private Handler mHandler = new Handler();
    private Map<String, String> curretItem;

    /**
     * 10000 ms, that is 10 seconds, counted from enqueue until finish or failure. A download still
     * running after 10 s is cancelled and reported as timed out.
     */
    private static final long TIME_OUT = 10000;//超时

    //超时时间Runnable
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // The timeout also cancels the call, so a download queued again for the same key is
            // the only one writing into the file.
            call.cancel();
            if (listener != null) {
                listener.timeOutToTenMinis(file, curretItem);
                AsyncBaseLogs.makeLog(getClass(), "超时移除贴纸下载", "key:" + curretItem.get(StickerDownQueue.KEY_KEY));
            }
        }
    };

    public StickerDownUtil(Map<String, String> item) {
        this.curretItem = item;
        //初始化OkHttpClint对象
        client = new OkHttpClient();
    }

    /**
     * 设置监听器
     */
    public void setListener(StickerDownloadListener listener) {
        this.listener = listener;
    }

    public void unListener() {
        this.listener = null;
    }

    /**
     * 初始化下载，创建文件路径
     */
    public void initDownload(String path) {
        // Must be called before startDownload, which builds the target file from this directory.
        // mkdir creates only one level each for the directory and its parent.
        file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        filePath = file.getAbsolutePath();
        Log.i(TAG, "initDownload: " + filePath);
    }

    // 不用路径来区分贴纸文件名称，取最后的 / 之后的文件名和扩展名

    public static String getGiftName(String url) {
        if (url.contains(".")) {
            String typeName = url.substring(url.lastIndexOf(".") + 1);
            if (url.contains("/")) {
                String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                return name + "." + typeName;
            }
        }
        return "";
    }

    /**
     * The MD5 digest is 16 bytes. "%02x" prints each byte, negative ones included, as two hex
     * digits, so the result is 32 lowercase characters.
     */
    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(url.getBytes("UTF-8"));
        byte[] digest = messageDigest.digest();
        String sb = "";
        for (int i = 0; i < digest.length; i++) {
            sb += String.format("%02x", digest[i]);
        }
        return sb;
    }

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = getGiftName(url);
        Log.i(TAG, "startDownload：" + url + "---" + name);

        downloadFile = new File(file, name);
        startPosition = 0;
        // Resume: with 4096 bytes on disk the header is "bytes=4096-" and writing starts at offset
        // 4096.
        if (downloadFile.exists()) {
            startPosition = downloadFile.length();
        }
        Request request = new Request.Builder().addHeader("Range", "bytes=" + startPosition + "-").url(url).build();
        //开始超时倒计时
        mHandler.postDelayed(timeRunnable, TIME_OUT);
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    mHandler.removeCallbacks(timeRunnable);
                    listener.failedDownload(downloadFile, curretItem);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    // An error answer is a failure; its body is not written to the file.
                    if (!response.isSuccessful()) {
                        if (listener != null) {
                            mHandler.removeCallbacks(timeRunnable);
                            listener.failedDownload(downloadFile, curretItem);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.startDownload();
                    }
                    // A 206 answer holds only the requested remainder; any other answer holds the
                    // whole file, which then replaces the part on disk. Example: 4096 bytes on disk
                    // plus 6144 in a 206 body gives 10240, and progress is 100 * written / 10240.
                    long begin = response.code() == 206 ? startPosition : 0;
                    long totalLength = body.contentLength() + begin;
                    Log.i(TAG, "totalLength: " + totalLength + "----");
                    InputStream is = body.byteStream();
                    byte[] buf = new byte[2048];
                    long totalNum = begin;
                    // "rw" creates the file if it is missing, and the seek places new bytes after
                    // the part kept.
                    RandomAccessFile raf = new RandomAccessFile(downloadFile, "rw");
                    try {
                        raf.setLength(totalNum);
                        raf.seek(totalNum);
                        int length;
                        while ((length = is.read(buf, 0, buf.length)) != -1) {
                            raf.write(buf, 0, length);
                            totalNum += length;
                            if (listener != null) {
                                listener.downloadProgress((100 * totalNum / totalLength));
                            }
                        }
                    } finally {
                        raf.close();
                    }
                    Log.i(TAG, "totalNum==" + totalNum + "---");
                    // Completion is reported only after the file is closed, so receivers read the
                    // whole file.
                    if (listener != null) {
                        mHandler.removeCallbacks(timeRunnable);
                        listener.finishDownload(downloadFile, curretItem);
                    }
                } finally {
                    body.close();
                }
            }
        });
    }

    /**
     * 停止下载
     */
    public void pauseDownload() {
        if (listener != null) {
            listener.pauseDownload();
        }
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
