/*
 * Collects a real name and ID number and submits them for certification. initUiAndListener fills
 * the two fields from the link's parameters, or, when the name parameter is missing, asks the
 * presenter, whose answer arrives in certificationViewState. The commit button sends whatever the
 * fields hold after trimming. A successful submit comes back through onHasCertificationState,
 * which closes the screen.
 */
package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.CertThirdPresenter;
import com.melrivel.sleep.module.mine.view.CertSecondView;

/**
 * 实名认证, the third certification step: the real name and ID number the link carries (without
 * them, those of the account's card) are sent for certification. The face check that follows on a
 * bizNo (fetchFaceBizNo) needs a face-verification SDK that is not here, so nothing starts it.
 */
@Router("imhuhu://certification/cert_third_activity")
public class CertThirdActivity extends BaseActivity<CertThirdPresenter> implements CertSecondView {

    /**
     * Read only when the user commits, so anything the user typed replaces a prefilled value.
     */
    private EditText mNameEdit;
    private EditText mNoEdit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cert_third;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("实名认证").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mNameEdit = findViewById(R.id.cert_name_edit);
        mNoEdit = findViewById(R.id.cert_no_edit);
        // the callers put a missing name in the link as the text "null"
        String name = getParamsFromActivity(DataCertFailActivity.CERT_NAME, "");
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            // With no name in the link, the account's certification is fetched instead. If it
            // holds a card, certificationViewState writes its name and number into the fields.
            mPresenter.fetchCertification();
        } else {
            mNameEdit.setText(name);
            // The ID number is taken from the link only when a name came with it; an absent number
            // gives an empty field.
            mNoEdit.setText(getParamsFromActivity(DataCertFailActivity.CERT_NO, ""));
        }
        findViewById(R.id.cert_third_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String certName = mNameEdit.getText().toString().trim();
                String certNo = mNoEdit.getText().toString().trim();
                // Both values are trimmed first, so a field holding only spaces counts as empty
                // and nothing is sent.
                if (certName.isEmpty() || certNo.isEmpty()) {
                    ToastUtil.showToast("请填写真实姓名和身份证号");
                } else {
                    mPresenter.commitCertification(certName, certNo);
                }
            }
        });
    }

    @Override
    public void certificationViewState(CertificationBean mBean) {
        // With no data or no card, the fields stay as they were, which is empty on this path.
        if (mBean.getData() != null && mBean.getData().getCard() != null) {
            mNameEdit.setText(mBean.getData().getCard().getRealName());
            mNoEdit.setText(mBean.getData().getCard().getIdcard());
        }
    }

    @Override
    public void onHasCertificationState(CertResultBean mBean) {
        // Reaching this callback ends the step by closing the screen.
        ToastUtil.showToast("提交成功");
        finish();
    }

    @Override
    public void fetchFaceBizNo(String bizNo, boolean hasPass) {
    }

    @Override
    public void certificationViewFail() {
    }

    @Override
    public void onCertSuccessByAccount(String status) {
    }

    @Override
    public void updateLastUserInfo(String image, String nickName) {
    }
}
