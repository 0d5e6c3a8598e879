/*
 * Lets the user set or change a payout account and name inside an EarningTopView. The incoming
 * extras choose the title and prefill the view. The presenter then fetches earnings data, and
 * refreshEaringView may overwrite the pair with the server's values. A commit from the view stores
 * the pair and asks the presenter to update it; on success the pair is sent back with result code
 * kReSult and the activity finishes. Several of the interface callbacks have empty bodies, so
 * those events have no effect here.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareEarnPresener;
import com.melrivel.sleep.module.mine.wallet.ui.EarningTopView;

public class ChangeShareEarningActivity extends BaseActivity<ShareEarnPresener> implements EarningTopView.EarningTopViewLisenter, IShareEarnView {

    @BindView(R.id.enaring_top_view)
    EarningTopView topView;
    private InputMethodManager manager;
    /**
     * Starts true, and this class has no assignment that changes it, so the back button always
     * attempts to hide the keyboard.
     */
    private boolean isFocusable = true;

    /**
     * kAccount and kName serve both as the incoming extras and as the keys of the result extras.
     */
    public static final String kAccount = "kAccount";
    public static final String kName = "kName";
    /**
     * Passed to setResult on success. Callers must compare against 222 rather than RESULT_OK.
     */
    public static final int kReSult = 222;
    /**
     * getStringExtra returns null when an extra is absent, so these can become null in
     * initToolBar. TextUtils.isEmpty treats null as empty.
     */
    private String account = "";
    private String name = "";
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn) {
        switch (btn) {
            case LEFT:
                // hideSoftInputFromWindow needs a window token, so nothing is hidden when no view
                // has focus.
                if (isFocusable) {
                    if(getCurrentFocus() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // initUiAndListener uses these values to prefill the view, so it depends on initToolBar
        // having run first.
        account = getIntent().getStringExtra(kAccount);
        name = getIntent().getStringExtra(kName);
        // Only when both extras are empty does the screen count as setting a new account. Either
        // one present gives the change-account title.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(name)) {
            titleBuilder.setMiddleTitleText("设置账号")
                    .setLeftDrawable(R.mipmap.icon_title_back_black)
                    .setLeftText("我");
        }else{
            titleBuilder.setMiddleTitleText("修改账号")
                    .setLeftDrawable(R.mipmap.icon_title_back_black)
                    .setLeftText("我");
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        topView.refreshAccountAndName(account,name);
        topView.refreshEditSelector();
        topView.setEarningTopViewLisenter(this);
        topView.enableEdit();

        // The view must be attached before getEarningList, so that the result can reach
        // refreshEaringView.
        mPresenter.setIView(this);
        mPresenter.getEarningList();
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_earning;
    }


    @Override
    public void onCommit(String account, String name) {
        // kept, so that updateAliAccountSuccess hands back the account just saved
        this.account = account;
        this.name = name;
        mPresenter.updateAliAccount(account,name);

    }

    @Override
    public void onExchange() {


    }

    @Override
    public void onChangeAccount(String account, String name) {
        // Closes without calling setResult, so the caller receives no account data on this path.
        finish();
    }

    @Override
    public void refreshEaringView(ShareEarnBean bean) {

        // When the response carries no account object, the values from the extras stay in place.
        if (bean.getData().getAccount() != null) {
            account = bean.getData().getAccount().getAli_account();
            name = bean.getData().getAccount().getAli_name();
            topView.refreshAccountAndName(account,name);
            topView.refreshEditSelector();
        }
    }

    @Override
    public void refreshWithDraw(WithDrawBean bean) {

    }

    @Override
    public void showHelpToast() {

    }

    @Override
    public void onPushHelpPage() {

    }

    @Override
    public void onClickLookAgreeProtocol() {

    }

    @Override
    public void onClickAgreeProtocol(boolean is) {

    }

    @Override
    public void onClickCert() {

    }

    @Override
    public void updateAliAccountSuccess() {
        // The extras carry the name and account just saved (onCommit keeps them).
        Intent intent = new Intent();
        intent.putExtra(kName,name);
        intent.putExtra(kAccount,account);
        // The result is set before finish so that it is delivered to the caller.
        setResult(kReSult,intent);
        finish();
    }
}
