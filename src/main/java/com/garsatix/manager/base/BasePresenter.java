/*
 * Runs a screen presenter's network calls, turns each reply into calls on a listener or callback,
 * and drives the screen's loading UI through IBaseView. The methods taking a Retrofit Call enqueue
 * it, read the whole body as a string, parse it with Gson and branch on its code: 200 takes the
 * success path, and any other code or a missing body takes a failure path, often with a negative
 * local code. The Flowable methods observe on the Android main thread and store their subscriber
 * in mSubscription so cancelRequest can dispose it. They route BaseBean replies by code: 200 to
 * onSuccess, 1800 to a logout event, and anything else to onFaild. Several methods first refresh
 * iBaseView from getView, so the view should be attached before they run.
 */
package com.garsatix.manager.base;

import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.event.LoginOutBySexEvent;
import com.android.baselibrary.service.upload.UploadImageBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * mSubscription keeps only the latest request, so starting a new one replaces the handle that
 * cancelRequest would stop. V is the screen's view: BaseActivity/BaseFragment attach themselves
 * as iView when they create the presenter; a presenter made by hand overrides getView instead.
 */
public abstract class BasePresenter<V> {
    /**
     * Written by requestDateNoLog and requestDateNew; requestDateNoCancel puts the previous value
     * back after its own request starts.
     */
    public Subscription mSubscription;

    /**
     * Set through attachView. getView reads it back only when it implements IBaseView.
     */
    protected V iView;

    /**
     * This is a shared field, not a local copy, so an enqueued callback uses whatever getView
     * returned at the most recent call that set it, which may belong to a later request.
     */
    private IBaseView iBaseView;

    protected IBaseView getView() {
        // Returns null when no view is attached or the view does not implement IBaseView. Callers
        // that check for null then skip the loading UI entirely.
        return iView instanceof IBaseView ? (IBaseView) iView : null;
    }

    public void attachView(V view) {
        iView = view;
    }

    /** the screen the results go to, when the screen hands itself over after making the presenter */
    public void setIView(V view) {
        // Delegates to attachView, so a subclass that overrides attachView also changes this path.
        attachView(view);
    }

    /** called when the screen that holds the presenter goes away */
    public void onDestroy() {
    }
    /**
     * 上传单个图片
     */
    public void  uploadSingleImage(Call call, final UploadImageListener uploadImageListener){
        // This method shows the dialog on the next line without a null check, so getView must
        // return a non-null view here.
        iBaseView=getView();
        iBaseView.showDialogLoading("");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try{
                iBaseView.hideDialogLoading();
                String json = "";
                if (response != null && response.body() != null) {
                    // bytes() reads the whole body into memory and may throw IOException, which
                    // the catch below turns into -1004. The String constructor uses the platform
                    // default charset.
                    json = new String(response.body().bytes());
                }
                // Gson returns null for an empty string, so a missing body ends up in the else
                // branch. For example, body null gives json "", then bean null, then
                // uploadImageFailed(-1004).
                UploadImageBean bean=new Gson().fromJson(json,UploadImageBean.class);
                    if(bean!=null){
                        if(bean.getCode()==200){
                            // The single-image methods pass getData to the listener, while
                            // uploadMoreFiles and uploadFilesNoLoding pass getMsg.
                            uploadImageListener.uploadImageSuccess(bean.getData());
                        }else{
                            uploadImageListener.uploadImageFailed(bean.getCode());
                        }
                    }else{
                        uploadImageListener.uploadImageFailed(-1004);
                    }
            }catch (IOException e){
                e.printStackTrace();
                uploadImageListener.uploadImageFailed(-1004);
            }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Hides the dialog before reporting, so the dialog shown at the start is cleared
                // on both the reply path and the failure path.
                iBaseView.hideDialogLoading();
                uploadImageListener.uploadImageFailed(-1004);


            }
        });
    }



    /**
     * 上传文件
     */
    protected void uploadMoreFiles(Call call, final UploadImageListener uploadImageListener){
        // Unlike uploadSingleImage, this method does not show the dialog, yet both callbacks hide
        // it. A caller that wants the dialog visible shows it before calling.
        iBaseView=getView();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                iBaseView.hideDialogLoading();
                String json = "";
                if (response != null && response.body() != null) {
                    json = new String(response.body().bytes());
                }
                // The reply is parsed as UploadImageBean but held as BaseBean, so only the code
                // and message are read. On success the message string goes to the listener.
                BaseBean bean=new Gson().fromJson(json,UploadImageBean.class);
                if(bean!=null){
                    if(bean.getCode()==200){
                        uploadImageListener.uploadImageSuccess(bean.getMsg());
                    }else if(bean.getMsg()!=null){
                        // The two-argument form is used only when the reply has a message. For
                        // example, {"code":500} with no msg goes to the one-argument
                        // uploadImageFailed(500) below.
                        uploadImageListener.uploadImageFailed(bean.getCode(),bean.getMsg());
                    }else{
                        uploadImageListener.uploadImageFailed(bean.getCode());
                    }

                }else{
                    // An empty or missing body reports -1002 here, while uploadSingleImage reports
                    // -1004 for the same case.
                    uploadImageListener.uploadImageFailed(-1002,"上传失败");
                }
                }catch (IOException e){
                    e.printStackTrace();
                    uploadImageListener.uploadImageFailed(-1004,"上传文件网络加载失败");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iBaseView.hideDialogLoading();
                uploadImageListener.uploadImageFailed(-1004,"上传文件网络加载失败");

            }
        });
    }

    /**
     * 上传视频秀: hands the whole reply (its data carries the video's URL) to uploadImageSuccess;
     * a refusal comes with the server's message, no reply with the HTTP status, a failed
     * connection as -1004.
     */
    protected void uploadVideoShowFile(Call call, final UploadImageListener uploadImageListener){
        // This method never touches iBaseView, so it works with no view attached.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if (response == null || response.body() == null) {
                        // Retrofit leaves body() null for non-2xx replies, so an HTTP 500 reply
                        // gives uploadImageFailed(500). A null response object gives -1002.
                        uploadImageListener.uploadImageFailed(response == null ? -1002 : response.code());
                        return;
                    }
                    String json = new String(response.body().bytes());
                    // The reply is parsed only as BaseBean to read its code. On success the raw
                    // json is passed on, so the listener can parse the full reply in its own
                    // shape.
                    BaseBean bean=new Gson().fromJson(json,BaseBean.class);
                    if(bean!=null&&bean.getCode()==200){
                        uploadImageListener.uploadImageSuccess(json);
                    }else{
                        // When bean is null, the failure is -1002 with "上传失败". Otherwise the
                        // server's code and message are passed, and the message may itself be
                        // null.
                        uploadImageListener.uploadImageFailed(bean==null?-1002:bean.getCode(),bean==null?"上传失败":bean.getMsg());
                    }
                }catch (IOException e){
                    e.printStackTrace();
                    uploadImageListener.uploadImageFailed(-1004);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every transport failure, including a cancel, reports -1004 here without a
                // message. uploadFilesNoLoding instead tells the two cases apart.
                uploadImageListener.uploadImageFailed(-1004);
            }
        });
    }

    /*
     * 上传文件
     */
    protected void uploadFilesNoLoding(Call call, final UploadImageListener uploadImageListener){
        // Works like uploadMoreFiles but never touches the loading UI.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                String json = "";
                if (response != null && response.body() != null) {
                    json = new String(response.body().bytes());
                }
                // Same parsing and branching as uploadMoreFiles. With no dialog calls, it can run
                // while the screen shows nothing.
                BaseBean bean=new Gson().fromJson(json,UploadImageBean.class);
                if(bean!=null){
                    if(bean.getCode()==200){
                        uploadImageListener.uploadImageSuccess(bean.getMsg());
                    }else if(bean.getMsg()!=null){
                        uploadImageListener.uploadImageFailed(bean.getCode(),bean.getMsg());
                    }else{
                        uploadImageListener.uploadImageFailed(bean.getCode());
                    }
                }else{
                    uploadImageListener.uploadImageFailed(-1002,"上传失败");
                }
                }catch (IOException e){
                    e.printStackTrace();
                    uploadImageListener.uploadImageFailed(-1004,"上次文件网络加载失败");
                }

            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // OkHttp reports a cancelled call with the message "Canceled"; that case is
                // reported as -1003 so it can be told apart from a network failure (-1004).
                if(t.getMessage()!=null&&t.getMessage().equals("Canceled")){
                    uploadImageListener.uploadImageFailed(-1003,"取消上传");
                }else{
                    uploadImageListener.uploadImageFailed(-1004,"上次文件网络加载失败");
                }


            }
        });
    }


    /**
     * Same handling as uploadSingleImage, without the loading dialog.
     */
    public void  uploadSingleImageNoLoding(Call call, final UploadImageListener uploadImageListener){
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    String json = "";
                    if (response != null && response.body() != null) {
                        json = new String(response.body().bytes());
                    }
                    UploadImageBean bean=new Gson().fromJson(json,UploadImageBean.class);
                    if(bean!=null){
                        if(bean.getCode()==200){
                            uploadImageListener.uploadImageSuccess(bean.getData());
                        }else{
                            uploadImageListener.uploadImageFailed(bean.getCode());
                        }
                    }else{
                        // An empty body reports -1004, the same code as a failed connection.
                        uploadImageListener.uploadImageFailed(-1004);
                    }
                }catch (IOException e){
                    e.printStackTrace();
                    uploadImageListener.uploadImageFailed(-1004);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                uploadImageListener.uploadImageFailed(-1004);
            }
        });
    }
/**
 * 获取支付宝支付的表单
 */
    protected void getAlipayForm(Call call, final AlipayFormListener alipayFormListener){
        // The body is not parsed. The raw text goes to calback, and the listener decides how to
        // use it.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has a null body in Retrofit, so it goes to failed() rather
                    // than calback.
                    if(response!=null&&response.body()!=null){
                    String html= new String(response.body().bytes());
                    Log.e(html,html);
                    alipayFormListener.calback(html);
                    }else{
                        alipayFormListener.failed();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    alipayFormListener.failed();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });


    }


    /**
     * With no network, onNetWorkError("无网络") is called and null is returned without subscribing.
     * Results arrive on the main thread. A non-null object that is not a BaseBean counts as
     * success. Code 1800 posts the logout event and calls neither onSuccess nor onFaild.
     */
    public synchronized Subscription requestDateNoLog(final Flowable flowable, final BaseCallBack callBack) {
        //2.没有网络直接返回无网络。
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            callBack.onNetWorkError("无网络");
            return null;
        }
        // subscribeWith returns the subscriber it was given, so the cast yields the anonymous
        // Subscription below, which cancelRequest later disposes.
        mSubscription = (Subscription) flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Subscription() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                            // Passes the throwable's message, which can be null, for example for
                            // some exception types thrown with no message.
                            callBack.onNetWorkError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        //处理公共的业务逻辑
                        //3.再次判断成功成功的代码
                        if (object!=null&&object instanceof BaseBean) {

                            BaseBean bean = (BaseBean) object;
                            if(bean==null){
                                callBack.onFaild(object);
                            } else if (bean.getCode() == 200) {
                                // Only code 200 counts as success for a BaseBean. A bean with code
                                // 0 or 500 goes to onFaild below.
                                callBack.onSuccess(object);
                            } else if(bean.getCode()==1800){
                                //1800时发送退出登录事件
                                EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(),"LoginOutBySexEvent");
                            } else{
                                callBack.onFaild(object);
                            }
                        } else {
                            if(object==null){
                                callBack.onFaild(object);
                            }else{
                                callBack.onSuccess(object);
                            }
                        }
                    }
                });
        return mSubscription;

    }



    /**
     * 1.isDialog:是否需要显示弹出层
     * DIALOG_LOADING正一般的提示contentPage框是否显示
     * other:包裹在页面中整个View的控件
     */
    public synchronized Subscription requestDateNew(final Flowable flowable, final String isDialog, final BaseCallBack callBack) {

        // Unlike uploadSingleImage, every use of iBaseView in this method is guarded, so it works
        // with no view attached.
        iBaseView=getView();
        //2.没有网络直接返回无网络。
          if(!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())){
                  // With no network, the toast appears for any non-null isDialog, and
                  // callBack.onNetWorkError gets an empty message.
                  if(isDialog!=null&&iBaseView!=null){
                         iBaseView.hideDialogLoading();
                         ToastUtil.showToast("网络连接失败");
                 }
             callBack.onNetWorkError("");
            return null;
          }


        // Switches to the main thread so the callbacks can update views.
        mSubscription = (Subscription) flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Subscription() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // isDialog picks the loading UI. Null or "" shows nothing,
                        // "DIALOG_LOADING" shows the dialog, and any other non-empty value, such
                        // as "PAGE", calls showPageLoading, which does nothing unless the view
                        // overrides it.
                        if(isDialog!=null&&isDialog.length()>0&&iBaseView!=null) {
                            if (isDialog.equals("DIALOG_LOADING")) {
                                iBaseView.showDialogLoading("");
                            }else{
                                iBaseView.showPageLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(iBaseView!=null) {
                            // Only the dialog is hidden. IBaseView has no counterpart that clears
                            // the page-loading state.
                            iBaseView.hideDialogLoading();
                        }
                        callBack.onNetWorkError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        //处理公共的业务逻辑
                        if(iBaseView!=null) {
                            // The dialog is hidden before any branching, so it is cleared for
                            // success, failure and the 1800 case alike.
                            iBaseView.hideDialogLoading();
                        }
                        //3.再次判断成功成功的代码
                        if (object!=null&&object instanceof BaseBean) {

                            BaseBean bean = (BaseBean) object;
                            if(bean==null){
                                callBack.onFaild(object);
                            } else if (bean.getCode() == 200) {
                                callBack.onSuccess(object);
                            }else if(bean.getCode()==1800){
                                //1800时发送退出登录事件
                                EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(),"LoginOutBySexEvent");
                            } else {
                                // The server message is shown through showMsgFailed, which
                                // subclasses can override; a blank message falls back to a generic
                                // toast.
                                if(isDialog!=null){

                                    // The toast depends only on isDialog being non-null. An empty
                                    // string therefore gives error toasts with no loading UI,
                                    // while null makes the failure silent apart from onFaild.
                                    if(StringUtils.isNotEmpty(bean.getMsg())){
                                        showMsgFailed(bean);
                                    }else{
                                        ToastUtil.showToast("服务器出错了~");
                                    }
                                }
                                // onFaild is called after the toast, so the callback runs once the
                                // message is already on screen.
                                callBack.onFaild(object);
                            }
                        } else {

                            if(object==null){

                                callBack.onFaild(object);
                            }else{
                                callBack.onSuccess(object);
                            }
                        }
                    }
                });

        return mSubscription;

    }

    /**
     * As requestDateNoLog, but the request is not kept as mSubscription, so cancelRequest (a screen
     * closing) does not stop it: for the leave-room requests sent as a room closes.
     */
    public synchronized Subscription requestDateNoCancel(final Flowable flowable, final BaseCallBack callBack) {
        // Both this method and requestDateNoLog are synchronized on the presenter, and the lock is
        // reentrant. No other request can therefore replace mSubscription between this save and
        // the restore below.
        Subscription kept = mSubscription;
        Subscription subscription = requestDateNoLog(flowable, callBack);
        // When there is no network, requestDateNoLog returns null without touching mSubscription,
        // so restoring it changes nothing in that case.
        mSubscription = kept;
        return subscription;
    }

   /**
    * Only the most recently started request is unsubscribed.
    */
   public void cancelRequest(){
        if(mSubscription!=null){
            // The field is not cleared after disposal, so calling this twice disposes the same
            // subscriber again, and a finished request is disposed as well.
            mSubscription.dispose();
        }
   }

    protected void showMsgFailed(final BaseBean bean) {
       // The default shows the server message as a toast. requestDateNew calls this only when the
       // message is non-empty, so subclasses that override it can rely on that.
       ToastUtil.showToast(bean.getMsg());
    }


}
