/*
 * Full-screen dialog showing a title and a vertical list of MatchSortBean entries, both read from
 * its arguments, with a back view that closes it. The list is cast from a Serializable argument.
 * Callers must therefore store it under "data" as a serializable List of MatchSortBean.
 */
package com.melrivel.match.module.guard.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.melrivel.match.R;
import com.melrivel.match.module.guard.adapter.MatchGuardianAdapter;

import java.util.List;

/**
 * The guardian ranking of one user in a room: arguments "title" (whose guardians) and "data" (the
 * ranked list).
 */
public class MatchGuardianDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title, full-screen style is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_guardian, container, false);
        TextView titleView = view.findViewById(R.id.match_guardian_title_view);
        RecyclerView recyclerView = view.findViewById(R.id.match_guardian_recycler_view);
        Bundle bundle = getArguments();
        // Stays null when there are no arguments, and the adapter then receives a null list.
        List<MatchSortBean> list = null;
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
            // This is an unchecked cast, hence the suppression on the method. Because generics are
            // erased, a wrong element type fails only when a row binds.
            list = (List<MatchSortBean>) bundle.getSerializable("data");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MatchGuardianAdapter(R.layout.item_match_guardian, list));
        view.findViewById(R.id.match_guardian_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
