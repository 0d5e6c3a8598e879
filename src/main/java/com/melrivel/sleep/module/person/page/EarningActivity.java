/*
 * Shows the user's balance, recent earning history and Alipay account form, and runs withdrawals.
 * The presenter's earning list comes back through refreshEaringView. That method fills the page
 * and locks the account fields when a saved name exists. The shared flag isFocusable then steers
 * the button: with editable fields, a click first saves the account and updateAliAccountSuccess
 * starts the withdrawal. With locked fields, a click withdraws directly. The change-account link
 * turns the form back to edit mode.
 */
package com.melrivel.sleep.module.person.page;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.person.Presenter.EarningPresenter;
import com.melrivel.sleep.module.person.adapter.EarningAdapter;
import com.melrivel.sleep.module.person.bean.EarningBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.module.person.view.EarningView;

/**
 * Describe:
 * 个人中心-收益
 */
@YQApi(openAnimation = -1, swipeback = true)
public class EarningActivity extends BaseActivity<EarningPresenter> implements EarningView {

    /**View*/
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.earning_top_blance) TextView blance;
    @BindView(R.id.earning_button) Button earnBtn;
    @BindView(R.id.earning_ListView) ListView listView;
    @BindView(R.id.earning_count) TextView earning_count;
    @BindView(R.id.alipayname_text) EditText nameEdit;
    @BindView(R.id.alipaynumber_text) EditText numberEdit;
    @BindView(R.id.change_account) TextView changeAccount;//更改账号
    /**
     * True while the account fields are editable, so a click must save the account before
     * withdrawing. refreshEaringView sets it to false when the server returns a non-empty name.
     * The change-account link sets it back to true.
     */
    private  boolean  isFocusable=true;
    private EarningPresenter mEarningPresenter;
    private EarningAdapter mEarningAdapter;
    private InputMethodManager  manager;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_earning;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked){
            case LEFT:
                if(isFocusable){
                    // The keyboard is only hidden when the fields are editable; locked fields
                    // cannot have opened it.
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder
                .setMiddleTitleText("收益")
                .setLeftDrawable(R.mipmap.icon_title_back_white)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener() {
        // Must be fetched here because the back handler calls it without a null check.
        manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        numberEdit.clearFocus();
        mEarningPresenter=new EarningPresenter(this);
        mEarningAdapter=new EarningAdapter(this);
        listView.setAdapter(mEarningAdapter);
        mEarningPresenter.getEarningList();
        earnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  acount=numberEdit.getText().toString();
                String  name=nameEdit.getText().toString();
                // With either field empty, a click does nothing and shows no message.
                if(acount.length()>0&&name.length()>0){
                    if(isFocusable){
                        // Save comes first; withdrawAlipay only runs afterwards, from
                        // updateAliAccountSuccess.
                        mEarningPresenter.updateAliAccount(acount,name);
                    }else{
                        mEarningPresenter.withdrawAlipay();
                    }
                }
            }
        });
        // This watcher and the one on nameEdit run the same check, so editing either field updates
        // the button colour.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String  acount=numberEdit.getText().toString();
                String  name=nameEdit.getText().toString();
                if(acount.length()>0&&name.length()>0){
                    // View.setBackground needs API 16, which is why afterTextChanged carries
                    // @RequiresApi. The text stays white in both states; only the background marks
                    // the button as ready or gray.
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }else{
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                String  acount=numberEdit.getText().toString();
                String  name=nameEdit.getText().toString();
                if(acount.length()>0&&name.length()>0){
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }else{
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.WHITE);
                }
            }
        });
        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to edit mode, so the next click saves the new account before
                // withdrawing.
                isFocusable=true;
                nameEdit.setFocusable(true);
                numberEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                numberEdit.setFocusableInTouchMode(true);

                numberEdit.requestFocus();
                // Clearing both fields fires the watchers, so the button turns gray until both are
                // filled again.
                numberEdit.setText("");
                nameEdit.setText("");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // INVISIBLE keeps the link's layout space, so the form does not shift.
                changeAccount.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Gives the list its full content height by measuring the first size rows and adding the
     * dividers. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364 px.
     */
    private void setListViewHeightBasedOnChildren(int size) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mEarningAdapter;
        int totalHeight = 0;
        for (int i = 0; i < size; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec for both sides, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider count comes from getCount, not size. Math.max keeps an empty list at zero
        // instead of a negative height.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView的总高度=所有子项的高度 + 所有分隔线的高度
        listView.setLayoutParams(params);
    }

    /**刷新收益界面*/
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void refreshEaringView(EarningBean earningBean) {
        blance.setText(String.valueOf(earningBean.getData().getBalance())+"元");
        // Only a non-null, non-empty saved name locks the fields; null or empty leaves them
        // editable.
        if(earningBean.getData().getAli_name()!=null){
            if(earningBean.getData().getAli_name().length()>0){
                isFocusable=false;
                nameEdit.setFocusable(false);
                numberEdit.setFocusable(false);
                earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                earnBtn.setTextColor(Color.WHITE);
                changeAccount.setVisibility(View.VISIBLE);
            }else{
                isFocusable=true;
            }
        }else{
            isFocusable=true;
        }

        // setText fires both watchers, so the button colour follows the loaded values. A null name
        // or account counts as empty there.
        nameEdit.setText(earningBean.getData().getAli_name());
        numberEdit.setText(earningBean.getData().getAli_account());
        mEarningAdapter.setList(earningBean.getData().getHistorys());
        // The history list must be non-null here, and again on the next line.
        earning_count.setText("收益明细:最近"+String.valueOf(earningBean.getData().getHistorys().size())+"条");
        setListViewHeightBasedOnChildren(earningBean.getData().getHistorys().size());
        // Scrolls back to the top after the list height changes.
        scrollView.smoothScrollTo(0,0);
    }

    /**刷新提现界面*/
    @Override
    public void refreshWithDraw(WithDrawBean withDrawBean) {
        ToastUtil.showToast("提现成功");
        // The balance shown is replaced by the one in the withdrawal response.
        blance.setText(String.valueOf(withDrawBean.getData().getBalance())+"元");
    }

    @Override
    public void updateAliAccountSuccess() {
        // Second step of the editable path: the account is saved, so the withdrawal can run.
        mEarningPresenter.withdrawAlipay();
    }
}
