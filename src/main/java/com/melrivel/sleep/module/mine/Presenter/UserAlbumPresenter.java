/*
 * Holds the album editor's state and sends its two edits. The view fills dataList and sets imgId
 * to the tapped cell. requestUploadAlbum then uploads a local photo path with imgId as the slot
 * number, choosing the endpoint by user type, and delUserPhoto deletes by id. Either success asks
 * UserAlbumManager to fetch the album again. Results reach the user as toasts, not through the
 * view interface.
 */
package com.melrivel.sleep.module.mine.Presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.melrivel.common.config.Constants;
import com.melrivel.sleep.module.mine.view.IUserAlbumView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The album editor: the shown list (photos, then "add" cells), uploading a cropped photo for
 * review and deleting one; after either the album is fetched again.
 */
public class UserAlbumPresenter extends BasePresenter<IUserAlbumView> {

    /**
     * Final, so whoever builds on this list, such as an adapter, keeps seeing the same instance.
     */
    public final List<UserAlbumBean> dataList = new ArrayList<>();
    /** the tapped cell: "0" for an add cell, else the photo's id */
    public String imgId = "0";
    public int hasImgCount;

    /**
     * Names a camera shot after the current millisecond time, under APP_NAME/image/ on external
     * storage. For example, a shot at 1700 ms gives .../image/1700.jpg. Only the directory is
     * created here, not the file.
     */
    public File createCameraTempFile() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.APP_NAME + "/image/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public void requestUploadAlbum(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // imgId is "0" for an add cell, so an add uploads with 0; for a photo cell, that
            // photo's id is sent instead. A non-numeric imgId throws NumberFormatException, which
            // is caught below, and then nothing is uploaded.
            int size = Integer.parseInt(imgId);
            // NOMAL_USER accounts use the user audit endpoint; every other user type uses the girl
            // endpoint, with the same arguments.
            Call call = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().userAddImgAudit(path, size)
                    : NetService.getInstance().girlAddImgAudit(path, size);
            uploadSingleImage(call, new UploadImageListener() {
                @Override
                public void uploadImageSuccess(String imgUrl) {
                    ToastUtil.showToast("上传成功，等待审核");
                    // Success means the photo was submitted for review. The album is reloaded so
                    // the grid reflects what the server now holds.
                    UserAlbumManager.getInstance().requestUserAlbumInMine();
                }

                @Override
                public void uploadImageFailed(int status) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void uploadImageFailed(int status, String errDesc) {
                    // Prefers the server's error text and falls back to the generic failure toast
                    // when that text is empty.
                    ToastUtil.showToast(StringUtils.isNotEmpty(errDesc) ? errDesc : "上传失败");
                }
            });
        } catch (Exception e) {
            // Catches the parse failure above as well as any error building the call. Both are
            // only logged.
            e.printStackTrace();
        }
    }

    public void delUserPhoto(String id) {
        try {
            requestDateNew(NetService.getInstance().userDelDiary(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UserAlbumManager.getInstance().requestUserAlbumInMine();
                }

                @Override
                public void onFaild(Object error) {
                    BaseBean bean = (BaseBean) error;
                    // A null error or an empty message falls back to a generic apology.
                    ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                }

                // A network error produces no toast here.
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
    }
}
