/*
 * Shows the rooms this room can ask to link with, loaded by MatchCrossInvitePresenter for the
 * roomId given to newInstance. Tapping apply first passes a 1000 ms double-tap guard, a
 * running-countdown check and the host MatchCallActivity's link checks, and only then calls
 * presenter.applyLink. When the apply succeeds, the row's countdown is set, a
 * MatchCrossInviteTimer counts that row down, and the host listener is told. At most one timer
 * runs at a time, because startTimer always stops the previous one. A list refresh restarts the
 * timer on the first row that has a countdown, and onDestroy stops it.
 */
package com.melrivel.match.module.cross.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.melrivel.match.matchcall.manager.cross.MatchCrossInviteTimer;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.module.cross.adapter.MatchCrossInviteAdapter;
import com.melrivel.match.module.cross.iview.IMatchCrossInviteView;
import com.melrivel.match.module.cross.presenter.MatchCrossInvitePresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchCrossInviteFragment extends BaseFragment implements IMatchCrossInviteView {

    private RecyclerView rv_list;
    /**
     * Backs the adapter and is indexed by position in applyLinkSuccess and in the timer callback.
     * refreshInviteList swaps in the server's list, but only when that list is non-empty.
     */
    private List<MatchCrossInfo> list = new ArrayList<>();
    private MatchCrossInviteAdapter adapter;
    private MatchCrossInvitePresenter presenter;
    private String roomId;
    private EmptyDefaultView mEmptyView;
    /**
     * Holds the single running countdown, or null when none is running; stopTimer resets it to
     * null.
     */
    private MatchCrossInviteTimer callTimer;

    /**
     * Puts roomId in the arguments under "roomId" so that initUiAndListener can read it back once
     * the view exists.
     */
    public static MatchCrossInviteFragment newInstance(String roomId) {
        Bundle mArgs = new Bundle();
        mArgs.putString("roomId", roomId);
        MatchCrossInviteFragment fragment = new MatchCrossInviteFragment();
        fragment.setArguments(mArgs);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_match_pk_invite;
    }

    @Override
    public void initUiAndListener(View view) {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        presenter = new MatchCrossInvitePresenter(this);
        rv_list = view.findViewById(R.id.rv_pk_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter = new MatchCrossInviteAdapter(R.layout.item_match_pk_invite, list);
        adapter.setOnInviteListener(new MatchCrossInviteAdapter.OnInviteListener() {
            @Override
            public void onApply(MatchCrossInfo info, int position) {
                // Taps less than 1000 ms apart are ignored, and no new apply is sent while a
                // countdown is still running.
                if (!AppCommon.isFastDoubleClick(1000)) {
                    if (callTimer != null && callTimer.isStart()) {
                        return;
                    }
                    // Both host checks only run when the host is a MatchCallActivity; under any
                    // other activity the apply goes straight to the presenter.
                    if (getActivity() != null && getActivity() instanceof MatchCallActivity && ((MatchCallActivity) getActivity()).isChannelMedia()) {
                        //开启了视频流
                        ToastUtil.showToast("你处于连麦中");
                        return;
                    }
                    if (getActivity() != null && getActivity() instanceof MatchCallActivity && !((MatchCallActivity) getActivity()).checkSelfCrossStatus()) {
                        ToastUtil.showToast("你不符合连麦条件");
                    } else {
                        presenter.applyLink(position,info);
                    }
                }
            }
        });
        // Each timer tick calls notifyItemChanged, so change animations are turned off to keep the
        // row from cross-fading once per tick.
        adapter.setHasStableIds(true);
        DefaultItemAnimator animator = (DefaultItemAnimator) rv_list.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rv_list.setAdapter(adapter);
        mEmptyView = new EmptyDefaultView(getContext());
        adapter.setEmptyView(mEmptyView);
        // The fetch comes last, after the adapter and empty view are set up, so its result has
        // somewhere to land.
        presenter.fetchInviteList(roomId);
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshInviteList(List<MatchCrossInfo> list) {
        // With a null or empty result only the empty view is updated; the rows already shown and
        // any running countdown stay as they are.
        if (list == null || list.size() == 0) {
            mEmptyView.showEmpty(-1, "暂无符合的房间");
        } else {
            this.list = list;
            // Stopped before the new data is set, so the old timer can't keep writing countdowns
            // into positions of the new list.
            stopTimer();
            adapter.setNewData(list);
            // Only the first row with a nonzero countdown gets ticked. For example, countdowns [0,
            // 30, 15] start the timer for position 1 at 30, and row 2 stays at 15.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCountdown_ss() != 0) {
                    startTimer(i, list.get(i).getCountdown_ss());
                    break;
                }
            }
        }
    }

    @Override
    public void applyLinkSuccess(int countdown_ss, int position, MatchCrossInfo info) {
        // Writes the countdown returned by the server into the tapped row before it is redrawn;
        // startTimer then takes over the countdown for this row.
        list.get(position).setCountdown_ss(countdown_ss);
        adapter.notifyDataSetChanged();
        startTimer(position, countdown_ss);
        if (listener != null) {
            listener.onApply(info);
        }
    }

    @Override
    public void acceptLinkSuccess(int position, MatchCrossInfo info) {

    }

    @Override
    public void showFailMsg(String msg) {
        mEmptyView.showEmpty(-1, msg);
    }

    @Override
    public void showNetError(String msg, int code) {
        mEmptyView.showError(-1, msg);
    }

    /**
     * Because stopTimer sets the field to null, a new timer is always built here. Its callback
     * copies each tick's value into the row at position and redraws only that row.
     */
    private void startTimer(int position, int time) {
        stopTimer();
        if (callTimer == null) {
            callTimer = new MatchCrossInviteTimer();
        }
        callTimer.setMatchTime(time);
        callTimer.setMatchCrossInviteTimerLisenter(new MatchCrossInviteTimer.MatchCrossInviteTimerLisenter() {
            @Override
            public void onUploadMatchTime(int matchTime) {
                list.get(position).setCountdown_ss(matchTime);
                adapter.notifyItemChanged(position, null);
            }
        });
        callTimer.startMatchTimer();
    }

    /**
     * Setting the field to null is what lets onApply see that no countdown is running.
     */
    private void stopTimer() {
        if (callTimer != null) {
            callTimer.stopMatchTimer();
            callTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        if (callTimer != null && callTimer.isStart()) {
            stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Set by the host; it may stay null, and every call checks for that first.
     */
    private OnInviteListener listener;

    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    /**
     * onApply fires only after the server has accepted the apply and the countdown has started.
     */
    public interface OnInviteListener {
        void onApply(MatchCrossInfo info);
    }
}
