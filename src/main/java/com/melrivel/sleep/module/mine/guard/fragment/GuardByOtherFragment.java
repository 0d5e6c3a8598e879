/*
 * Screen listing who guards the current user. initUiAndListener binds the presenter to this view,
 * builds the list and its adapter, and then asks the presenter for data, which arrives through
 * refreshGuard or refreshFail. The list field is the adapter's backing data and is rebuilt on each
 * result. The empty view shows both the no-data message and the error state, whose refresh tap
 * repeats the request. The response carries a single guard, so at most one row is shown.
 */
package com.melrivel.sleep.module.mine.guard.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.guard.adapter.GuardMeAdapter;
import com.melrivel.sleep.module.mine.guard.iview.IMyGuardView;
import com.melrivel.sleep.module.mine.guard.presenter.MyGuardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁守护了我
 */
public class GuardByOtherFragment extends BaseFragment<MyGuardPresenter> implements IMyGuardView {
    private EmptyDefaultView emptyDefaultView;
    private RecyclerView recyclerView;
    private GuardMeAdapter adapter;
    private List<MatchNewUserBean> list = new ArrayList<>();

    @Override
    public void initUiAndListener(View view) {
        // Set before getGuardMe so the presenter's callbacks have a view to report to.
        mPresenter.setIView(this);
        recyclerView = view.findViewById(R.id.rv_guard);

        // Runs before the request is issued because refreshGuard and refreshFail use adapter and
        // emptyDefaultView.
        initRecycle();

        mPresenter.getGuardMe();
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_guard_list;
    }

    private void initRecycle() {
        emptyDefaultView = new EmptyDefaultView(getContext());
        // Tapping refresh from the error state sends the same request again.
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.getGuardMe();
            }
        });

        // The adapter receives the same list object that refreshGuard later clears and refills.
        adapter = new GuardMeAdapter(getContext(), R.layout.item_my_guard, list);
        adapter.setEmptyView(emptyDefaultView);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void refreshGuard(GuardUserInfoBean guardUserInfo) {
        // Clearing first means a result without a guard leaves the list empty instead of keeping
        // the previous guard.
        list.clear();
        // The response, its data and its guard may each be null, and only a non-null guard is
        // added, so the list holds zero or one entry.
        if (guardUserInfo != null && guardUserInfo.getData() != null && guardUserInfo.getData().getGuard() != null) {
            list.add(guardUserInfo.getData().getGuard());
        }
        adapter.setNewData(list);
        // An empty list shows the message in its own colour, and otherwise the overlay is hidden.
        if (list.size() == 0) {
            emptyDefaultView.setEmptyMsgColor(0xFFCC66EF);
            emptyDefaultView.showEmpty(6, "暂时没人守护你\n祝你早日遇到那个人");
        } else {
            emptyDefaultView.hidden();
        }
    }

    @Override
    public void refreshFail() {
        // The error state uses a different colour from the empty message, and its refresh tap goes
        // through onErrorClickRefresh.
        emptyDefaultView.setEmptyMsgColor(0xFFC5C5C5);
        emptyDefaultView.showError(6);

    }
}
