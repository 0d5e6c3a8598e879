/*
 * Hosts the chat tab, where two tab buttons switch one container between the private conversation
 * list and the group list. Two more buttons open the friends page and the recent-visitors flow.
 * Each list is a child fragment created on first use and after that only shown or hidden, so it
 * keeps its state across tab switches. The recent-visitors flow goes through RecentVipModule's VIP
 * dialog. If the user leaves to pay, isStartPayVip records it, and checkRecentPayStatus retries
 * the flow when it is called later.
 */
package com.garsatix.chatim.chat.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.recent.RecentVipModule;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.FocusEvent;
import com.melrivel.sleep.module.chat.adapter.ConversationListAdapterEx;
import com.melrivel.sleep.module.chat.fragment.ChatListFragment;
import com.melrivel.sleep.module.chat.adapter.GroupConversatioinAdapterEx;
import com.melrivel.sleep.module.chat.fragment.GroupChatListFragment;
import com.melrivel.sleep.module.friend.page.FriendActivity;

import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;

/**
 * 聊天页（主页第 4 个 tab）：单聊会话列表、群聊列表，好友（关注、喜欢我、群组）和最近访客入口
 */
public class ChatMainFragment extends BaseFragment {
    /**
     * Created lazily by showTab and kept after that; null means that list has not been added yet.
     */
    private ChatListFragment mChatListFragment;
    private GroupChatListFragment mGroupChatListFragment;
    private TextView mMessageTab;
    private TextView mGroupTab;
    /** 是否去开通了 VIP（看最近访客），回到本页时检查 */
    private boolean isStartPayVip = false;

    public static ChatMainFragment newInstance() {
        return new ChatMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_chat_main;
    }

    @Override
    public void initUiAndListener(View view) {
        setToolBarVisible(View.GONE);
        mMessageTab = view.findViewById(R.id.chat_tab_message);
        mGroupTab = view.findViewById(R.id.chat_tab_group);
        mMessageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        mGroupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        view.findViewById(R.id.chat_friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FriendActivity.class);
            }
        });
        view.findViewById(R.id.chat_recent_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecentVisitor();
            }
        });
        // Starts on the private list, which also creates it; the group list is not built until its
        // tab is first tapped.
        showTab(0);
    }

    /**
     * Gives a conversationlist URI with a single query parameter, named by the type's getName()
     * and set to false, so each list gets its own type key.
     */
    private static Uri listUri(Conversation.ConversationType type) {
        return Uri.parse("rong://conversationlist").buildUpon()
                .appendQueryParameter(type.getName(), "false").build();
    }

    /**
     * Any index other than 0 selects the group list. The tabs' selected state is set first. Then
     * the chosen list is created if needed, and every child fragment in the manager is shown or
     * hidden, so only the chosen one stays visible.
     */
    private void showTab(int index) {
        mMessageTab.setSelected(index == 0);
        mGroupTab.setSelected(index == 1);
        Fragment show;
        if (index == 0) {
            if (mChatListFragment == null) {
                mChatListFragment = new ChatListFragment();
                mChatListFragment.setAdapter(new ConversationListAdapterEx(getActivity()));
                mChatListFragment.setUri(listUri(Conversation.ConversationType.PRIVATE));
                // commitNow runs the add at once, so the loop below already finds the new fragment
                // in getFragments() and shows it.
                getChildFragmentManager().beginTransaction().add(R.id.chat_list_container, mChatListFragment).commitNowAllowingStateLoss();
            }
            show = mChatListFragment;
        } else {
            if (mGroupChatListFragment == null) {
                mGroupChatListFragment = new GroupChatListFragment();
                mGroupChatListFragment.setAdapter(new GroupConversatioinAdapterEx(getActivity()));
                mGroupChatListFragment.setUri(listUri(Conversation.ConversationType.GROUP));
                getChildFragmentManager().beginTransaction().add(R.id.chat_list_container, mGroupChatListFragment).commitNowAllowingStateLoss();
            }
            show = mGroupChatListFragment;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment == show) {
                getChildFragmentManager().beginTransaction().show(fragment).commitNowAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    /** 最近访客：VIP 直接看，非 VIP 先开通 */
    private void openRecentVisitor() {
        // The 2 is passed to RecentVipModule unchanged; which callback fires, and when, is decided
        // there.
        RecentVipModule.newInstance().showChatVipDialog(getActivity(), 2, new ChatVipDialog.OnPayListener() {
            @Override
            public void startPay() {
                isStartPayVip = true;
            }

            @Override
            public void hasVip() {
                // Clears the pending flag so a later checkRecentPayStatus does nothing, then hides
                // the dialog and opens the visitor list.
                isStartPayVip = false;
                RecentVipModule.newInstance().hiddenChatVipDialog();
                RouterUtil.openActivityByRouter(getActivity(), RouterConstants.RECENT_VISITOR_LIST_ACTIVITY);
            }
        });
    }

    /**
     * 从开通 VIP 页回来：关掉弹窗，已是 VIP 就打开最近访客
     */
    public void checkRecentPayStatus() {
        // The flag is cleared before openRecentVisitor runs, so the retry happens once per trip to
        // the VIP page unless startPay sets it again.
        if (isStartPayVip) {
            isStartPayVip = false;
            RecentVipModule.newInstance().hiddenChatVipDialog();
            openRecentVisitor();
        }
    }

    /** App 回到前台：刷新会话列表顶部的关注动态 */
    public void onForeGround() {
        // Posted under FocusEvent.TAG, so only subscribers registered for that tag receive it.
        EventBus.getDefault().post(new FocusEvent(), FocusEvent.TAG);
    }
}
