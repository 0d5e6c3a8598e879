/*
 * Lets the current user view and edit their personal photo album as a two-column grid. Album data
 * arrives through the album manager's listener callback. That callback fills the presenter's
 * shared list, pads it to four entries with add placeholders and refreshes the adapter. Tapping a
 * tile stores a target image id on the presenter and opens a camera-or-gallery sheet. Each path
 * then runs a permission check, image capture or picking, and cropping, and the cropped file's
 * path goes to the presenter for upload. The listener registered in initToolBar is removed in
 * onDestroy, and the camera temp file path survives activity recreation through the saved state
 * bundle.
 */
package com.melrivel.sleep.module.mine.page;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.UserAlbumPresenter;
import com.melrivel.sleep.module.mine.adapter.UserAlbumEditAdapter;
import com.melrivel.sleep.module.mine.view.IUserAlbumView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 个人相册编辑页
 */
public class UserAlbumActivity extends BaseActivity<UserAlbumPresenter> implements IUserAlbumView, IUserAlbumListener {

    /**
     * Filled by UserAlbumActivity_ViewBinding from the layout; it shows one tile per entry of the
     * presenter's data list.
     */
    @BindView(R.id.album_recycler)
    RecyclerView mRecyclerView;

    /**
     * Built over mPresenter.dataList itself, so the grid only reflects edits to that list after
     * notifyDataSetChanged.
     */
    private UserAlbumEditAdapter mAdapter;
    /**
     * Held weakly so the activity does not keep a dismissed dialog alive. onResume and
     * onRequestPermissionsResult must allow for a cleared reference.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;
    private ActionSheet mActionSheet;

    /**
     * Edit mode flag mirrored into the adapter. It is toggled by the right title button and forced
     * back to false when the album becomes empty.
     */
    private boolean isEdit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_album;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // The right title view is restyled as a 58x28dp button with an 8dp right margin. The cast
        // assumes its parent is a RelativeLayout and throws ClassCastException otherwise.
        TextView rightText = titleBuilder.getTitleRightTextView();
        rightText.setBackgroundResource(R.drawable.yellow_15_corners);
        rightText.setTextSize(16f);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams rightLayoutParms = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        rightLayoutParms.width = ScreenUtils.dip2px(this,58);
        rightLayoutParms.height = ScreenUtils.dip2px(this,28);
        rightLayoutParms.rightMargin = ScreenUtils.dip2px(this,8);
        rightLayoutParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParms.addRule(RelativeLayout.CENTER_VERTICAL);
        rightText.setLayoutParams(rightLayoutParms);

        titleBuilder.setMiddleTitleText("个人相册")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("编辑")
                .setRightTextColor(Color.parseColor("#1F1F1F"));
        // Kept invisible until onRefreshUserAlbum reports at least one real photo, so edit mode
        // cannot start on an empty album.
        titleBuilder.getTitleRightTextView().setVisibility(View.INVISIBLE);

        // The loading dialog is hidden again by either onRefreshUserAlbum or onFetchError.
        this.showDialogLoading("");
        // The listener is registered before the request is sent so the response cannot arrive
        // unheard. It is unregistered in onDestroy.
        UserAlbumManager.getInstance().addListener(this);
        UserAlbumManager.getInstance().requestUserAlbumInMine();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton type) {
        switch (type){
            case LEFT:
                finish();
                break;
            case RIGHT:
                // The label shows the action the next tap will take: "完成" while editing, "编辑"
                // otherwise.
                isEdit = !isEdit;
                mAdapter.setEdit(isEdit);
                if(isEdit){
                    mTitleBuilder.setRightText("完成");
                }else{
                    mTitleBuilder.setRightText("编辑");
                }
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Created before the adapter listener, which calls mActionSheet.show() and needs it to
        // exist.
        initActionSheet();

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 30dp gap above every tile, including those in the first row.
                outRect.top = ScreenUtils.dip2px(UserAlbumActivity.this,30);
            }
        });
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Change animations are turned off so a rebound tile redraws in place.
        if(itemAnimator!=null)
            itemAnimator.setSupportsChangeAnimations(false);

        // mPresenter is dereferenced here, so the base class must have created it before
        // initUiAndListener runs.
        mAdapter = new UserAlbumEditAdapter(R.layout.item_user_album,mPresenter.dataList);
        mAdapter.setListener(new UserAlbumEditAdapter.UserAlbumAdapterListener() {
            @Override
            public void onClickImage(UserAlbumBean albumBean) {
                // A real photo with status 0 cannot be replaced and only shows a toast.
                // Placeholder tiles always go on to the action sheet whatever their status.
                if(albumBean.status==0&&!albumBean.isAdd){
                    ToastUtil.showToast("正在审核");
                }else{
                    if(albumBean.isAdd){
                        // Placeholders store "0", real photos their own id. The value stays on the
                        // presenter across the camera or gallery round trip that follows.
                        mPresenter.imgId = "0";
                    }else{
                        mPresenter.imgId = albumBean.id;
                    }
                    mActionSheet.show();
                }
            }

            @Override
            public void onDelImage(UserAlbumBean albumBean) {
                // The 500ms double-click guard stops a fast second tap from stacking two
                // confirmation dialogs.
                if(AppCommon.isFastDoubleClick(500)) return;
                AppCommon.showNomalAlert(UserAlbumActivity.this, "提示", "确定要删除此图片吗？",
                        true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dlg) {
                        dlg.dismiss();
                        mPresenter.delUserPhoto(albumBean.id);
                    }

                    @Override
                    public void onCancel(CustomDialog dlg) {
                        dlg.dismiss();
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning, for example from system settings, a still-showing permission dialog has
        // its content hidden rather than being dismissed.
        PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.hiddenContent();
        }
    }

    private void initActionSheet() {
        List<ActionSheetBean> list = new ArrayList<>();
        // The indices drive the click handler: 0 takes the camera path and any other index takes
        // the gallery path.
        ActionSheetBean item1 = new ActionSheetBean(0, "拍照");
        ActionSheetBean item2 = new ActionSheetBean(1, "从手机相册中选取");
        list.add(item1);
        list.add(item2);
        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(list);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean item) {
                mActionSheet.dismiss();
                if(item.getIndex()==0){
                    // Photo capture is refused while CallCheckUtil.isOpenSinglePro() returns true.
                    // This check runs before the double-click guard.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                        return;
                    }
                    if (!AppCommon.isFastDoubleClick(500)) {
                        requestCameraPermission();
                    }
                }else{
                    if (!AppCommon.isFastDoubleClick(500)) {
                        requestFilePermission();
                    }
                }
            }
        });
    }


    /**
     * The camera path also asks for storage write access, because the capture is written to a
     * file.
     */
    private final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private void requestCameraPermission() {
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {

            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //是否禁止拍照
                String text;
                // The message names whichever permissions are still denied. For example, a single
                // denied WRITE_EXTERNAL_STORAGE gives "存储权限。", a single camera denial gives
                // "摄像头权限。", and two denials name both.
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        text = "存储权限。";
                    } else {
                        text = "摄像头权限。";
                    }
                } else {
                    text = "存储权限和摄像头权限。";
                }

                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用拍照功能，请先同意" + text, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // REQUEST_CODE_CAMERA is matched by the camera branch of
                        // onRequestPermissionsResult.
                        PermissionUtils.requestMorePermissions(UserAlbumActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });

            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //是否禁止拍照
                String text;
                if (permission.length == 1) {
                    if (permission[0].equals(PERMISSION_STORAGE)) {
                        text = "存储权限。";
                    } else {
                        text = "摄像头权限。";
                    }
                } else {
                    text = "存储权限和摄像头权限。";
                }

                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用拍照功能，请先同意" + text, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(UserAlbumActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(UserAlbumActivity.this, 2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dlg, int whichButton) {
                                    dlg.dismiss();
                                    if (whichButton == 1) {
                                        JumpPermissionManagement.GoToSetting(UserAlbumActivity.this);
                                    }
                                }
                            });
                            permissonDialog.show();
                            // Kept so onResume can hide this dialog's content and a later granted
                            // result can dismiss it.
                            mPermissionDialog = new WeakReference<PermissonDialog>(permissonDialog);

                        } catch (Exception e) {
                            // If the dialog cannot be shown, the failure is only logged; the
                            // permission request above has already been sent.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });

            }
        });
    }

    private void requestFilePermission() {
        // The gallery path needs only the single storage permission, so its messages need no
        // per-permission wording.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFile();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //是否禁止相册
                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // REQUEST_CODE_FILE is matched by the album branch of
                        // onRequestPermissionsResult.
                        PermissionUtils.requestPermission(UserAlbumActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //是否禁止相册权限
                PermissionManager.showPermissionContentDialog(UserAlbumActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(UserAlbumActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(UserAlbumActivity.this, 1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dlg, int whichButton) {
                                    dlg.dismiss();
                                    if (whichButton == 1) {
                                        JumpPermissionManagement.GoToSetting(UserAlbumActivity.this);
                                    }
                                }
                            });
                            permissonDialog.show();
                            mPermissionDialog = new WeakReference<PermissonDialog>(permissonDialog);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    /**
     * These are runtime permission request codes, matched in onRequestPermissionsResult. They are
     * separate from the activity result codes 100, 101, 102 and 104 used in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 0x1;// 打开照相机
    private final int REQUEST_CODE_FILE = 0x2;

    /**
     * File the camera writes into. It is set by gotoCamera, restored by onRestoreInstanceState,
     * and deleted after a cancelled capture or after cropping.
     */
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            // Saving the path lets the capture result still find the file if the activity is
            // recreated while the camera is open.
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String tempPath = savedInstanceState.getString("tempFile");
        // A path restored from the bundle never overwrites a tempFile that is already set.
        if (tempFile == null && tempPath != null) {
            tempFile = new File(tempPath);
        }
    }

    public void gotoCamera() {
        try {
            // A MediaStore entry whose DATA column points at the temp file is inserted, and its
            // content URI is passed as EXTRA_OUTPUT. The result handler later reads the photo back
            // through Uri.fromFile(tempFile).
            tempFile = mPresenter.createCameraTempFile();
            //跳转到调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
            startActivityForResult(intent, 100);
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtil.showToast("请打开相机权限");
        }
    }

    public void chooseImageByFile() {
        // The picker singleton is configured before launch. Under request 104 the selection is
        // read back from that singleton, not from the result intent.
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false); // 是否是直接打开相机
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, 104);
    }

    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> datas, String operationType, String user_id) {
        hideDialogLoading();
        // Results for any other user id are ignored, but the loading dialog has already been
        // hidden.
        if(!user_id.equals(UserStorage.getInstance().getRongYunUserId())) return;
        // Records the real photo count before placeholders are added, so padding does not inflate
        // it.
        mPresenter.hasImgCount = datas.size();
        mPresenter.dataList.clear();
        mPresenter.dataList.addAll(datas);
        // 不足四个时补充添加占位项
        for(int i = datas.size();i<4;i++){
            UserAlbumBean model = new UserAlbumBean();
            model.isAdd = true;
            mPresenter.dataList.add(model);
        }
        mAdapter.notifyDataSetChanged();
        // An empty album hides the edit button and resets edit mode and its label, so a later
        // non-empty refresh starts outside edit mode.
        if(datas.size()>0)
            mTitleBuilder.getTitleRightTextView().setVisibility(View.VISIBLE);
        else {
            isEdit = false;
            mTitleBuilder.setRightText("编辑");
            mTitleBuilder.getTitleRightTextView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFetchError(String operationType) {
        hideDialogLoading();
    }

    public void gotoClipActivity(Uri uri) {
        // A null URI is ignored, so no crop screen opens.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent,102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On a successful capture the temp file is cropped. On cancel it is deleted and media
            // is refreshed for its path. Any other result code leaves the file alone.
            case 100:
                if (RESULT_OK == resultCode && tempFile != null) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                } else if(RESULT_CANCELED == resultCode){
                    if(tempFile!=null){
                        tempFile.delete();
                        ImagesPikerUtils.refreshMedia(this,tempFile.getAbsolutePath());
                    }
                }
                break;
            // The crop result is handled first, and then the temp file is deleted whatever the
            // outcome. tempFile is not set back to null afterwards.
            case 102:
                handleCrop(resultCode,data);
                if(tempFile!=null){
                    tempFile.delete();
                    ImagesPikerUtils.refreshMedia(this,tempFile.getAbsolutePath());
                }
                break;
            // Reads a single URI from the result intent. A HEIC path is rejected before cropping;
            // any other path, or an unresolved one, goes to the crop screen.
            case 101:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                    // Lower-casing with Locale.ROOT makes ".HEIC" match too, whatever the device
                    // locale.
                    if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.ROOT).endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                    } else {
                        gotoClipActivity(uri);
                    }
                }
                break;
            // Only the first selected image is used. A null or empty selection stops here after
            // logging the count.
            case 104: //选择本地相册图片
                if (resultCode == RESULT_OK) {
                    List<ImageItem> selImageList = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(),"选取图片完成："+(selImageList == null ? 0 : selImageList.size()));
                    if (selImageList == null||selImageList.size() == 0) {
                        return;
                    }
                    String path = selImageList.get(0).path;
                    if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.ROOT).endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    // The gif check compares the path as is, so it only matches the lowercase
                    // suffix.
                    if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }
                    // A photo with a nonzero rotation is rewritten upright, and path then points
                    // at the corrected file used for the size check and cropping.
                    if (PhotoBitmapUtils.readPictureDegree(selImageList.get(0).path) != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(selImageList.get(0).path, BaseApplication.getInstance());
                    }

                    try {
                        // The size limit is applied to the final file; too large shows a toast.
                        // Any exception while reading the file is only logged and nothing opens.
                        if (FileUtils.checkImageSize(FileUtils.getFileSize(new File(path)))) {
                            gotoClipActivity(Uri.fromFile(new File(path)));
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Only RESULT_OK with a non-null URI reaches the upload. Crop.RESULT_ERROR shows the crop
     * error message, and any other code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri resultUri = result.getData();
            if(resultUri==null) return;
            String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), resultUri);
            //下一步操作提交服务器
            mPresenter.requestUploadAlbum(path);
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionArr, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissionArr, paramArrayOfInt);
        if (requestCode == REQUEST_CODE_FILE) {// 相册
            if (PermissionUtils.isPermissionRequestSuccess(paramArrayOfInt)) {
                PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                chooseImageByFile();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {// 相机
            if (PermissionUtils.isPermissionRequestSuccess(paramArrayOfInt)) {
                PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the album manager from calling back into a destroyed activity.
        UserAlbumManager.getInstance().removeListener(this);
    }
}
