/*
 * Downloads one URL into a directory with OkHttp, resuming from the length of a file already
 * there, and reports the outcome to a GiftDownloadListener. The caller constructs it with the
 * queue entry, sets the listener, calls initDownload to prepare the directory, then calls
 * startDownload. The entry map is handed back unchanged in the finish, failure and timeout
 * callbacks. A 10-second timer on the constructing thread's Handler fires timeOutToTenMinis unless
 * a failure or completion removes it first. getGiftName is also the shared rule other classes use
 * to map a URL to its file name.
 */
package com.melrivel.gifts.svga;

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

public class GiftDownUtil {
    private static final String TAG = "GiftDownUtil";
    /*下载延时*/
    private static final long TIME_OUT = 10000;//10秒超时

    private OkHttpClient client;
    /* 下载文件对象 */
    private  File file;
     //获取当前文件路径
    private  String filePath;
    /* 起始位置 */
    private long startPosition;

    /**
     * Bound to the Looper of the thread that creates this object, so that thread needs one; the
     * timer runs there while OkHttp callbacks run on OkHttp's own threads.
     */
    private Handler mHandler = new Handler();
    private Runnable timeRunnable;
    private Map<String,String> curretItem;

    private GiftDownloadListener listener;
    private File downloadFile;
    private Call call;
    public GiftDownUtil(Map<String,String> item ){

          curretItem = item;
          client = new OkHttpClient();
          // Reports the directory (file), not the download target, and only when a listener is
          // set.
          timeRunnable = new Runnable() {
              @Override
              public void run() {
                  if (listener!=null){
                      listener.timeOutToTenMinis(file,curretItem);
                      AsyncBaseLogs.makeLog(getClass(),"超时移除","key:"+curretItem.get(GiftDownQueue.KEY_KEY));
                  }
              }
          };
    }

    public void setListener(GiftDownloadListener listener) {
        this.listener = listener;
    }

    public void unListener(){
        this.listener = null;
    }

    /**
     * Creates the parent of path and path itself with mkdir, one level each, and keeps path as the
     * directory. It must run before startDownload, which builds its target inside file.
     */
    public  void initDownload(String path){
        //获取当前文件路径
         file = new File(path);
        //如果目录不存在，那么就新建一个目录
        if (!file.getParentFile().exists())
        file.getParentFile().mkdir();
        if (!file.exists()){
            file.mkdir();//创建文件夹
        }
        filePath = file.getAbsolutePath();
        Log.i(TAG, "initDownload: " + filePath);
    }

    /**
     * 获取名字
     * @param url
     * @return
     */
    public static String getGiftName(String url){
        String name = "";
        if (url.contains(".")){
            String typeName = url.substring(url.lastIndexOf(".")+1);
            if (url.contains("/")){
                name = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("."));
                return name+"."+typeName;
            }
            return name;
        }
        return name;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; %02x pads each byte to two digits, so the result is
     * always 32 characters.
     */
    public String transFromUrl(String url) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(url.getBytes("UTF-8"));
        byte[] digest = md.digest();
        String s = "";
        for (int i = 0; i < digest.length; i++) {
            s += String.format("%02x", digest[i]);
        }
        return s;
    }

    public void startDownload(String url){
        if (!TextUtils.isEmpty(url)){
            String giftName = getGiftName(url);
            // Two URLs with the same last path segment share this file.
            downloadFile = new File(file,giftName);
            startPosition = 0;
            // An existing file is treated as a partial download; for example, 4096 bytes on disk
            // sends "Range: bytes=4096-".
            if (downloadFile.exists()){
                startPosition = downloadFile.length();
            }

            Request request = new Request.Builder()
                    .addHeader("Range", "bytes=" + startPosition + '-')
                    .url(url)
                    .build();
            // The timer starts before the request and is removed only on failure or completion, so
            // a transfer lasting longer than 10 seconds also reports a timeout.
            mHandler.postDelayed(timeRunnable,TIME_OUT);//10秒超时
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The timer is cancelled only when a listener is present.
                    if (listener!=null){
                        mHandler.removeCallbacks(timeRunnable);
                        listener.failedDownload(downloadFile,curretItem);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    try {
                        // Any status outside 200–299, including 416 for a range past the end,
                        // reports failure.
                        if (!response.isSuccessful()){
                            if (listener!=null){
                                mHandler.removeCallbacks(timeRunnable);
                                listener.failedDownload(downloadFile,curretItem);
                            }
                            return;
                        }
                        if (listener!=null){
                            listener.startDownload();
                        }
                        // Only a 206 resumes. With 4096 bytes on disk and a 206 carrying 6000
                        // bytes, totalLength is 10096 and writing starts at 4096. A 200 sends the
                        // whole file, so begin is 0 and setLength(0) truncates the old bytes.
                        long begin = response.code()==206 ? startPosition : 0;
                        long totalLength = body.contentLength()+begin;
                        Log.i(TAG, "totalLength: "+totalLength+"----");
                        InputStream is = body.byteStream();
                        byte[] buf = new byte[2048];
                        int  length = 0;
                        long totalNum = begin;
                        RandomAccessFile raf = new RandomAccessFile(downloadFile,"rw");
                        try {
                            raf.setLength(totalNum);
                            raf.seek(totalNum);//起始地点
                            while ((length=is.read(buf,0,buf.length))!=-1){
                                raf.write(buf,0,length);
                                totalNum+=length;
                                if (listener!=null){
                                    // Reported as a percentage: after 5048 of 10096 bytes this
                                    // passes 50.
                                    listener.downloadProgress(100*totalNum/totalLength);
                                }
                            }
                        } finally {
                            raf.close();
                        }
                        Log.i(TAG, "totalNum=="+totalNum+"---");
                        if (listener!=null){
                            // finishDownload therefore runs on the OkHttp callback thread.
                            mHandler.removeCallbacks(timeRunnable);
                            listener.finishDownload(downloadFile,curretItem);
                        }
                    } finally {
                        body.close();
                    }
                }
            });
        }
    }

    /**
     * Notifies the listener first, then cancels the call if it was enqueued; the timeout runnable
     * stays posted.
     */
    public void pauseDownload(){
        if (listener!=null)
        listener.pauseDownload();
        if (call!=null&&call.isExecuted())
        call.cancel();
    }

}
