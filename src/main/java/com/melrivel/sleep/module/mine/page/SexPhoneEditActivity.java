package com.melrivel.sleep.module.mine.page;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;

/**
 * Sex change for a host who is not yet approved: the account must have a bound phone first, so
 * with none the phone binding opens instead; otherwise it is the plain sex change.
 */
public class SexPhoneEditActivity extends SexEditActivity {

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        super.initUiAndListener(savedInstanceState);
        if (TextUtils.isEmpty(UserStorage.getInstance().getUserPhone())) {
            ToastUtil.showToast("请先绑定手机号");
            openActivity(BindPhoneActivity.class);
            finish();
        }
    }
}
