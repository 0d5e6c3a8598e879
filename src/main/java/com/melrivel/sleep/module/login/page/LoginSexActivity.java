/*
 * The first-login profile page: the user picks sex and age, and a girl must upload an accepted
 * head photo before submitting. Choices are held by LoginSexPresenter through setType and setAge.
 * The photo is picked from the gallery and passed to requestSaveGirlAvatar. The upload result
 * returns as uploadImageSuccess, which stores the URL, or onShowHeadTip, which clears it and shows
 * the tip. Submit sends girlHeadImage through sexDoChoice. loginSuccess then logs in to the call
 * service, opens the database, starts MainActivity and finishes all activities.
 */
package com.melrivel.sleep.module.login.page;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.dialog.AgeDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.login.RegisterImageBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.module.login.iview.ILoginSexView;
import com.melrivel.sleep.module.login.presenter.LoginSexPresenter;
import com.melrivel.sleep.module.login.ui.SexView;
import com.melrivel.sleep.module.main.MainActivity;

/**
 * 首次登录后选择性别和年龄（女生需上传头像），提交后进入主页。
 */
public class LoginSexActivity extends BaseActivity<LoginSexPresenter> implements ILoginSexView, View.OnClickListener {

    /**
     * Matched in onActivityResult to tell the gallery result apart from other results.
     */
    private static final int REQUEST_PICK_IMAGE = 101;

    @BindView(R.id.sex_boy_image_view)
    SexView boyImageView;
    @BindView(R.id.sex_girl_image_view)
    SexView girlImageView;
    @BindView(R.id.sex_login_button)
    Button loginButton;
    @BindView(R.id.tv_tip)
    TextView tipView;
    @BindView(R.id.login_age_view)
    RelativeLayout ageView;
    @BindView(R.id.login_age_text_view)
    TextView ageTextView;
    @BindView(R.id.rl_upload)
    RelativeLayout uploadBtn;
    @BindView(R.id.iv_head)
    ImageView headView;
    @BindView(R.id.tv_head_tip)
    TextView headTipView;
    @BindView(R.id.sex_tip)
    LinearLayout sexTip;

    /** 女生上传成功的头像地址 */
    private String girlHeadImage = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_sex;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mPresenter.initData();
        boyImageView.setOnClickListener(this);
        girlImageView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        ageView.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        // The upload row and the rejection tip stay hidden until girl is chosen or a photo is
        // rejected.
        uploadBtn.setVisibility(View.GONE);
        headTipView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sex_boy_image_view) {
            chooseSex(0);
        } else if (v.getId() == R.id.sex_girl_image_view) {
            chooseSex(1);
        } else if (v.getId() == R.id.login_age_view) {
            new AgeDialog.Builder(this).setmAgeDialogLisenter(new AgeDialog.AgeDialogLisenter() {
                @Override
                public void onAgeValue(int age) {
                    mPresenter.setAge(age);
                    // The label changes only after the presenter has the age.
                    ageTextView.setText(age + "岁");
                }
            }).create().show();
        } else if (v.getId() == R.id.rl_upload) {
            // The picker returns the chosen image as a Uri, which imagePath turns into a file
            // path.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (v.getId() == R.id.sex_login_button) {
            // Type 1 (girl) with no accepted photo is stopped here; a boy submits with whatever
            // girlHeadImage holds.
            if (mPresenter.getType() == 1 && TextUtils.isEmpty(girlHeadImage)) {
                ToastUtil.showToast("请上传头像");
                return;
            }
            mPresenter.sexDoChoice(girlHeadImage);
        }
    }

    /** type：0男，1女；性别选定后不能修改的提示一直显示 */
    private void chooseSex(int type) {
        mPresenter.setType(type);
        boyImageView.setChecked(type == 0);
        girlImageView.setChecked(type == 1);
        // Switching back to boy hides the upload row but does not clear girlHeadImage.
        uploadBtn.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tipView.setText(type == 1 ? "女生需要上传本人真实头像" : "性别选择后不可修改");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a data Uri, is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = imagePath(data.getData());
            if (!TextUtils.isEmpty(path)) {
                // The previous rejection tip is hidden before the new upload starts.
                headTipView.setVisibility(View.GONE);
                mPresenter.requestSaveGirlAvatar(path);
            }
        }
    }

    private String imagePath(Uri uri) {
        // A file Uri already holds the path. Other Uris are looked up by the DATA column. The
        // result is null when the cursor is null or has no rows, and the cursor is closed in every
        // case.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void uploadImageSuccess(RegisterImageBean registerImageBean) {
        hideDialogLoading();
        // The stored URL is what sexDoChoice later sends and what the submit check tests.
        girlHeadImage = registerImageBean.getUrl();
        GlideUtils.getInstance().LoadContextBitmap(this, girlHeadImage, headView, 0, 0);
    }

    @Override
    public void onShowHeadTip(String imagePath) {
        hideDialogLoading();
        // A rejected photo clears the URL, so submit is blocked again until a later upload is
        // accepted.
        girlHeadImage = "";
        headTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loginSuccess(boolean isGoPairRoom) {
        AccountManager.getInstance().setShowKickout(true);
        // The call service login runs only when a RongYun user id is stored.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            CallWorkService.getInstance().login(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }
        DBOprationManager.getInstance().openDB();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_login", true);
        // extra_choice_sex is added to extra_login, setting this entry apart from the direct path
        // in LoginActivity, which sets only extra_login.
        bundle.putBoolean("extra_choice_sex", true);
        openActivity(MainActivity.class, bundle);
        CallModuleObserve.getInstance().startObserveByLogining();
        ActivityStackManager.getAppManager().finishAllActivity();
    }
}
