/*
 * Runs a search screen where the typed query is sent to the presenter, either from the search
 * button or from the keyboard's search or Enter action. The presenter answers through
 * refreshListCallBack, which swaps the previous results for the new ones in the list. Tapping a
 * row opens a detail page through a router URL built from that row's id. When the screen is built,
 * the edit text is given focus and the keyboard is forced open. The cancel button and the title's
 * left button both hide the keyboard before finishing.
 */
package com.melrivel.sleep.module.user.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.user.search.adapter.HomeSearchAdapter;
import com.melrivel.sleep.module.user.search.iview.IHomeSearchView;
import com.melrivel.sleep.module.user.search.presenter.HomeSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity<HomeSearchPresenter> implements
        IHomeSearchView {
    private RecyclerView mRecyclerView;

    private HomeSearchAdapter mHomeSearchAdapter;

    /**
     * Passed to the adapter as its initial data when the list is set up.
     */
    private List<HomeSearchBean.ListBean> mListInfoItem = new ArrayList<>();

    private EditText mEditText;

    private View home_search_title_top;

    /**
     * Fetched once in initUiAndListener; the click handlers and onTitleClickListen use it, so they
     * rely on that method having run first.
     */
    private InputMethodManager manager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        home_search_title_top = findViewById(R.id.home_search_title_top);
        // The cast assumes the spacer's parent is a LinearLayout. On API 19 and up its height
        // becomes the status bar height, so the custom header starts below the status bar while
        // the toolbar is hidden.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) home_search_title_top.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.height = DeviceUtils.getStatusBarHeight(this);
        }

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        RelativeLayout home_search_bt = findViewById(R.id.home_search_bt);
        mEditText = findViewById(R.id.home_search_edit_text);
        TextView home_search_cancel = findViewById(R.id.home_search_cancel);

        home_search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected with a toast instead of being sent. Whitespace-only text
                // counts as non-empty and is still searched.
                if (mEditText.getText().toString().length() > 0) {
                    // Hiding the keyboard needs a window token, so both focus and token are
                    // checked. If nothing has focus, the keyboard is left alone but the search
                    // still runs.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.searchGirl(mEditText.getText().toString());
                } else {
                    ToastUtil.showToast("请输入昵称或呼呼号");
                }
            }
        });

        home_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key. The event may be null for
                // IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // One Enter press delivers both a down and an up event. Acting only on
                    // ACTION_UP, or when there is no event, keeps one press from sending two
                    // searches.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {

                        if (mEditText.getText().toString().length() > 0) {
                            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            mPresenter.searchGirl(mEditText.getText().toString());
                        } else {
                            ToastUtil.showToast("请输入昵称或呼呼号");
                        }
                    }
                    // Returning true consumes the action, including the ignored ACTION_DOWN half,
                    // so the editor's default handling does not also run.
                    return true;
                }
                return false;
            }
        });



        mRecyclerView = findViewById(R.id.home_search_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        mHomeSearchAdapter = new HomeSearchAdapter(R.layout.item_home_seach, mListInfoItem);

        mRecyclerView.setAdapter(mHomeSearchAdapter);

        mHomeSearchAdapter.setOnclickLisener(new HomeSearchAdapter.HomeSearchItemInterface() {
            @Override
            public void onClick(HomeSearchBean.ListBean listBean) {

                // A scroll state other than 0 (idle) means the list is still moving. Such a tap
                // only stops the scroll, so a touch meant to halt a fling does not open a profile.
                if (mRecyclerView.getScrollState() != 0) {
                    mRecyclerView.stopScroll();
                    return;
                }

                // The id is taken from the bean's converted form, not from the getId() that the
                // adapter prints in the row.
                String url = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.convertToHomeListBean().getId();

                RouterUtil.openActivityByRouter(HomeSearchActivity.this, url);

            }
        });


        //调起键盘
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Requesting focus and setting the soft input mode to always visible make the keyboard
        // appear as soon as the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton whichButton) {
        // Only LEFT is handled; other title buttons do nothing here.
        switch (whichButton) {
            case LEFT:
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    @Override
    public void refreshListCallBack(List<HomeSearchBean.ListBean> mListBeans) {
        // Clearing and notifying first drops the previous results, so each new search replaces the
        // list instead of appending to it; addData then inserts the new results.
        mListInfoItem.clear();
        mHomeSearchAdapter.notifyDataSetChanged();
        mHomeSearchAdapter.addData(mListBeans);
    }
}
