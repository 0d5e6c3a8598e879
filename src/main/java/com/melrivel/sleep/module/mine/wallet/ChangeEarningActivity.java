/*
 * Screen for setting or changing a payout account and name. initToolBar reads the account and name
 * extras and picks the title; initUiAndListener then fills EarningTopView with those values,
 * registers this activity as its listener and calls mPresenter.girlAccount(). Values delivered
 * back through onAccountAndNameInfo overwrite the top view, and onCommit forwards the user's entry
 * to updateAliAccount. On success, onRefreshAccountAndName returns the pair to the caller under
 * result code kReSult and closes the screen.
 */
package com.melrivel.sleep.module.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.wallet.iview.IEarningView;
import com.melrivel.sleep.module.mine.wallet.presenter.EarningPresenter;
import com.melrivel.sleep.module.mine.wallet.ui.EarningTopView;

import java.util.List;

public class ChangeEarningActivity extends BaseActivity<EarningPresenter> implements IEarningView, EarningTopView.EarningTopViewLisenter {

    /**
     * kName and kAccount are the extra keys for both the launching intent and the result intent,
     * so callers read the result back with the same keys.
     */
    public static final String kName = "kName";
    public static final String kAccount = "kAccount";
    /**
     * Result code passed to setResult; callers compare against 222 rather than RESULT_OK.
     */
    public static final int kReSult = 222;

    @BindView(R.id.enaring_top_view) EarningTopView topView;
    /**
     * Only gates hiding the soft keyboard on back; nothing shown here sets it to false.
     */
    private boolean isFocusable = true;
    private String account = "";
    private String name = "";
    private InputMethodManager manager;

    @Override
    public void initToolBar(TitleBuilder builder) {

        // getStringExtra yields null when the caller omits an extra, and TextUtils.isEmpty treats
        // null and "" alike.
        account = getIntent().getStringExtra(kAccount);
        name = getIntent().getStringExtra(kName);
        // Only when both values are empty does the screen get the "set account" title. If either
        // one is present, for example account empty and name set, it gets the "change account"
        // title.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(name)){
            builder.setMiddleTitleText("设置账号")
                    .setMiddleTitleTextSize(1, 18)
                    .setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
        } else {
            builder.setMiddleTitleText("修改账号")
                    .setMiddleTitleTextSize(1, 18)
                    .setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
        }
    }

    @Override
    public void initUiAndListener(Bundle bundle) {

        // The keyboard service is cached here for the back button handler.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses account and name already read in initToolBar; had this run first, the view would
        // show the "" defaults.
        topView.refreshAccountAndName(account, name);
        topView.refreshEditSelector();
        topView.setEarningTopViewLisenter(this);
        topView.enableEdit();
        // Fetches the stored account; its answer lands in onAccountAndNameInfo.
        mPresenter.girlAccount();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:

                // getCurrentFocus can be null when no view has focus, and calling getWindowToken
                // on it would throw.
                if(isFocusable && getCurrentFocus() != null){

                    manager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_earning;
    }

    @Override
    public void onClickCert() {

    }

    @Override
    public void onExchange() {

    }

    @Override
    public void onClickAgreeProtocol(boolean check) {

    }

    @Override
    public void onClickLookAgreeProtocol() {

    }

    @Override
    public void onRefreshWalletListData(List<CoreHistoryBean> mBean, Boolean hasMore, int page) {

    }

    @Override
    public void onRefreshWalletState(WalletStateBean mBean) {

    }

    @Override
    public void onRefreshWalletData(WalletListBean mBean) {

    }

    @Override
    public void onReFetchWalletState(WalletStateBean mBean) {

    }

    @Override
    public void onRefreshWithDraw(WithDrawBean mBean) {

    }

    @Override
    public void onExchangeSuccess(int coin) {

    }

    @Override
    public void showHelpToast() {

    }

    @Override
    public void onRefreshAccountAndName(String account, String name) {
        // Sends the updated pair back with the same keys used to launch this screen.
        Intent intent = new Intent();
        intent.putExtra(kName, name);
        intent.putExtra(kAccount, account);
        setResult(kReSult, intent);
        finish();
    }

    @Override
    public void onAccountAndNameInfo(String zfbAccount, String name) {
        // Re-runs refreshEditSelector after new values, matching the order used in
        // initUiAndListener.
        topView.refreshAccountAndName(zfbAccount, name);
        topView.refreshEditSelector();
    }

    @Override
    public void onCommit(String account, String name) {
        mPresenter.updateAliAccount(account, name);
    }

    @Override
    public void onPushHelpPage() {
    }

    @Override
    public void onChangeAccount(String aliAccount, String aliName) {

        // Closes without calling setResult, unlike onRefreshAccountAndName, so the caller gets no
        // kReSult from this path.
        finish();
    }
}
