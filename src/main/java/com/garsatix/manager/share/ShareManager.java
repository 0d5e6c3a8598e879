/*
 * Shares content to WeChat, either as a web link with a thumbnail sent to a chat or to the
 * timeline, or as a file sent to a chat. Link shares download the thumbnail on a new background
 * thread, then post back to the main looper, where they report success to the caller and hand a
 * SendMessageToWX request to the application's WeChat API. Each public share method first checks
 * that WeChat is installed and otherwise reports an error message through the callback. Callbacks
 * are held weakly, so a callback the caller no longer references is skipped while the share itself
 * still runs.
 */
package com.garsatix.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.net.certificate.NetCertificateManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.entity.person.ShareBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareManager {

    /**
     * onSendSucess fires on the main thread just before the request is handed to WeChat, so it
     * means the share was started, not completed; onError is called only when WeChat is not
     * installed.
     */
    public interface ISendWxCallBack {
        void onSendSucess();
        void onError(String mess);
    }

    public static  void shareWxToFriend(final ShareBean.ShareInfo shareInfo, final ISendWxCallBack callBack){
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference=new WeakReference<ISendWxCallBack>(callBack);
        if (isWXAppInstalledAndSupported()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getPic makes a blocking network call, which is why it runs on this worker
                    // thread; it returns null on an IO failure, and the share still goes ahead
                    // with that null thumbnail.
                    final Bitmap bitmap= getPic(shareInfo.getImg_url());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // get() is null when the caller passed null or no longer holds the
                            // callback; success is then skipped but the share below is still sent.
                            if (iSendWxCallBackWeakReference!=null){
                                if (iSendWxCallBackWeakReference.get()!=null){
                                    iSendWxCallBackWeakReference.get().onSendSucess();
                                }
                            }
                            // Scene 0 sends to a single WeChat chat; shareWxToCircle passes 1 for
                            // the timeline.
                            wxShareWebLinke(shareInfo,0,bitmap);
                        }
                    });
                }
            }).start();
        }else {
            if (iSendWxCallBackWeakReference.get()!=null){
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }

    public static void shareWxToCircle(final ShareBean.ShareInfo shareInfo,final ISendWxCallBack callBack){
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference=new WeakReference<ISendWxCallBack>(callBack);
        if (isWXAppInstalledAndSupported()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap= getPic(shareInfo.getImg_url());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (iSendWxCallBackWeakReference!=null){
                                if (iSendWxCallBackWeakReference.get()!=null){
                                    iSendWxCallBackWeakReference.get().onSendSucess();
                                }
                            }
                            wxShareWebLinke(shareInfo, 1,bitmap);
                        }
                    });
                }
            }).start();
        }else {
            if (iSendWxCallBackWeakReference.get()!=null){
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }


    /**
     * No download happens here: the worker thread only posts to the main looper, where the file is
     * read and sent, so the whole file read in wxShareFile runs on the main thread.
     */
    public static void shareWxToFriendFile(final ShareBean.ShareInfo shareInfo,final String filePath,final ISendWxCallBack callBack){
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference=new WeakReference<ISendWxCallBack>(callBack);
        if (isWXAppInstalledAndSupported()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (iSendWxCallBackWeakReference!=null){
                                if (iSendWxCallBackWeakReference.get()!=null){
                                    iSendWxCallBackWeakReference.get().onSendSucess();
                                }
                            }
                            wxShareFile(shareInfo,0,filePath);
                        }
                    });
                }
            }).start();
        }else {
            if (iSendWxCallBackWeakReference.get()!=null){
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }

    public static Bitmap getPic(String url) {
        Bitmap thumb = null;
        try {
            // Uses the client from NetCertificateManager; any IOException, including one from
            // execute, is printed and yields a null bitmap, and decodeStream also returns null
            // when the bytes are not an image.
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = NetCertificateManager.getInstance().getCertificateOkHttp();
            Call call = client.newCall(request);
            Response response = call.execute();
            try {
                InputStream inputStream = response.body().byteStream();
                thumb = BitmapFactory.decodeStream(inputStream);
            } finally {
                // Closed in finally so the response is released even if decoding throws.
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumb;
    }

    private static void wxShareWebLinke(ShareBean.ShareInfo shareInfo,int flag,Bitmap bitmap){
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl=shareInfo.getShare_url();
        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getInfo();
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene=flag;
        IWXAPI wxApi=BaseApplication.getInstance().getWeChatApi();
        // Without an application WeChat API instance the request is dropped, and the caller,
        // already told of success, is not informed.
        if (wxApi!=null){
            wxApi.sendReq(req);
        }
    }

    private static void wxShareFile(ShareBean.ShareInfo shareInfo,int flag,String filePath){
        WXFileObject file=new WXFileObject();

        byte[] bytes=null;
        // The whole file is loaded into memory and also given by path; if reading fails, fileData
        // is left null.
        bytes=inputStreamToByte(filePath);
        file.fileData=bytes;
        file.filePath=filePath;
        final WXMediaMessage msg = new WXMediaMessage(file);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getInfo();
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene is always 0, a single chat, which matches the flag shareWxToFriendFile passes.
        req.scene=0;
        IWXAPI wxApi=BaseApplication.getInstance().getWeChatApi();
        if (wxApi!=null){
            wxApi.sendReq(req);
        }
    }


    public static boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = BaseApplication.getInstance().getWeChatApi();
        if (msgApi==null){
            // When the application holds no API instance, a new one is created and registered with
            // the literal id string, used only for this check and not stored; the result is just
            // isWXAppInstalled, with no check of WeChat's version.
            msgApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), "WECHAT_APP_ID", true);
            msgApi.registerApp("WECHAT_APP_ID");
        }
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 将文件转成byte[] 数组
     * @param filePath：文件路径
     */
    public static byte[] inputStreamToByte(String filePath) {
        byte[] data = null;
        try {
            // Reads one byte per call into a growing buffer; any exception, such as a missing
            // file, is printed and null is returned, while an opened stream is still closed by the
            // finally block.
            FileInputStream fis = new FileInputStream(filePath);
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int ch;
                while ((ch = fis.read()) != -1) {
                    baos.write(ch);
                }
                data = baos.toByteArray();
                baos.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
