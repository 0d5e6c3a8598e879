/*
 * Reads the stored user type once to decide the current sex and the button's target, then sends
 * the opposite value to the presenter. On success it logs the user out and closes; failures only
 * show the server's message.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.SexEditPresenter;
import com.melrivel.sleep.module.mine.view.ISexEditView;

/**
 * 修改性别: shows the account's sex and changes it to the other one. The account's role changes
 * with it, so a successful change logs the user out to sign in again.
 */
public class SexEditActivity extends BaseActivity<SexEditPresenter> implements ISexEditView {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_sex_edit;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("修改性别").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // A NOMAL_USER counts as male, and every other user type is shown as female.
        final boolean man = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
        ((TextView) findViewById(R.id.sex_current_text)).setText("当前性别：" + (man ? "男" : "女"));
        TextView commit = findViewById(R.id.sex_commit_btn);
        commit.setText(man ? "改为女" : "改为男");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed when the screen is created and matching the button text: 改为女 sends 1 and
                // 改为男 sends 0.
                mPresenter.updateSex(man ? 1 : 0);
            }
        });
    }

    @Override
    public void updateSexSuccess() {
        ToastUtil.showToast("修改成功，请重新登录");
        // The logout runs before finish, because the user type read above no longer holds after
        // the change.
        UserStorage.getInstance().systemLogout(false, false);
        finish();
    }

    @Override
    public void updateSexFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void codeError(String message) {
        // Code errors are shown the same way as a failed change.
        ToastUtil.showToast(message);
    }
}
