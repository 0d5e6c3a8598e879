/*
 * Collects a certification submission (a clipped head image, a grid of extra photos, a voice
 * recording and two text fields) and submits it through CertPresenter.commitData.
 * initUiAndListener wires every control and must run before any click or title handler, since
 * those use the InputMethodManager and presenter it creates. The presenter holds the selected
 * photo paths, the voice file path and an isSingle flag, and the activity reads and writes them
 * there, then redraws. The isSingle flag chooses how onActivityResult reads a result: true for the
 * head-image camera, gallery and clip chain, false for the multi-photo popup. Recorder callbacks
 * drive certificationState, which the record, play and destroy paths all consult.
 */
package com.melrivel.sleep.module.person.page;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.picture.PopWindowUtil;
import com.android.baselibrary.picture.SingleImageInterface;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.NoScrollGridView;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.soundcloud.android.crop.Crop;
import com.melrivel.sleep.PermissionManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.play.AudioRecoderUtils;
import com.melrivel.sleep.common.play.Player;
import com.melrivel.sleep.common.play.PlayerInterface;
import com.melrivel.sleep.module.person.Presenter.CertPresenter;
import com.melrivel.sleep.module.person.adapter.CertGridAdapter;
import com.melrivel.sleep.module.person.view.CertView;
import com.melrivel.sleep.widget.HomeImageView;

import java.io.File;
import java.util.List;

/**
 * Acts as CertPresenter's view and as the listener for its own clicks, the single-image popup,
 * grid deletes, recorder status and player events.
 */
@YQApi(openAnimation = -1, swipeback = true)
public class CertificationActivity extends BaseActivity<CertPresenter> implements CertView,
        View.OnClickListener, SingleImageInterface, CertGridAdapter.DeleteImageListener, AudioRecoderUtils.OnAudioStatusUpdateListener, PlayerInterface {

    @BindView(R.id.cert_head_image_btn)
    RelativeLayout certHeadButton;
    @BindView(R.id.cert_head_image)
    HomeImageView certHeadImageView;
    @BindView(R.id.cert_bofang_btn)
    ImageView certPlayButton;
    @BindView(R.id.cert_luyin_btn)
    ImageView certRecordButton;
    @BindView(R.id.cert_record_state)
    TextView certRecordStateTextView;
    @BindView(R.id.cert_more_img_btn)
    ImageView certMoreImgButton;
    @BindView(R.id.cert_grid_view)
    NoScrollGridView certGridView;
    @BindView(R.id.cert_editText)
    EditText editText;
    @BindView(R.id.cert_commit_button)
    Button commitButton;

    /**
     * Created in initUiAndListener with this activity as its view; the photo list, voice path and
     * single/multi flag are all read through this instance.
     */
    CertPresenter mCertPresenter;
    private CertGridAdapter mGridAdapter;

    /**
     * Requested together on API 23 and above when the screen opens, and requested again with
     * REQUEST_CODE_PERMISSIONS after a refusal.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * REQUEST_CODE_CAMERA is both the multi-photo camera result code in onActivityResult and a
     * permission result code; REQUEST_CODE_PERMISSIONS likewise serves the picker result and the
     * bulk permission request. The isSingle flag keeps these apart from codes 100 to 102 of the
     * head-image flow.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PERMISSIONS = 2;


    /**
     * Photo file for the head-image camera flow: it is replaced by a fresh file on each
     * gotoCamera, read back after code 100, and deleted once the clip result (102) arrives.
     */
    private File tempFile;

    /**
     * Current playback. The play button stops it before creating a new one, and onDestroy stops
     * it.
     */
    private Player player;

    /**
     * Recording state: 0 before any recording, 1 once the recorder has reported progress, 2 after
     * it stops. While it is 1, the record button stops instead of starting, playback is refused,
     * and onDestroy stops the recorder.
     */
    private int certificationState = 0;
    /**
     * Read from the KEY_INTENT_ACTIVITY extra and passed unchanged to commitData; it stays 0 until
     * initUiAndListener reads it.
     */
    private int auditState = 0;

    private AudioRecoderUtils recoderUtils;

    /**
     * singlePop picks the head image and morePop picks grid photos; both hide the keyboard when
     * dismissed.
     */
    private PopWindowUtil singlePop = null;
    private PopWindowUtil morePop = null;

    @BindView(R.id.cer_video_editText)
    EditText videoEditText;

    private InputMethodManager manager;



    @Override
    protected int getLayoutView() {
        return R.layout.activity_certification;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                // manager is assigned in initUiAndListener, so this handler relies on that having
                // run first.
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("我");
    }


    @Override
    public void initUiAndListener() {
        // The bulk request runs only on API 23 and above, where runtime permissions exist; each
        // button below still checks its own permission through PermissionManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMorePermissions();
        }

        // getExtras() must be non-null, so whoever starts this screen has to pass extras; if the
        // KEY_INTENT_ACTIVITY key is missing, getInt yields 0.
        auditState = getIntent().getExtras().getInt("KEY_INTENT_ACTIVITY");
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mCertPresenter = new CertPresenter(this);

        //初始化选择头像pop
        certHeadButton.setOnClickListener(this);
        // Creating a file up front keeps tempFile non-null even before gotoCamera replaces it.
        tempFile = mCertPresenter.createCameraTempFile();

        this.singlePop = new PopWindowUtil((Activity) mContext);
        this.singlePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        this.singlePop.setIsSingle(true);
        // Registers this activity as the SingleImageInterface listener, so the popup's camera and
        // gallery choices come back as gotoCamera and gotoSelectImgActivity.
        this.singlePop.setSingleImageLisener(this);

        //选择照片
        certMoreImgButton.setOnClickListener(this);
        //多选照片PopWindowUtil
        this.morePop = new PopWindowUtil((Activity) mContext);
        this.morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });

        //照片选择grid适配器
        mGridAdapter = new CertGridAdapter(this, mCertPresenter.getmSelectPath(), ScreenUtils.getScreenWidth(this));
        certGridView.setAdapter(mGridAdapter);
        // The adapter is built on the presenter's own path list; delete taps return here through
        // deleteImage with the item position.
        mGridAdapter.setDeleteImageListener(this);


        //录音
        certRecordButton.setOnClickListener(this);

        // Progress arrives through onUpdate and the finished file through onStop, which together
        // move certificationState from 1 to 2.
        recoderUtils = new AudioRecoderUtils();
        recoderUtils.setOnAudioStatusUpdateListener(this);

        //播放
        certPlayButton.setOnClickListener(this);


        commitButton.setOnClickListener(this);

    }

    // 刷新grid适配器
    private void cleanAdpter() {
        mGridAdapter.notifyDataSetChanged();

    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cert_bofang_btn: {//播放
                // A denial that the user also rejected shows the PLAY_PERMISSION dialog; a plain
                // denial does nothing.
                PermissionManager.checkPlayPhone(this, new PermissonCallBack() {

                    @Override
                    public void hasPermisson() {
                        // Playback is refused mid-recording; otherwise any current player is
                        // stopped, and a new one plays only if the voice path is non-null and
                        // non-empty.
                        if (certificationState == 1) {
                            showToast("正在录音中");
                        } else {
                            if (player != null) {
                                player.stop();
                            }
                            if (mCertPresenter.getVoiceFilePath() == null) {
                                showToast("还没有录音");
                            } else if (mCertPresenter.getVoiceFilePath().length() == 0) {
                                showToast("还没有录音");
                            } else {
                                player = new Player(mCertPresenter.getVoiceFilePath());
                                player.play();
                            }

                        }
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("PLAY_PERMISSION");
                    }

                });
                break;
            }
            case R.id.cert_commit_button: {//提交审核
                // Only the two text fields and auditState are passed here; the photo paths, voice
                // path and clipped head image were already handed to the presenter.
                mCertPresenter.commitData(videoEditText.getText().toString(), editText.getText().toString(), auditState);
                break;
            }
            case R.id.cert_head_image_btn: {//选择头像
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                PermissionManager.checkCameraPermisstion(this, new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        singlePop.showAtLocation(CertificationActivity.this.getRootView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("CAMERA_PERMISSION");
                    }

                });

                break;
            }
            case R.id.cert_luyin_btn: {//录音
                PermissionManager.checkMicPhone(this, new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        // One button toggles: while the state is 1 it stops, otherwise it starts a
                        // new recording. The state only becomes 1 when the first onUpdate arrives.
                        if (certificationState == 1) {
                            recoderUtils.stopRecord();
                        } else {
                            recoderUtils.startRecord();
                        }
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("RECORD_PERMISSION");
                    }
                });
                break;
            }
            case R.id.cert_more_img_btn: {//选择照片
                // Switches to multi mode before the popup opens, so onActivityResult reads its
                // result through the code 1 and 2 branch.
                mCertPresenter.setIsSingle(false);
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                PermissionManager.checkCameraPermisstion(this, new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        morePop.showAtLocation(CertificationActivity.this.getRootView(), Gravity.BOTTOM, 0, 0);
                        morePop.setmSelectPath(mCertPresenter.getmSelectPath());
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("CAMERA_PERMISSION");
                    }
                });
                break;
            }
            default: {

            }
        }
    }

    /**
     * Camera flow for the head image: it sets single mode, makes a fresh temp file, registers it
     * in MediaStore and passes that content URI as EXTRA_OUTPUT so the photo is written there.
     * Result code 100 then clips Uri.fromFile(tempFile).
     */
    @Override
    public void gotoCamera() {
        mCertPresenter.setIsSingle(true);
        tempFile = mCertPresenter.createCameraTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 100);
    }

    /**
     * Gallery flow for the head image: it sets single mode and opens a chooser over ACTION_PICK;
     * result code 101 passes the returned URI to the clipper.
     */
    @Override
    public void gotoSelectImgActivity() {
        mCertPresenter.setIsSingle(true);
        Intent intent = Intent.createChooser(new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flag, not the request code, picks the branch: in single mode codes 1 and 2 are
        // ignored, and in multi mode codes 100 to 102 are ignored.
        if (mCertPresenter.getIsSingle()) {
            switch (requestCode) {
                case 100: {
                    if (resultCode == RESULT_OK) {
                        this.gotoClipActivity(Uri.fromFile(tempFile));
                    }
                    break;
                }
                case 101: {
                    if (resultCode == RESULT_OK) {
                        Uri uri = data.getData();
                        this.gotoClipActivity(uri);
                    }
                    break;
                }
                case 102: {
                    // handleCrop sorts success from error itself, and tempFile is deleted whatever
                    // the result.
                    this.handleCrop(resultCode, data);
                    tempFile.delete();
                    break;
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA: {//调用相机返回
                        // Camera shots are capped at nine: with 8 paths a shot becomes the ninth,
                        // and with 9 it is refused with a toast. The path comes from
                        // PopWindowUtil.TEMP_PHOTO and is added only if that file exists.
                        if (mCertPresenter.getmSelectPath().size() < 9) {
                            if (StringUtils.isNotEmpty(PopWindowUtil.TEMP_PHOTO)) {
                                File fileName = new File(PopWindowUtil.TEMP_PHOTO);
                                if (fileName.exists()) {
                                    mCertPresenter.getmSelectPath().add(fileName.getPath());
                                    mGridAdapter.setData(mCertPresenter.getmSelectPath());
                                }
                            }
                        } else {
                            ToastUtil.showToast("最多上传九张图片");
                        }
                        break;
                    }
                    case REQUEST_CODE_PERMISSIONS: {
                        // 图片选择
                        List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
                        for (ImageItem item : imageList) {
                            mCertPresenter.getmSelectPath().add(item.path);
                        }
                        mGridAdapter.setData(mCertPresenter.getmSelectPath());
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null URI is ignored; otherwise ClipImageActivity is started with the image as intent data,
     * and its result returns as code 102.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    /**
     * On RESULT_OK the clipped image URI is turned into a file path and saved in the presenter,
     * and on Crop.RESULT_ERROR the error message is toasted. Other results, such as cancel, do
     * nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = result.getData();
            if (uri != null) {
                String realFilePathFromUri = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                mCertPresenter.saveCertImage(realFilePathFromUri);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty path shows the default touxiang drawable; otherwise Glide loads the file into the
     * head image view.
     */
    @Override
    public void refreshSingleImage(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            certHeadImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, filePath, certHeadImageView, 0, 0, GlideUtils.LOAD_BITMAP);
        }
    }

    @Override
    public void deleteImage(int position) {

        mCertPresenter.getmSelectPath().remove(position);
        mGridAdapter.setData(mCertPresenter.getmSelectPath());
    }


    @Override
    public void onUpdate(double db, long time) {
        certificationState = 1;
        certRecordStateTextView.setVisibility(View.VISIBLE);
        certRecordStateTextView.setText(String.valueOf((time / 1000)) + "s" + " 录音中...");
    }

    @Override
    public void onStop(String filePath) {
        mCertPresenter.setVoiceFilePath(filePath);
        certificationState = 2;
        certRecordStateTextView.setText("录音完成");

    }


    @Override
    public void onCompletion() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onPrepared() {

    }

    /**
     * If everything is already granted, nothing happens. After a prior refusal, showExplainDialog
     * gets a listener that requests again; after a refusal with don't-ask-again, the request is
     * made directly.
     */
    private void requestMorePermissions() {
        PermissionUtils.checkMorePermissions(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                if (!PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    Toast.makeText(mContext, "打开相机失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_CODE_PERMISSIONS: {
                PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS,
                        new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {

                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {

                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

                            }
                        });
                break;
            }
        }
    }

    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener onClickListener) {
    }

    @Override
    protected void onDestroy() {
        if (recoderUtils != null && certificationState == 1) {
            recoderUtils.stopRecord();
        }
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public void audioSuccess() {
        ToastUtil.showLongToast("提交成功");
        // Finishes 500 ms after the success toast. The keyboard is hidden first using the window's
        // token, as no view may hold focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        }, 500);

    }


}
