/*
 * Runs a photo verification screen. The user takes a photo or picks one from the gallery, the
 * image is cropped, and the cropped path goes to the presenter; after that the audit can be
 * committed. Image capture runs from the action sheet through a permission check and an outside
 * activity to onActivityResult, which sends results from codes 100, 101 and 104 to the cropper
 * (102) and then through handleCrop to mPresenter.saveCertImage. The presenter's view callbacks
 * then redraw the screen. Between these callbacks, isShowErrorView picks which image views get
 * updated and isCanUpload decides whether commit does anything.
 */
package com.melrivel.sleep.module.mine.page;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.CertPresenter;
import com.melrivel.sleep.module.mine.view.ICertView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 实名认证
 */

public class CertificationActivity extends BaseActivity<CertPresenter> implements ICertView ,View.OnClickListener{

    /**
     * Set by CertificationActivity_ViewBinding from the window's views, so these fields are null
     * until that constructor has run and again after unbind.
     */
    @BindView(R.id.cert_head_image_btn)
    TextView certHeadButton;
    @BindView(R.id.cert_head_image)
    RoundedImageView certHeadImageView;
    /**
     * stateView1 is the first-upload layout and stateView2 the rejected layout with left and right
     * images and error text; every callback below that changes them shows one and hides the other.
     */
    @BindView(R.id.cert_state_view1)
    LinearLayout stateView1;
    @BindView(R.id.cert_state_view2)
    LinearLayout stateView2;
    @BindView(R.id.cert_left_head_image)
    RoundedImageView certLeftHeadImageView;
    @BindView(R.id.cert_right_head_image)
    RoundedImageView certRightHeadImageView;
    @BindView(R.id.cert_error_text)
    TextView errorTextView;
    @BindView(R.id.cert_commit_btn)
    TextView commitBtn;


    private ActionSheet mActionSheet;

    /**
     * Path the camera writes its photo to. initData and each gotoCamera call replace it. Result
     * 100 reads it back, and result 102 deletes it after cropping.
     */
    private File tempFile;

    /**
     * Becomes true once the rejected layout is shown; onRefreshHeadUrl then draws the new photo
     * into the right image instead of the main one.
     */
    private boolean isShowErrorView = false;
    /**
     * Set only by a successful upload and cleared by a failed one; while false, tapping commit
     * does nothing.
     */
    private boolean isCanUpload = false;

    //动态请求权限
    private final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The gallery path needs only storage; the camera path asks for PERMISSION_CAMERA, which also
     * includes storage.
     */
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Codes for onRequestPermissionsResult; they are separate from the 100–104 codes given to
     * startActivityForResult.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PERMISSIONS = 2;
    private final int REQUEST_CODE_FILE = 3;

    /**
     * Held weakly so this field does not keep a closed dialog alive; every reader must handle
     * get() returning null.
     */
    private WeakReference<PermissonDialog>     mPermissionDialog;

    /**
     * Starts from the launch intent, is replaced by onRefreshState, and is passed to commitData on
     * commit.
     */
    private int auditState = 0; //审核状态

    @Override
    protected void onResume() {
        super.onResume();
        // On return to this screen, for example from the settings page that the permission dialog
        // opens, a dialog still on screen has its content hidden.
        PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
        if(dialog != null && dialog.isShowing()){
            dialog.hiddenContent();
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton type) {
        // Only the left title button is handled; it closes the screen, and other buttons are
        // ignored.
        switch (type) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("真人认证")
                .setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // initData runs before fetchAuditState, so the intent's state is set first and the
        // server's state can then replace it in onRefreshState.
        initData();
        initActionSheet();

        certHeadButton.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        mPresenter.fetchAuditState();

    }

    private void initData(){
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // bundle without this key gives 0.
        auditState = getIntent().getExtras().getInt("KEY_INTENT_ACTIVITY");
        tempFile = mPresenter.createCameraTempFile();
    }

    /**
     * Builds a two-item sheet; the listener switches on the item indices 0 (camera) and 1 (album).
     */
    private void initActionSheet(){

        mActionSheet = new ActionSheet(this);
        List<ActionSheetBean> datas = new ArrayList<>();
        ActionSheetBean item1 = new ActionSheetBean(0, "拍照");
        ActionSheetBean item2 = new ActionSheetBean(1, "从手机相册中选取");
        datas.add(item1);
        datas.add(item2);
        mActionSheet.addItems(datas);

        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean itemData) {

                // Closed first, so the sheet is gone on every branch, including the early return
                // below.
                mActionSheet.dismiss();

                if (itemData.getIndex() == 0) {

                    // While CallCheckUtil.isOpenSinglePro() is true, the camera branch stops with
                    // a toast saying video chat is on; the album branch has no such check.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                        return;
                    }
                    requestCameraPermission();

                }else if(itemData.getIndex() == 1){
                    requestFilePermission();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.cert_head_image_btn:

                mActionSheet.show();
                break;
            case R.id.cert_commit_btn:
                // With no uploaded photo the click is silently ignored; the button's grey or
                // highlighted look is set in the upload callbacks.
                if(isCanUpload){
                    mPresenter.commitData(auditState);
                }
                break;
        }
    }

    /**
     * 拍照
     */
    public void gotoCamera() {

        // Each picker path sets single mode on the presenter before launching.
        mPresenter.setIsSingle(true);

        // A new file for each capture; result 100 reads this field, so nothing may replace it
        // between launch and result.
        tempFile = mPresenter.createCameraTempFile();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file path is registered in MediaStore's DATA column, and the returned content Uri is
        // passed as EXTRA_OUTPUT so the camera saves into tempFile.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Code 100 sends the result to the camera case in onActivityResult.
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * 从相册中选取
     */
    public void gotoSelectImgActivity() {

        mPresenter.setIsSingle(true);

        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The system picker is wrapped in a chooser; its result comes back under 101 with the
        // picked Uri as the intent data.
        startActivityForResult(Intent.createChooser(picIntent, "请选择图片"), 101);

    }

    /**
     * Opens the in-app image grid in select mode 0 with no camera tile; the result comes back
     * under 104, and the chosen images are read from the AndroidImagePicker singleton, not from
     * the result intent.
     */
    public void chooseImageByFile() {

        mPresenter.setIsSingle(true);
        //设置选择模式
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(CertificationActivity.this, ImagesGridActivity.class);
        startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: //相机拍照返回

                if (resultCode == RESULT_OK) { // 返回成功

                    // The photo was written to tempFile via EXTRA_OUTPUT, so the file's path is
                    // used rather than the result intent.
                    Uri sourceUri = Uri.fromFile(tempFile);
                    gotoClipActivity(sourceUri);

                } else if (resultCode == RESULT_CANCELED) {// 返回取消
                    // 删除建立的空文件
                    if (tempFile != null) {
                        tempFile.delete();

                        // The media store is refreshed for the deleted path, since gotoCamera had
                        // inserted an entry for it.
                        ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                    }

                }

                break;
            case 101: //相册选择图片完成返回

                if (resultCode == RESULT_OK) {
                    // gotoClipActivity returns early on a null Uri, so a pick with no data goes no
                    // further.
                    Uri selectedImage = data.getData();
                    gotoClipActivity(selectedImage);
                }

                break;
            case 102://裁剪图片返回

                // The crop result is handled before the cache is removed. tempFile is deleted
                // whatever the crop result, even when the cropped image came from the album or
                // grid and tempFile is just the file made earlier.
                handleCrop(resultCode, data);
                //删除缓存
                tempFile.delete();
                ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());

                break;
            case 104: //图片选择完成返回

                if (resultCode == RESULT_OK) {
                    // The selection lives in the picker singleton; the result intent is not read
                    // here.
                    List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();

                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (images == null ? 0 : images.size()));

                    if (images == null || images.size() == 0) {
                        return;
                    }

                    // Only the first image is used, which matches the single select mode set in
                    // chooseImageByFile.
                    String finishPath = images.get(0).path;

                    // ".heic" is rejected in any case; the ".gif" check is case-sensitive.
                    if (!TextUtils.isEmpty(finishPath) && finishPath.toLowerCase(Locale.ROOT).endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }

                    if (!TextUtils.isEmpty(finishPath) && finishPath.endsWith(".gif")) {
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }

                    // If the image has a rotation tag, for example 90, amendRotatePhoto returns a
                    // path to a corrected copy, and the size check and crop then use that path
                    // instead of the original.
                    if (PhotoBitmapUtils.readPictureDegree(images.get(0).path) != 0) {
                        //如果角度有偏转，则进行旋转处理
                        finishPath = PhotoBitmapUtils.amendRotatePhoto(images.get(0).path, BaseApplication.getInstance());
                    }

                    try {

                        // An image outside checkImageSize's limit gets a toast. Any exception here
                        // is only printed, and the pick is dropped with no message.
                        long size = FileUtils.getFileSize(new File(finishPath));

                        if(FileUtils.checkImageSize(size)){

                            Uri sourceUri = Uri.fromFile(new File(finishPath));
                            gotoClipActivity(sourceUri);

                        }else{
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
     * 去剪切图片
     *
     * @param sourceUri
     */
    public void gotoClipActivity(Uri sourceUri) {
        // The crop screen gets the source as intent data, and its result returns under 102 to
        // handleCrop.
        if (sourceUri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(CertificationActivity.this, ClipImageActivity.class);
        intent.setData(sourceUri);
        startActivityForResult(intent, 102);
    }

    /***
     * 剪切完成
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {

        // On success the returned Uri is turned into a file path by
        // AppCommon.getRealFilePathFromUri and passed to saveCertImage.
        if (resultCode == RESULT_OK) {
            Uri resultUri = result.getData();
            if (resultUri == null) {
                return;
            }
            final String cropImagePath = AppCommon.getRealFilePathFromUri(getApplicationContext(), resultUri);

            mPresenter.saveCertImage(cropImagePath);

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Only Crop.RESULT_ERROR gives feedback, using the error carried in the result; a
            // cancelled crop does nothing.
            Toast.makeText(getApplicationContext(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefreshHeadUrl(String headUrl) {

        // The commit button is enabled and restyled with dark text as soon as a photo is accepted.
        isCanUpload = true;

        ToastUtil.showLongToast("上传成功");

        commitBtn.setBackgroundResource(R.drawable.main_color_corners);
        commitBtn.setTextColor(Color.parseColor("#FF000000"));

        // An empty URL puts the placeholder on the left image (rejected layout) or the main image.
        // A non-empty URL loads into the right image or the main image, with 8 as the corner
        // argument.
        if(StringUtils.isEmpty(headUrl)){

            if(isShowErrorView){
                certLeftHeadImageView.setImageResource(R.mipmap.icon_cert_head);
            }else{
                certHeadImageView.setImageResource(R.mipmap.icon_cert_head);
            }

        }else{

            if(isShowErrorView){
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), headUrl,
                        certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            }else{
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), headUrl,
                        certHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            }

        }

    }

    @Override
    public void onRefreshHeadFail(String rightHeadUrl,String leftHeadUrl,String msg) {

        // The message is shown twice, as a toast and in errorTextView. The screen switches to the
        // rejected layout with commit disabled and grey.
        ToastUtil.showToast(msg);

        isShowErrorView = true;
        isCanUpload = false;

        commitBtn.setBackgroundResource(R.drawable.gray_20_corners);
        commitBtn.setTextColor(Color.parseColor("#FF9B9B9B"));

        // The left and right images come from the presenter's arguments; the placeholder is used
        // when loading fails or while waiting.
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), leftHeadUrl,
                certLeftHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), rightHeadUrl,
                certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);

        errorTextView.setText(msg);

        stateView1.setVisibility(View.GONE);
        stateView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshState(AuditBean auditBean) {

        // Read before the code check, so getData() must be non-null for every response.
        auditState = auditBean.getData().getStatus();

        // Code 1802 shows the rejected layout, with card_img on the left, audit_img on the right
        // and the server message as the error text. Any other code shows the first-upload layout.
        if(auditBean.getCode() == 1802){

            isShowErrorView = true;

            stateView1.setVisibility(View.GONE);
            stateView2.setVisibility(View.VISIBLE);

            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), auditBean.getData().getCard_img(),
                    certLeftHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(), auditBean.getData().getAudit_img(),
                    certRightHeadImageView, R.mipmap.icon_cert_head, R.mipmap.icon_cert_head, 8);

            errorTextView.setText(auditBean.getMsg());

        }else{

            isShowErrorView = false;

            stateView1.setVisibility(View.VISIBLE);
            stateView2.setVisibility(View.GONE);
        }


    }

    @Override
    public void onAuditSuccess() {

        ToastUtil.showLongToast("提交成功");

        // The 500 ms delay leaves the toast up before AuditActivity opens and this screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(AuditActivity.class);
                finish();
            }
        },500);

    }

    //调取本地相册，申请存储权限
    private void requestFilePermission() {
        // There are three outcomes. If the permission is granted, the grid opens. If it was denied
        // before, an explanation dialog asks again with REQUEST_CODE_FILE. If it was denied with
        // "don't ask again", the same request is made and a settings dialog is shown as well.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFile();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用相册功能，请先同意"+"存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(CertificationActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用相册功能，请先同意"+"存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // After "don't ask again" the system can refuse without a prompt, so the
                        // dialog below, which leads to app settings, is shown too. Its reference
                        // is kept so that a later grant can dismiss it.
                        PermissionUtils.requestPermission(CertificationActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);

                        // If building or showing the dialog throws, the exception is swallowed and
                        // mPermissionDialog keeps its old value.
                        try{
                            PermissonDialog dialog = AppCommon.showPermissonDialog(CertificationActivity.this,
                                    1,"需要以下权限，以正常使用实名认证功能",
                                    new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int type) {

                                    dialog.dismiss();

                                    // Button type 1 opens the app's settings page; any other type
                                    // only closes the dialog.
                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(CertificationActivity.this);
                                    }

                                }
                            });

                            dialog.show();
                            mPermissionDialog = new WeakReference<PermissonDialog>(dialog);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });

    }

    private void requestCameraPermission() {

        // Checks camera and storage together; a grant goes straight to gotoCamera.
        PermissionUtils.checkMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {

                String permissionStr = "";

                // The text follows the denied list. One entry that is storage gives the storage
                // text; any other single entry gives the camera text; two entries name both. For
                // example, a denial of CAMERA alone asks for camera permission.
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionStr = "存储权限。";
                    } else {
                        permissionStr = "摄像头权限。";
                    }

                } else {
                    permissionStr = "存储权限和摄像头权限。";
                }

                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用拍照功能，请先同意" + permissionStr, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Same wording rule as the plain-denial case, here for "don't ask again".
                String permissionStr = "";

                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionStr = "存储权限。";
                    } else {
                        permissionStr = "摄像头权限。";
                    }
                } else {
                    permissionStr = "存储权限和摄像头权限。";
                }

                PermissionManager.showPermissionContentDialog(CertificationActivity.this, "为了使用拍照功能，请先同意" + permissionStr, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // As in the file path, the system request is repeated and a settings
                        // dialog (type 2 here) is also offered.
                        PermissionUtils.requestMorePermissions(CertificationActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);

                        try{

                            PermissonDialog dialog = AppCommon.showPermissonDialog(CertificationActivity.this,
                                    2,"需要以下权限，以正常使用实名认证功能",
                                    new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int type) {

                                    dialog.dismiss();

                                    if (type == 1) {
                                        JumpPermissionManagement.GoToSetting(CertificationActivity.this);
                                    }

                                }
                            });

                            dialog.show();
                            // Stored so that onRequestPermissionsResult and onResume can find the
                            // dialog later.
                            mPermissionDialog = new WeakReference<PermissonDialog>(dialog);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:

                // On success, a settings dialog still on screen is closed first, then the camera
                // opens; on failure there is only a toast.
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {

                    PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    gotoCamera();
                } else {
                    ToastUtil.showToast("打开相机失败");
                }

                break;
            case REQUEST_CODE_PERMISSIONS:

                break;
            case REQUEST_CODE_FILE:

                // Same handling for the gallery path: close any leftover settings dialog, then
                // open the image grid.
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {

                    PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    chooseImageByFile();
                } else {
                    ToastUtil.showToast("打开图片管理器失败");
                }

                break;
        }
    }

    @Override
    protected int getLayoutView() {
        // The layout whose ids the binding class looks up.
        return R.layout.activity_certification;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
