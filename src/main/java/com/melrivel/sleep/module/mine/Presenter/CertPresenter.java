/*
 * Runs the certification screen against either the user or the girl endpoints, picked on each call
 * from the stored user type. fetchAuditState loads the audit status and remembers the refused
 * audit's two photos. saveCertImage uploads the photo and keeps its URL in headimgUrl, and
 * commitData sends that URL with the given audit state. Because these fields are shared across
 * calls, a failed upload reports the remembered photos, and commitData sends an empty URL unless
 * an upload succeeded first.
 */
package com.melrivel.sleep.module.mine.Presenter;

import android.os.Environment;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.sleep.event.CertEvent;
import com.melrivel.sleep.module.mine.view.ICertView;

import java.io.File;

import org.simple.eventbus.EventBus;

/**
 * The real-person certification: the audit state (code 1802: refused, with the two photos that
 * were compared), a cropped photo uploaded, then sent for audit (state 2 sends it again after a
 * refusal).
 */
public class CertPresenter extends BasePresenter<ICertView> {

    private boolean isSingle;
    /** the uploaded photo, empty until an upload succeeds */
    private String headimgUrl = "";
    /** the refused audit's photos: the profile photo and the one audited */
    private String cardImg = "", auditImg = "";

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public File createCameraTempFile() {
        // Builds a timestamp-named jpg path under the app's image folder on external storage,
        // creating the folders if needed. The file itself is not created here.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.APP_NAME + "/image/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private boolean isUser() {
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
    }

    public void fetchAuditState() {
        try {
            // requestDateNoLog takes no dialog tag, so this refresh runs silently, and network
            // errors are ignored.
            requestDateNoLog(isUser() ? NetService.getInstance().getAuditstatus() : NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    refreshState((AuditBean) data);
                }

                @Override
                public void onFaild(Object error) {
                    // A failure with code 1802 and data is handled like success, so a refused
                    // audit still refreshes the state and its photos. Other failures are dropped.
                    if (error instanceof AuditBean && ((AuditBean) error).getCode() == 1802 && ((AuditBean) error).getData() != null) {
                        refreshState((AuditBean) error);
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshState(AuditBean bean) {
        // Saves the server's status locally before updating the view, and overwrites both
        // remembered photos with the response's values.
        UserStorage.getInstance().saveAuditState(bean.getData().getStatus());
        cardImg = bean.getData().getCard_img();
        auditImg = bean.getData().getAudit_img();
        iView.onRefreshState(bean);
    }

    public void saveCertImage(String path) {
        try {
            uploadSingleImage(isUser() ? NetService.getInstance().postUserCertImage(path) : NetService.getInstance().postGirlCertImage(path),
                    new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String imgUrl) {
                    headimgUrl = imgUrl;
                    iView.onRefreshHeadUrl(imgUrl);
                }

                @Override
                public void uploadImageFailed(int status) {
                    // The one-argument failure delegates with a null description, which falls back
                    // to the generic upload-failed text.
                    uploadImageFailed(status, null);
                }

                @Override
                public void uploadImageFailed(int status, String errDesc) {
                    // Clearing the URL on failure keeps commitData from sending the photo of an
                    // earlier successful upload.
                    headimgUrl = "";
                    iView.onRefreshHeadFail(auditImg, cardImg, StringUtils.isNotEmpty(errDesc) ? errDesc : "上传失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commitData(int auditState) {
        try {
            requestDateNew(isUser() ? NetService.getInstance().postUserAudit(headimgUrl, auditState)
                    : NetService.getInstance().postGirlAudit(headimgUrl, auditState), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // After a successful submit, the local audit state is set to 0 and a CertEvent
                    // is posted under its tag for subscribers, before the view is told. Failures
                    // and network errors are silent.
                    UserStorage.getInstance().saveAuditState(0);
                    EventBus.getDefault().post(new CertEvent(), CertEvent.TAG);
                    iView.onAuditSuccess();
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending when the presenter is destroyed.
        cancelRequest();
    }
}
