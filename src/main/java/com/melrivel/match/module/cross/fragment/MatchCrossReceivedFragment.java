/*
 * Lists the link invitations this room has received, loaded by MatchCrossReceivedPresenter for the
 * roomId given to newInstance. Tapping accept passes the same 1000 ms tap guard and host
 * MatchCallActivity checks as the invite list, with no countdown involved, and then calls
 * presenter.acceptLink. A successful accept is forwarded to the host through
 * OnPKListener.onAccept. The host can reload the list with refresh(), and it learns how many
 * invitations arrived through onInviteSize.
 */
package com.melrivel.match.module.cross.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.match.R;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.module.cross.adapter.MatchCrossAcceptAdapter;
import com.melrivel.match.module.cross.iview.IMatchCrossInviteView;
import com.melrivel.match.module.cross.presenter.MatchCrossReceivedPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchCrossReceivedFragment extends BaseFragment implements IMatchCrossInviteView {


    private RecyclerView rv_list;
    private List<MatchCrossInfo> list = new ArrayList<>();
    private MatchCrossAcceptAdapter adapter;
    private MatchCrossReceivedPresenter presenter;
    private String roomId;
    private EmptyDefaultView mEmptyView;

    /**
     * Puts roomId in the arguments under "roomId"; initUiAndListener reads it back and uses it for
     * every fetch.
     */
    public static MatchCrossReceivedFragment newInstance(String roomId) {
        Bundle mArgs = new Bundle();
        mArgs.putString("roomId", roomId);
        MatchCrossReceivedFragment fragment = new MatchCrossReceivedFragment();
        fragment.setArguments(mArgs);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        // Reuses the invite list's layout, which is why the list is found under rv_pk_list; only
        // the row layout differs.
        return R.layout.fragment_match_pk_invite;
    }

    @Override
    public void initUiAndListener(View view) {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        presenter = new MatchCrossReceivedPresenter(this);
        rv_list = view.findViewById(R.id.rv_pk_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter = new MatchCrossAcceptAdapter(R.layout.item_match_pk_recevied, list);
        adapter.setOnAcceptListener(new MatchCrossAcceptAdapter.OnAcceptListener() {
            @Override
            public void onAccept(MatchCrossInfo info, int position) {
                // Taps less than 1000 ms apart are dropped. The host checks only run when the host
                // is a MatchCallActivity.
                if (!AppCommon.isFastDoubleClick(1000)) {
                    if (getActivity() != null && getActivity() instanceof MatchCallActivity && ((MatchCallActivity) getActivity()).isChannelMedia()) {
                        //开启了视频流
                        ToastUtil.showToast("你处于连麦中");
                        return;
                    }
                    if (getActivity() != null && getActivity() instanceof MatchCallActivity && !((MatchCallActivity) getActivity()).checkSelfCrossStatus()) {
                        ToastUtil.showToast("你不符合连麦条件");
                    } else {
                        presenter.acceptLink(position, info);
                    }
                }
            }
        });
        rv_list.setAdapter(adapter);
        mEmptyView = new EmptyDefaultView(getContext());
        adapter.setEmptyView(mEmptyView);
        presenter.fetchAcceptList(roomId);
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Sends a new fetch for the same roomId; the result comes back later through refreshInviteList
     * or the error callbacks.
     */
    public void refresh() {
        presenter.fetchAcceptList(roomId);
    }

    /**
     * The host hears onInviteSize only when at least one invitation came back. An empty result
     * clears the rows and shows the empty message.
     */
    @Override
    public void refreshInviteList(List<MatchCrossInfo> list) {
        // The field is replaced before the check, so after an empty or null result it may hold
        // null.
        this.list = list;
        if (list == null || list.size() == 0) {
            adapter.setNewData(new ArrayList<MatchCrossInfo>());
            mEmptyView.showEmpty(-1, "暂时无邀请");
        } else {
            adapter.setNewData(list);
            if (listener != null) {
                listener.onInviteSize(list.size());
            }
        }
    }

    /**
     * This fragment's presenter only accepts and never applies, so nothing calls this.
     */
    @Override
    public void applyLinkSuccess(int countdown_ss, int position, MatchCrossInfo info) {

    }

    @Override
    public void acceptLinkSuccess(int position, MatchCrossInfo info) {
        // position is not used; the host receives only the accepted room's info.
        if (listener != null) {
            listener.onAccept(info);
        }
    }

    @Override
    public void showFailMsg(String msg) {
        // On error code 1802 the presenter sends fixed text here, the same text shown for an empty
        // list.
        mEmptyView.showEmpty(-1, msg);
    }

    @Override
    public void showNetError(String msg, int code) {
        mEmptyView.showError(-1, msg);
    }


    /**
     * Host callback; it may be null, in which case count and accept events are dropped.
     */
    private OnPKListener listener;

    public void setOnPKListener(OnPKListener listener) {
        this.listener = listener;
    }

    public interface OnPKListener {
        void onInviteSize(int size);

        void onAccept(MatchCrossInfo info);
    }
}
