/*
 * Profile completion screen shown after login. It prefills the nickname from the LoginBean passed
 * in the intent extras. It lets the user pick an avatar from the camera or the gallery, crops it,
 * and has InformationPresenter upload it. The finish button sends the nickname. The presenter
 * later calls loginSuccess, which reports install attribution once, caches the user in preferences
 * and RongIM, and opens MainActivity. Avatar selection is a chain of activity results: 100
 * (camera) or 101 (gallery), then 102 (crop).
 */
package com.melrivel.sleep.module.login.page;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.picture.PopWindowUtil;
import com.android.baselibrary.picture.SingleImageInterface;
import com.melrivel.common.entity.user.LoginBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.soundcloud.android.crop.Crop;
import com.melrivel.sleep.PermissionManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.presenter.InformationPresenter;
import com.melrivel.sleep.module.login.view.InformationView;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.rongyun.SealUserInfoManager;
import com.melrivel.sleep.widget.HomeImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

/**
 * 登录 Info 页面
 */

@YQApi(swipeback = false,openAnimation = -1)
public class InformationActivity extends BaseActivity implements InformationView, SingleImageInterface {

    @BindView(R.id.head_image) HomeImageView headImageView;

    @BindView(R.id.finish_button) Button finishButton;
    @BindView(R.id.nick_name) EditText nickNameText;

    /**
     * Set in initUiAndListener and used to hide the keyboard. The title back button, the finish
     * button and loginSuccess all rely on it.
     */
    private InputMethodManager manager;
    /**
     * The camera writes its photo to this file. It is deleted after every crop result, whether or
     * not the crop succeeded.
     */
    private File tempFile;
    private PopWindowUtil pop = null;

    /**
     * Preferences file "config", written in loginSuccess.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_information;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked){
            case LEFT:
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setLeftDrawable(R.mipmap.icon_title_back_white);
    }

    private InformationPresenter mInformationPresenter;
    /**
     * Kept in a field because the crop result arrives in a later callback that needs it for
     * saveAvatar.
     */
    private LoginBean mLoginBean;

    @Override
    public void initUiAndListener() {

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Throws NullPointerException if the intent has no extras, or if "loginBean" is missing,
        // at the getData call below.
        final LoginBean loginBean = (LoginBean) getIntent().getExtras().getSerializable("loginBean");
        mLoginBean = loginBean;
        mInformationPresenter = new InformationPresenter(this);
        // Created here as well as in gotoCamera, so the delete in the crop result still has a file
        // when the gallery path was used.
        tempFile = mInformationPresenter.createCameraTempFile();


        pop = new PopWindowUtil((Activity)mContext);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
            }
        });
        // The popup reports the user's choice back to this activity, which is registered as its
        // SingleImageInterface listener; gotoCamera and gotoSelectImgActivity below start the two
        // sources.
        pop.setIsSingle(true);
        pop.setSingleImageLisener(this);


        nickNameText.setText(loginBean.getData().getUser().getUsername());

        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission granted shows the picture popup at the bottom of the screen. A
                // permanent rejection shows an explanation dialog. A plain denial does nothing.
                PermissionManager.checkCameraPermisstion(InformationActivity.this, new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        pop.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("CAMERA_PERMISSION");
                    }
                });
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Only an empty field is blocked. The text is not trimmed, so two spaces (length
                // 2) are sent as the nickname.
                if (nickNameText.getText().toString().length() > 0){
                    mInformationPresenter.changeUserNickName(loginBean, nickNameText.getText().toString());
                }else{
                    ToastUtil.showToast("请设置昵称");
                }
            }
        });
    }

    @Override
    public void refreshHeadImage(String headImgUrl) {
        //头像渲染
        ImageView im = (ImageView) findViewById(R.id.head_image);
        GlideUtils.getInstance().LoadContextBitmap(mContext, headImgUrl, im,
                0, 0, GlideUtils.LOAD_BITMAP);
    }

    @Override
    public void refreshUserNickName(String n) {
    }

    /**
     * The install query runs asynchronously; the remaining steps do not wait for it. The activity
     * opens MainActivity and finishes, so pressing back does not return here.
     */
    @Override
    public void loginSuccess(LoginBean loginBean) {

        //初始化成功后则调用getInstall
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                //获取安装参数，错误信息
                if (error == null) {
                    //获取携带的渠道编号和自定义数据
                    boolean first = (boolean) SPUtils.get("FIRST_LOGIN", true);
                    if (first) {
                        SPUtils.put("FIRST_LOGIN", false);
                        //休眠激活
                        if (appData != null && !appData.isEmpty()) {
                            mInformationPresenter.addRegUser(appData.getChannel(), appData.getData());
                        }else {
                            //非休眠激活
                            mInformationPresenter.addDefaultRegUser();
                        }
                    }
                    if (appData != null) {
                        Log.d("OpenInstall", "getInstall : bindData = " + appData.getData());
                        Log.d("OpenInstall", "getInstall : channelCode = " + appData.getChannel());
                    }
                } else {
                    //获取数据失败回调
                    Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                }
            }
        });


        // Stores the nickname, portrait and RongIM user id under the "config" preferences.
        editor.putString("loginnickname", UserStorage.getInstance().getNickName());
        editor.putString("loginPortrait", UserStorage.getInstance().getHeaderImg());
        editor.putString("loginid", loginBean.getRongYunUserId());
        editor.apply();

        // Opens the local user-info database. Then it puts this user's id, nickname and portrait
        // URI into the RongIM cache.
        SealUserInfoManager.getInstance().openDB();
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(loginBean.getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg())));
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        openActivity(MainActivity.class);
        finish();
        ToastUtil.showToast("登录成功");
    }

    @Override
    public void gotoCamera() {
        tempFile = mInformationPresenter.createCameraTempFile();
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开系统相机的Action
        // 下面这句指定调用相机拍照后的照片存储的路径
        ContentValues contentValues = new ContentValues(1);
        // On an OK result, the crop step reads Uri.fromFile(tempFile), not this MediaStore URI.
        contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        Uri uri = mContext
                .getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(mIntent, 100);
    }

    @Override
    public void gotoSelectImgActivity() {
        //调用系统图片库
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        String title = "请选择图片";
        Intent wrapperIntent = Intent.createChooser(innerIntent, title);
        startActivityForResult(wrapperIntent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://相机
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case 101://图库选取回调
                if (resultCode == RESULT_OK) {
                    // A null URI here is passed on, and gotoClipActivity then returns without
                    // cropping.
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case 102://裁剪回调
                handleCrop(resultCode, data);
                tempFile.delete();
                break;
        }
    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // A null URI ends the avatar flow silently.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    /**
     * 处理图片结果
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        // An OK result with a URI resolves a real file path and uploads it with the saved
        // LoginBean. Crop.RESULT_ERROR shows the crop error message. Any other code, such as a
        // cancel, does nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = result.getData();
            if (uri != null) {
                String cropImagePath = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                mInformationPresenter.saveAvatar(mLoginBean, cropImagePath);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
