/*
 * Holds the draft of a new post and publishes it. The draft consists of selected image paths, a
 * second path list, a type, and a video path with its width and height. sendSubmit checks that the
 * draft has content. addDynamic then shows a loading dialog and uploads through NetService.userAdd
 * or girlAdd, chosen by the stored user type, with no progress listener. Success calls
 * commitSuccess on the IDynamicSendView; each failure path shows a toast and hides the dialog.
 * fecthTopicList separately loads the topics offered for the post.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.iview.IDynamicSendView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.ArrayList;

public class DynamicSendPresenter extends BasePresenter<IDynamicSendView> {
    /**
     * Images to publish. The list starts empty and setmSelectPath replaces it with the caller's
     * own list object, which addDynamic then sends.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private ArrayList<String> mChangePath = new ArrayList<>();
    /**
     * Compared with 1 in sendSubmit, where type 1 ignores the video path. The field defaults to 0,
     * which also accepts a video.
     */
    private int type;
    private String videoPath;
    /**
     * Kept only through the getter and setter shown here; addDynamic sends the path alone.
     */
    private int videoWidth = 0;
    private int videoHeight  = 0;


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public ArrayList<String> getmChangePath() {
        return mChangePath;
    }

    public void setmChangePath(ArrayList<String> mChangePath) {
        this.mChangePath = mChangePath;

    }


    /**
     * Uses the same content rule as the manager flow, with type in place of the tab. Example: type
     * 0, null text, no images and a non-empty video path reaches addDynamic. The same draft with
     * type 1 shows the toast and hides the loading dialog.
     */
    public void sendSubmit(String text, String topic) {
        if (type == 1) {
            if (text != null && text.length() > 0) {
                addDynamic(text,topic);
            } else if (mSelectPath != null && mSelectPath.size() > 0) {
                addDynamic(text,topic);
            } else {
                ToastUtil.showToast("请写点什么");
                iView.hideDialogLoading();
            }

        } else {
            if (text != null && text.length() > 0) {
                addDynamic(text,topic);
            } else if (mSelectPath != null && mSelectPath.size() > 0) {
                addDynamic(text,topic);
            } else if (getVideoPath() != null && getVideoPath().length() > 0) {
                addDynamic(text,topic);
            } else {
                ToastUtil.showToast("请写点什么");
                iView.hideDialogLoading();
            }
        }


    }


    /**
     * 发布动态
     * @param content
     */
    public void addDynamic(String content, String topic) {
        try {
            // The dialog is shown before the request is built, so every failure branch below hides
            // it. The success branch does not hide it in this class.
            iView.showDialogLoading("提交中...");
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男
                uploadMoreFiles(NetService.getInstance().userAdd(content, mSelectPath, getVideoPath(), topic, null), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imageID) {
                        // 上传成功
                        Logger.e("*******upload image ID=" + imageID);
                        iView.commitSuccess();
                    }

                    @Override
                    public void uploadImageFailed(int state) {
                        // State -1004 gets a fixed toast text, while any other state is appended
                        // to the failure toast. Either way the view only hides the dialog, with no
                        // commitFail call.
                        if (state == -1004) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            ToastUtil.showToast("发布失败：" + state);
                        }
                        iView.hideDialogLoading();

                    }

                    // The overload with a message shows that message in the toast instead of the
                    // state code.
                    @Override
                    public void uploadImageFailed(int state, String msg) {
                        ToastUtil.showToast("发布失败：" + msg);
                        iView.hideDialogLoading();
                    }
                });
            } else {
                //女
                uploadMoreFiles(NetService.getInstance().girlAdd(content, mSelectPath, getVideoPath(), topic, null), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String imageID) {
                        // 上传成功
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

                        iView.hideDialogLoading();

                    }

                    @Override
                    public void uploadImageFailed(int state, String msg) {
                        // 失败
                        ToastUtil.showToast("发布失败：" + msg);
                        iView.hideDialogLoading();
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
            // A request that cannot be built shows a generic failure toast without the exception
            // message, then closes the dialog opened above.
            ToastUtil.showToast("发布失败");
            iView.hideDialogLoading();
        }
    }

    /**
     * Uses addTopicList rather than the indexTopicList that DynamicPresenter uses. It also passes
     * the response's isAdd_moment flag to refreshTopic. A rejected response shows the server's
     * message, and a network error is ignored.
     */
    public void fecthTopicList() {
        try {
            requestDateNew(NetService.getInstance().addTopicList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DynamicTopicBean entity = (DynamicTopicBean) object;
                    if (entity.getData() != null) {
                        iView.refreshTopic(entity.getData().getTopics(), entity.getData().isAdd_moment());
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean entity = (BaseBean) object;
                    iView.showNetError(entity.getMsg(), 0);
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
