/*
 * Submits the user's chosen sex (type) and age, then finishes login. sexDoChoice sends both with
 * the stored user token, username, head image, device box id and net token. On success it copies
 * the returned data into the cached LoginBean, which is shared state. It then runs loginSuccess,
 * then optionally checkReview, and always ends in lastLoginSuccess, which stores the user in
 * UserStorage and tells the view. The presenter also uploads a registration head image and builds
 * a file path for camera photos.
 */
package com.melrivel.sleep.module.login.presenter;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.login.RegisterImageBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.sleep.NetMobsecManager;
import com.melrivel.sleep.SMManager;
import com.melrivel.sleep.module.login.iview.ILoginSexView;

import java.io.File;

public class LoginSexPresenter extends BasePresenter<ILoginSexView> {

    private String LOGIN_FAILED = "登录失败";
    private String WEB_FAILED = "网络连接失败";
    /**
     * -1 means the choice has not been made yet; sexDoChoice shows a toast and sends nothing while
     * type or age is still -1.
     */
    private int type = -1;
    private int age = -1;
    /**
     * Appended right after the failure text in every failure toast and log of sexDoChoice. For
     * example, LOGIN_FAILED + 1007 + the server message.
     */
    private int SEX_ERROR = 1007;
    /**
     * Cached user shared by the login steps. initData fills it, sexDoChoice reloads it before the
     * request, and the success path changes it and hands it to UserStorage.login.
     */
    private LoginBean tempLoginBean;

    public void initData() {
        tempLoginBean = UserStorage.getInstance().getUser();
    }

    @Override
    public void onDestroy() {

    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAge(int age) {
        this.age = age;
    }
    public int getAge() {
        return age;
    }

    /**
     * Validation runs at once, but the request runs 10 ms later through a no-argument Handler.
     * That Handler binds to the calling thread's Looper, so the caller must be on a thread that
     * has one. girlHeadImage is passed unchanged as a request parameter.
     */
    public void sexDoChoice(final String girlHeadImage ){
        if (type == -1){
            ToastUtil.showToast("请选择性别");
            return;
        }
        if (age == -1){
            ToastUtil.showToast("请选择年龄");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "开始选择性别");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloaded so the user stored at send time is used rather than the one seen by
                // initData. If no user is stored, it stops before the loading dialog is shown.
                tempLoginBean = UserStorage.getInstance().getUser();
                if (tempLoginBean == null){
                    ToastUtil.showToast("token获取有误,请返回重新登录");
                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-token获取有误,请返回重新登录1");
                    return;
                }
                iView.showDialogLoading("");
                try{
                    // The request is sent only when the whole chain down to the user token is
                    // non-null. Otherwise the dialog is hidden and the case is only logged, with
                    // no toast.
                    if (tempLoginBean != null && tempLoginBean.getData() != null && tempLoginBean.getData().getUser() != null && tempLoginBean.getData().getUser().getUserToken() != null){
                        String deviced = SMManager.getInstance().getBoxId();
                        String token = NetMobsecManager.getInstance().getNetToken();
                        // Argument order is type, user token, age as a string, username, head
                        // image, device id, net token.
                        requestDateNew(NetService.getInstance().sexDoChoice(type, tempLoginBean.getData().getUser().getUserToken(),
                                String.valueOf(age), tempLoginBean.getData().getUser().getUsername(), girlHeadImage, deviced, token), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                LoginBean entity = (LoginBean) result;
                                // Only the data part of the cached bean is replaced; its other
                                // fields stay as they were before the request.
                                tempLoginBean.setData(entity.getData());
                                loginSuccess();
                            }

                            @Override
                            public void onFaild(Object result) {
                                iView.hideDialogLoading();
                                // The failure result may be null or have no message; in that case
                                // the toast falls back to the text and code alone.
                                LoginBean entity = (LoginBean) result;
                                if (entity != null && entity.getMsg() != null){
                                    ToastUtil.showToast(LOGIN_FAILED+SEX_ERROR+entity.getMsg());
                                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-"+LOGIN_FAILED+SEX_ERROR+entity.getMsg());
                                }else{
                                    ToastUtil.showToast(LOGIN_FAILED+SEX_ERROR);
                                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-"+LOGIN_FAILED+SEX_ERROR);
                                }

                            }

                            @Override
                            public void onNetWorkError(String msg) {
                                iView.hideDialogLoading();
                                ToastUtil.showToast(WEB_FAILED+SEX_ERROR);
                                AsyncBaseLogs.makeLog(getClass(), "选择性别失败-"+WEB_FAILED+SEX_ERROR);
                            }


                        });
                    }else{
                        iView.hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "选择性别失败-token获取有误,请返回重新登录2");
                    }
                }catch (OpensnsException e){
                    e.printStackTrace();
                    iView.hideDialogLoading();
                    ToastUtil.showToast(LOGIN_FAILED+SEX_ERROR);
                    AsyncBaseLogs.makeLog(getClass(), "选择性别失败-"+LOGIN_FAILED+SEX_ERROR);
                }
            }
        }, 10L);

    }


    /**
     * Decides the review flag, then calls lastLoginSuccess exactly once on every path. Outside
     * review time the flag is false and no request is made. Otherwise the server's answer is used.
     * A server failure, a network error or either caught exception sets the flag to true.
     */
    private void checkReview() {
        if (!UserStorage.getInstance().isReviewTime()){//不在审核内
            UserStorage.getInstance().setIsReview(false);
            lastLoginSuccess();
            return;
        }
        try {
            requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ReviewBean entity = (ReviewBean) result;
                    UserStorage.getInstance().setIsReview(entity.getData().getIsReview());
                    lastLoginSuccess();
                }
                @Override
                public void onFaild(Object result) {
                    UserStorage.getInstance().setIsReview(true);
                    lastLoginSuccess();
                }
                @Override
                public void onNetWorkError(String msg) {
                    UserStorage.getInstance().setIsReview(true);
                    lastLoginSuccess();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            lastLoginSuccess();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            UserStorage.getInstance().setIsReview(true);
            lastLoginSuccess();
        }
    }

    private void loginSuccess(){
        // Read from the data just returned by the server. Type 1 skips the review check and forces
        // the flag to false.
        final int type = tempLoginBean.getData().getType();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //类型为1时跳过审核检查
                if (type == 1){
                    UserStorage.getInstance().setIsReview(false);
                    lastLoginSuccess();
                }else {
                    checkReview();
                }

            }
        }, 5L);

    }



    /**
     * Hides the dialog, marks the sex as chosen and builds the chat user id. The prefix is "user_"
     * for type 0 and "girl_" otherwise, followed by the id. For example, type 0 and id 42 give
     * "user_42". The id is read from the user currently in UserStorage, before the login call
     * below stores tempLoginBean. The view then gets the go_pair_room flag.
     */
    private void lastLoginSuccess() {
        iView.hideDialogLoading();
        tempLoginBean.setIsChoicSex(true);
        if (tempLoginBean.getData().getType() == 0){
            tempLoginBean.setRongYunUserId("user_"+UserStorage.getInstance().getUser().getData().getUser().getId());
        }else{
            tempLoginBean.setRongYunUserId("girl_"+UserStorage.getInstance().getUser().getData().getGirl().getId());
        }
        UserStorage.getInstance().login(tempLoginBean);
        iView.loginSuccess(tempLoginBean.getData().isGo_pair_room());
        AsyncBaseLogs.makeLog(getClass(), "登录成功");
    }

    /**
     * Shows the loading dialog first, then posts the upload with no delay onto the calling
     * thread's Looper.
     */
    public void requestSaveGirlAvatar(final String imageString){
        iView.showDialogLoading("正在提交...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().uploadRegisterHeadImg(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String result) {
                            // An empty upload result is ignored without a toast. A non-empty one
                            // is parsed with Gson and passed to the view only if it has a
                            // non-empty url.
                            if (!TextUtils.isEmpty(result)){
                                RegisterImageBean entity = new Gson().fromJson(result.toString(), RegisterImageBean.class);
                                if (entity != null && !TextUtils.isEmpty(entity.getUrl())){
                                    iView.uploadImageSuccess(entity);
                                }else{
                                    ToastUtil.showToast("头像上传失败-图片数据为空");
                                }
                            }
                        }
                        @Override
                        public void uploadImageFailed(int code) {
                            // Code 20300 hands the original image string back to the view for a
                            // head tip. Code -1004 shows a network toast. Any other code is shown
                            // in the toast.
                            if (code == 20300){
                                iView.onShowHeadTip(imageString);
                            }else if (code == -1004){
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            }else{
                                ToastUtil.showToast("头像上传失败"+code);
                            }
                        }
                        @Override
                        public void uploadImageFailed(int code, String message) {
                            // Only 20300 is treated specially here; every other code shows the
                            // server message instead of the number.
                            if (code == 20300){
                                iView.onShowHeadTip(imageString);
                            }else{
                                ToastUtil.showToast("头像上传失败："+message);
                            }
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                    iView.hideDialogLoading();
                    ToastUtil.showToast("头像上传失败");
                }
            }
        }, 0L);
    }

    /**
     * Builds a file under external storage /APP_NAME/image/, named after the current time in
     * milliseconds plus ".jpg". Only the directory is created; the file itself is not.
     */
    public File createCameraTempFile() {
        String path = checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.APP_NAME + "/image/");
        return new File(path, System.currentTimeMillis() + ".jpg");
    }

    /**
     * An empty path returns an empty string. Otherwise any missing directories, parents included,
     * are created and the same path is returned.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }
}
