/*
 * Builds a two-tab chat panel once and then reuses it. The first onCreateView inflates the layout,
 * creates the private and group conversation list fragments inside a ViewPager, and links two text
 * tabs to the pages. Later calls return the same root view. A tab click sets the page and a page
 * change sets which tab is selected, so the two stay in step whichever one the user touches. The
 * chat module has to be set before the first onCreateView, because that is the only time it is
 * handed to the two list fragments.
 */
package com.melrivel.match.module.chat.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.module.chat.adapter.MatchConversationListAdapterEx;
import com.melrivel.match.module.chat.adapter.MatchGroupConversatioinAdapterEx;
import com.melrivel.match.module.chat.iview.IMatchChatModule;
import com.melrivel.match.module.userlist.adapter.MatchFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * The chat panel of a room: page 0 private chats, page 1 group chats. Opening a conversation from
 * either goes to the room's chat module.
 */
public class MatchChatMainFragment extends Fragment {

    /**
     * Passed on to both list fragments when the view is first built, and never again after that.
     */
    private IMatchChatModule iMatchChatModule;
    /**
     * Caches the root view so the pager and its fragments are built only once for each instance of
     * this fragment.
     */
    private View mRootView;

    public static MatchChatMainFragment newInstance() {
        return new MatchChatMainFragment();
    }

    /**
     * Call this before the view is first created. A later call is not passed on to list fragments
     * that already exist.
     */
    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached root is first removed from its old parent. A view can have
        // only one parent, and adding it to the new container would otherwise throw.
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.match_chat_main_fragment, container, false);
        final TextView chatTab = mRootView.findViewById(R.id.match_chat_tab);
        final TextView groupTab = mRootView.findViewById(R.id.match_group_tab);
        final ViewPager viewPager = mRootView.findViewById(R.id.match_chat_viewpager);

        // Both list fragments get the same chat module and an adapter for their own type, so
        // opening a conversation from either tab reaches the same module.
        MatchChatListFragment chatListFragment = new MatchChatListFragment();
        chatListFragment.setIMatchChatModule(iMatchChatModule);
        chatListFragment.setAdapter(new MatchConversationListAdapterEx(getActivity()));
        chatListFragment.setUri(listUri(Conversation.ConversationType.PRIVATE));
        MatchGroupChatListFragment groupChatListFragment = new MatchGroupChatListFragment();
        groupChatListFragment.setIMatchChatModule(iMatchChatModule);
        groupChatListFragment.setAdapter(new MatchGroupConversatioinAdapterEx(getActivity()));
        groupChatListFragment.setUri(listUri(Conversation.ConversationType.GROUP));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(chatListFragment);
        fragments.add(groupChatListFragment);
        // Using the child fragment manager makes this fragment the owner of the list fragments, so
        // they follow its lifecycle.
        viewPager.setAdapter(new MatchFragmentAdapter(getChildFragmentManager(), fragments));
        // Selects exactly one tab for each page. With only two pages, positions 0 and 1 cover
        // every case.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                chatTab.setSelected(position == 0);
                groupTab.setSelected(position == 1);
            }
        });
        // The listener fires only when the page changes, so the tab for the starting page is
        // marked here.
        chatTab.setSelected(true);
        chatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        groupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        return mRootView;
    }

    /** the conversations a tab lists: the room's private chats, or its groups */
    private static Uri listUri(Conversation.ConversationType type) {
        return Uri.parse("rong://conversationlist").buildUpon().appendQueryParameter(type.getName(), "false").build();
    }
}
