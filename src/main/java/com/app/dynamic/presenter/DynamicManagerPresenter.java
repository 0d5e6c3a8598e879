/*
 * Publishes a new post from the image and video paths held in a DynamicSendInfoBean, which must be
 * supplied through setSendInfoBean before sendSubmit or addDynamic is called. sendSubmit first
 * checks that there is something to post. addDynamic then builds a multipart request and hands it
 * to uploadMoreFiles. For NOMAL_USER it uses NetService.userAdd, and for every other user type it
 * uses girlAdd. Upload progress, success and failure are forwarded to the IDynamicManagerView, and
 * each failure also shows a toast.
 */
package com.app.dynamic.presenter;

import android.text.TextUtils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.iview.IDynamicManagerView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.net.upload.UploadNetProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;

public class DynamicManagerPresenter extends BasePresenter<IDynamicManagerView> {
    private Subscription roomRequest = null;
    /**
     * Source of the selected image paths and the video path. It stays null until setSendInfoBean
     * is called, and while it is null addDynamic sends nothing.
     */
    private DynamicSendInfoBean infoBean;

    public void setSendInfoBean(DynamicSendInfoBean bean) {
        this.infoBean = bean;
    }

    /**
     * Tab 1 accepts non-empty text or at least one selected image. Any other tab also accepts a
     * non-empty video path. Example: empty text, no images and a video path set ends in the toast
     * for mTab 1, but calls addDynamic for mTab 2. The text is passed on as given even when only
     * media qualifies.
     */
    public void sendSubmit(int mTab, String text, String topic) {
        if (mTab == 1) {
            if (text != null && text.length() > 0) {
                addDynamic(text, topic);
            } else if (infoBean != null && infoBean.getmSelectPath().size() > 0) {
                addDynamic(text, topic);
            } else {
                ToastUtil.showToast("请写点什么");
            }
        } else {
            if (text != null && text.length() > 0) {
                addDynamic(text, topic);
            } else if (infoBean != null && infoBean.getmSelectPath().size() > 0) {
                addDynamic(text, topic);
            } else if (infoBean != null && !TextUtils.isEmpty(infoBean.getVideoPath())) {
                addDynamic(text, topic);
            } else {
                ToastUtil.showToast("请写点什么");
            }
        }
    }

    /**
     * 发布动态
     *
     * @param content
     */
    public void addDynamic(String content, String topic) {
        // Without the bean there are no paths to send, so the call returns without a toast or any
        // view callback.
        if (infoBean == null) {
            return;
        }
        try {
            // Both branches send the same content, paths and topic and handle their callbacks the
            // same way; only the endpoint differs.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男
                uploadMoreFiles(NetService.getInstance().userAdd(content, infoBean.getmSelectPath(), infoBean.getVideoPath(), topic, new UploadNetProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is forwarded only while a view is attached.
                        if (iView != null) {
                            iView.updateFileProgress(progress);
                        }
                    }
                }), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imageID) {
                        Logger.e("*******upload image ID=" + imageID);
                        iView.commitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int state) {
                        // State -1004 gets a fixed toast text, while any other state is appended
                        // to the failure toast. In both cases the view receives commitFail with an
                        // empty message.
                        if (state == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + state);
                        }
                        // 失败
                        iView.commitFail(state, "");

                    }

                    // This overload carries a message, which is shown in the toast and passed to
                    // commitFail together with the state.
                    @Override
                    public void uploadImageFailed(int state, String msg) {
                        // 失败
                        ToastUtil.showToast("发布失败：" + msg);
                        iView.commitFail(state, msg);
                    }
                });
            } else {
                //女
                uploadMoreFiles(NetService.getInstance().girlAdd(content, infoBean.getmSelectPath(), infoBean.getVideoPath(), topic, new UploadNetProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (iView != null) {
                            iView.updateFileProgress(progress);
                        }
                    }
                }), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imageID) {
                        Logger.e("*******upload image ID=" + imageID);
                        iView.commitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int state) {
                        // 失败
                        if (state == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + state);
                        }

                        iView.commitFail(state, "");

                    }

                    @Override
                    public void uploadImageFailed(int state, String msg) {
                        // 失败
                        ToastUtil.showToast("发布失败：" + msg);
                        iView.commitFail(state, msg);
                    }
                });
            }
        } catch (OpensnsException e) {
            // If building the request throws, uploadMoreFiles is never reached. The view gets
            // commitFail with state -1 and the exception's message.
            e.printStackTrace();
            ToastUtil.showToast("发布失败：" + e.getMessage());
            iView.commitFail(-1, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {

    }
}
