/*
 * Lets the user withdraw an earnings balance to an Alipay account and lists recent withdrawals,
 * all inside one RecyclerView. Its header holds the balance, the account name and number fields,
 * the withdraw button and hint texts. A response to getEarningList fills the header and the list,
 * and through isFocusable decides whether the account fields are locked. The button then either
 * saves the account first (updateAliAccount, whose success callback calls withdrawAlipay) or
 * withdraws directly. Visibility is tracked in isVisible across pager swipes, show/hide and
 * pause/resume, so the soft keyboard is dismissed when the page leaves the screen.
 */
package com.melrivel.sleep.module.mine.invitation.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareEarnAdpater;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareEarnPresener;

import java.util.List;

public class WithdrawalFragment extends BaseFragment<ShareEarnPresener> implements IShareEarnView {

    private RecyclerView mRecyclerView;
    private List<ShareEarnBean.ListBean> mListBeans;
    private ShareEarnAdpater mShareEarnAdpater;

    private TextView blanceTextView;
    private Button earnBtn;
    private TextView earningCountTextView;
    private EditText nameEdit;
    private EditText numberEdit;
    private TextView changeAccount;
    private TextView text3;
    /**
     * True while the account fields are editable and the button must save the account before
     * withdrawing. False once a saved account name has come back, so the button withdraws straight
     * away.
     */
    private boolean isFocusable=true;

    private WrapContentHeightViewPager vp;


    public void setVp(WrapContentHeightViewPager vp) {
        this.vp = vp;
    }

    /**
     * Keeps the pager so initUiAndListener can hand it this fragment's view; with a null pager
     * that step is skipped.
     */
    public static WithdrawalFragment getInstance( WrapContentHeightViewPager vp) {
        WithdrawalFragment walletFragment = new WithdrawalFragment();
        walletFragment.vp=vp;
        return walletFragment;
    }







    /**
     * A visibility flag separate from Fragment.isVisible(), changed only by the lifecycle methods
     * below, so setUserVisibleHint reacts only to real changes.
     */
    protected boolean isVisible = false;

    /**
     * 标志位，View已经初始化完成。
     */
    protected boolean mIsViewCreated = false;//布局是否已经完成

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint()有可能在fragment的生命周期外被调用,
        // 以免引发NullPointerException,需要判断 是否已经初始化好
        if (!mIsViewCreated){
            return;
        }
        // Example: a swipe away while isVisible is true calls onHidden and sets the flag false. A
        // second false hint finds it already false and does nothing.
        if (getUserVisibleHint()) {
            if (!isVisible){
                isVisible = true;
                onVisible();
            }
        } else {
            if (isVisible){
                isVisible = false;
                onHidden();
            }
        }
    }

    //FragmentPagerAdapter 里的Fragment 切换的时候会调用这里
    protected void onVisible() {}
    /**
     * Closes the soft keyboard of whichever view holds focus; with nothing focused there is no
     * window token to pass, so the call is skipped.
     */
    protected void onHidden() {
        if (getActivity().getCurrentFocus() != null) {
            keyBoardManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the fragment is attached and not hidden by a transaction, so a hidden
        // fragment that resumes with its activity stays marked invisible.
        if (isAdded() && !isHidden()){
            this.onVisible();
            isVisible=true;
        }

    }

    @Override
    public void onPause() {

        // 当前Fragment真正用户不可见
        if (isVisible()||isVisible){
            this.onHidden();
            isVisible=false;
        }
        super.onPause();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Handles show/hide through a fragment transaction. Unlike setUserVisibleHint, it sets the
        // flag without comparing it to its old value.
        if (!hidden) {
            onVisible();
            isVisible=true;
        }else {
            onHidden();
            isVisible=false;
        }
    }

    /**
     * Assigned in initUiAndListener; onHidden and the button handler both use it, so they depend
     * on that setup having run.
     */
    public InputMethodManager keyBoardManager;
    @Override
    public void initUiAndListener(View view) {
        if (vp!=null){
            // Hands the inflated view to the pager as its position 1.
            vp.setpositionAndView(1,view);
        }

        // Once this is set, later visibility hints are handled; before it, setUserVisibleHint
        // returns early.
        mIsViewCreated = true;
        keyBoardManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mRecyclerView = view.findViewById(R.id.sharearn_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mShareEarnAdpater = new ShareEarnAdpater(R.layout.item_earing_view,mListBeans);
        mRecyclerView.setAdapter(mShareEarnAdpater);

        // The header is inflated against the RecyclerView's parent without being attached, and all
        // the balance and account views below are looked up inside it rather than in the fragment
        // layout.
        View headview= getLayoutInflater().inflate(R.layout.earing_head_view,(ViewGroup) mRecyclerView.getParent(),false);
        mShareEarnAdpater.addHeaderView(headview);
        blanceTextView = headview.findViewById(R.id.earning_top_blance);
        earnBtn = headview.findViewById(R.id.earning_button);
        earningCountTextView = headview.findViewById(R.id.earning_count);
        nameEdit = headview.findViewById(R.id.alipayname_text);
        numberEdit = headview.findViewById(R.id.alipaynumber_text);
        changeAccount=headview.findViewById(R.id.change_account);
        RelativeLayout bottomView=headview.findViewById(R.id.more_right_view);

        bottomView.setVisibility(View.GONE);


        TextView text1 = headview.findViewById(R.id.earning_text_1);
        text1.setText("满1元提现，提现审核大约2小时完成");
        text1.setVisibility(View.VISIBLE);
        TextView text2 = headview.findViewById(R.id.earning_text_2);
        text2.setVisibility(View.VISIBLE);
        text2.setText("首次提现需填写支付宝信息");
         text3 = headview.findViewById(R.id.earning_text_3);
        text3.setVisibility(View.VISIBLE);
        // refreshEaringView later overwrites this text with the contact returned by the server,
        // which is why text3 is kept in a field.
        text3.setText("有疑问联系客服QQ:123456789");

        numberEdit.clearFocus();
        earnBtn.setOnClickListener(view1 -> {
            if (getActivity().getCurrentFocus() != null) {
                keyBoardManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            String numberStr = numberEdit.getText().toString();
            String nameStr = nameEdit.getText().toString();
            // Both fields must be non-empty; otherwise the tap only closes the keyboard.
            if (numberStr.length()>0&&nameStr.length()>0){


                // Editable fields mean a new or changed account: it is saved first, and
                // updateAliAccountSuccess then starts the withdrawal. Locked fields withdraw
                // against the saved account.
                if (isFocusable){

                    mPresenter.updateAliAccount(numberStr,nameStr);
                }else {

                    mPresenter.withdrawAlipay();
                }

            }


        });

        // Unlocks both fields, empties them and forces the keyboard up; with isFocusable true, the
        // next button tap saves the new account first. Emptying the fields fires both text
        // watchers, which turn the button gray. The link stays hidden until a response with a
        // saved name shows it again.
        changeAccount.setOnClickListener(v -> {
            isFocusable=true;
            nameEdit.setFocusable(true);
            numberEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            numberEdit.setFocusableInTouchMode(true);
            numberEdit.requestFocus();

            numberEdit.setText("");
            nameEdit.setText("");
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            changeAccount.setVisibility(View.INVISIBLE);

        });

        // Both watchers apply the same rule: with both fields filled, the button gets the
        // mine_corners background and black text, otherwise gray_corners and white text. They also
        // fire on setText, so filling the fields from code recolors the button too.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = numberEdit.getText().toString();
                String nameStr = nameEdit.getText().toString();


                // 校验账号
                if (phone.length()>0&&nameStr.length()>0) {

                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.parseColor("#000000"));

                }else {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        });
        // Uses the same check as the account-number watcher, so editing either field updates the
        // button.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = numberEdit.getText().toString();
                String nameStr = nameEdit.getText().toString();



                // 校验账号
                if (phone.length()>0&&nameStr.length()>0) {

                    earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                    earnBtn.setTextColor(Color.parseColor("#000000"));

                }else {
                    earnBtn.setBackground(getResources().getDrawable(R.drawable.gray_corners));
                    earnBtn.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        });

        // The reply arrives in refreshEaringView, which needs the header views found above.
        mPresenter.getEarningList();
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // Hides both the title view and the toolbar.
        mTitleBuilder.mTitleView.setVisibility(View.GONE);

        setToolBarVisible(View.GONE);
    }



    @Override
    protected int getLayoutView() {
        return R.layout.fragment_withdrawal;
    }



    @Override
    public void updateAliAccountSuccess() {
        // The account is saved, so the withdrawal proceeds against it without another tap.
        mPresenter.withdrawAlipay();

    }
    @Override
    public void refreshEaringView(ShareEarnBean shareEarnBean) {

        // Replaces the default contact text with the value from the response.
        text3.setText("有疑问联系客服QQ:"+shareEarnBean.getData().getKefu());


        blanceTextView.setText(String.valueOf(shareEarnBean.getData().getAccount().getBalance())+"元");
        // A non-null, non-empty saved name locks both fields, makes the button active and shows
        // the change-account link. A null or empty name leaves the fields editable, so the first
        // withdrawal saves an account.
        if (shareEarnBean.getData().getAccount().getAli_name()!=null){

            if (shareEarnBean.getData().getAccount().getAli_name().length()>0){
                isFocusable=false;
                nameEdit.setFocusable(false);
                numberEdit.setFocusable(false);
                earnBtn.setBackground(getResources().getDrawable(R.drawable.mine_corners));
                earnBtn.setTextColor(Color.parseColor("#000000"));
                changeAccount.setVisibility(View.VISIBLE);

            }else {
                isFocusable=true;
            }
        }else {
            isFocusable=true;
        }
        // These setText calls run after the lock and fire both watchers. For example, a saved name
        // with an empty account number leaves the button gray despite the lock above.
        nameEdit.setText(shareEarnBean.getData().getAccount().getAli_name());
        numberEdit.setText(shareEarnBean.getData().getAccount().getAli_account());

        // Appends this response's history after any rows already present. The label counts only
        // the entries in this response; for example, three entries give "提现明细:最近3条".
        mShareEarnAdpater.addData(shareEarnBean.getData().getHistorys());
        earningCountTextView.setText("提现明细:最近"+String.valueOf(shareEarnBean.getData().getHistorys().size())+"条");
    }

    @Override
    public void refreshWithDraw(WithDrawBean withDrawBean) {
        // Shows the balance returned by the withdrawal response; the history list is not reloaded
        // here.
        ToastUtil.showToast( "提现成功");
        blanceTextView.setText(String.valueOf(withDrawBean.getData().getBalance())+"元");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
