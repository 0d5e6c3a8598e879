/*
 * Shares a web link to WeChat, either to a chat or to the timeline, with a thumbnail downloaded
 * from the share info's image URL. Each share method first checks that the WeChat app is installed
 * and reports failure at once through a weakly held callback. It then downloads the image on a new
 * thread and builds and sends the request from a Looper prepared on that same thread. Sending goes
 * through the WeChat API object held by BaseApplication.
 */
package com.android.baselibrary.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.service.bean.person.ShareBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareManager {
    /**
     * onSendSucess runs on the worker thread, just before wxShareWebLinke is called.
     */
    public interface ISendWxCallBack {
        void onSendSucess();
        void onError(String errorMsg);
    }

    public static void shareWxToFriend(final ShareBean.ShareInfo shareInfo, ISendWxCallBack iSendWxCallBack) {
        // Held weakly so a pending share does not keep the caller alive; if the callback has been
        // collected by the time a result is ready, the result is dropped.
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference = new WeakReference<ISendWxCallBack>(iSendWxCallBack);
        // Checked on the calling thread before any work starts, so onError arrives synchronously.
        if (!isWXAppInstalledAndSupported()) {
            if (iSendWxCallBackWeakReference.get() != null) {
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getPic blocks on the network, which is why it runs here rather than on the
                // caller's thread; it yields null when the download or decoding fails.
                final Bitmap bitmap = getPic(shareInfo.getImg_url());
                // new Handler() needs a Looper on the current thread, so one is prepared for this
                // worker; the posted task therefore runs on this thread, not on the main thread.
                Looper.prepare();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (iSendWxCallBackWeakReference != null && iSendWxCallBackWeakReference.get() != null) {
                            iSendWxCallBackWeakReference.get().onSendSucess();
                        }
                        wxShareWebLinke(shareInfo, SendMessageToWX.Req.WXSceneSession, bitmap);
                        // Ends Looper.loop below so the thread can finish; without it the thread
                        // would block forever.
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }
        }).start();


    }

    /**
     * Same flow as shareWxToFriend, but targets the timeline scene.
     */
    public static void shareWxToCircle(final ShareBean.ShareInfo shareInfo, ISendWxCallBack iSendWxCallBack) {
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference = new WeakReference<ISendWxCallBack>(iSendWxCallBack);
        if (!isWXAppInstalledAndSupported()) {
            if (iSendWxCallBackWeakReference.get() != null) {
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getPic(shareInfo.getImg_url());
                Looper.prepare();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (iSendWxCallBackWeakReference != null && iSendWxCallBackWeakReference.get() != null) {
                            iSendWxCallBackWeakReference.get().onSendSucess();
                        }
                        wxShareWebLinke(shareInfo, SendMessageToWX.Req.WXSceneTimeline, bitmap);
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop();
            }
        }).start();

    }


    /**
     * Performs a blocking GET with a new client for each call and decodes the body into a Bitmap;
     * it returns null on IOException, and BitmapFactory also returns null for data it cannot
     * decode.
     */
    public static Bitmap getPic(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            try {
                InputStream inputStream = response.body().byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } finally {
                // Closing the body releases the connection; the bitmap is already decoded by this
                // point.
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a webpage message with bitmap as its thumbnail and sends it to the scene given by
     * type; if the application holds no API object, nothing is sent and nobody is told.
     */
    private static void wxShareWebLinke(ShareBean.ShareInfo shareInfo, int type, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getInfo();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        IWXAPI api = BaseApplication.getInstance().getWeChatApi();
        if (api != null) {
            api.sendReq(req);
        }
    }


    /**
     * Uses the application's API object, or builds and registers a local one when that is null;
     * the local one is not stored, and the answer reflects only whether the app is installed.
     */
    public static boolean isWXAppInstalledAndSupported() {
        IWXAPI api = BaseApplication.getInstance().getWeChatApi();
        if (api == null ) {
            api = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getContext(), "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (isWXAppInstalled) {
            return true;
        } else {
            return false;
        }
    }
}
