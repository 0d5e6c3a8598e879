/*
 * Full-screen dialog with two tabs over a ViewPager: the invite page lists rooms to apply to, and
 * the received page lists incoming applications. onCreateView builds both pages from the roomId
 * argument. Apply taps pass straight to the listener, while accept taps pass to the listener and
 * then close the dialog. The received page reports its count, which is appended to the second
 * tab's label. refreshList lets the room reload that page when a new application arrives.
 */
package com.melrivel.match.module.cross.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.melrivel.match.R;
import com.melrivel.match.module.cross.fragment.MatchCrossInviteFragment;
import com.melrivel.match.module.cross.fragment.MatchCrossReceivedFragment;
import com.melrivel.match.module.userlist.adapter.MatchFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cross-room link list of a video room: page 0 the rooms this room can apply to, page 1 the
 * applications it has received. Applying and accepting are handed to the room.
 */
public class MatchCrossListDialog extends DialogFragment {

    /**
     * May be null; then applying does nothing, and accepting only closes the dialog.
     */
    private OnMatchPKDialogClickListener listener;
    /**
     * Kept so refreshList can reach the received page; it stays null until onCreateView has run.
     */
    private MatchCrossReceivedFragment receivedFragment;

    /**
     * The room id travels in the arguments bundle, so it is still there if the fragment is
     * recreated.
     */
    public static MatchCrossListDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        MatchCrossListDialog dialog = new MatchCrossListDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnMatchPKDialogClickListener(OnMatchPKDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_cross_list, container, false);
        // Without arguments, both pages are built with a null room id.
        String roomId = getArguments() != null ? getArguments().getString("roomId") : null;
        final TextView inviteTab = view.findViewById(R.id.match_cross_invite_tab);
        final TextView receivedTab = view.findViewById(R.id.match_cross_received_tab);
        final ViewPager viewPager = view.findViewById(R.id.match_cross_viewpager);

        MatchCrossInviteFragment inviteFragment = MatchCrossInviteFragment.newInstance(roomId);
        inviteFragment.setOnInviteListener(new MatchCrossInviteFragment.OnInviteListener() {
            @Override
            public void onApply(MatchCrossInfo info) {
                if (listener != null) {
                    listener.onApplyCross(info);
                }
            }
        });
        receivedFragment = MatchCrossReceivedFragment.newInstance(roomId);
        receivedFragment.setOnPKListener(new MatchCrossReceivedFragment.OnPKListener() {
            @Override
            public void onInviteSize(int size) {
                // A count of 3 shows the received label followed by "(3)".
                receivedTab.setText(getString(R.string.match_cross_received) + "(" + size + ")");
            }

            @Override
            public void onAccept(MatchCrossInfo info) {
                if (listener != null) {
                    listener.onAcceptCross(info);
                }
                // Closes after accepting, whether or not a listener is set.
                dismiss();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(inviteFragment);
        fragments.add(receivedFragment);
        // Uses the child fragment manager because the pages live inside this dialog fragment. Page
        // order follows the list: 0 is invite, 1 is received.
        viewPager.setAdapter(new MatchFragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps the tab highlight in step with the page. Tab taps only change the page, and the
        // highlight follows through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                inviteTab.setSelected(position == 0);
                receivedTab.setSelected(position == 1);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is selected by hand.
        inviteTab.setSelected(true);
        inviteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        receivedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        return view;
    }

    /**
     * Reloads the received applications (a new one has come in).
     */
    public void refreshList() {
        // isAdded drops refresh calls that arrive before the page is attached or after it has been
        // removed.
        if (receivedFragment != null && receivedFragment.isAdded()) {
            receivedFragment.refresh();
        }
    }

    public interface OnMatchPKDialogClickListener {
        void onApplyCross(MatchCrossInfo crossInfo);

        void onAcceptCross(MatchCrossInfo crossInfo);
    }
}
