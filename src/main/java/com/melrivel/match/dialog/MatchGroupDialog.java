/*
 * Shows a dialog that lists a group's members and offers a join button. The Builder inflates the
 * layout in its constructor; its setters store the room id, the member list and the listener;
 * create() then wires a vertical RecyclerView with MatchGroupAdapter, shows the join tip by user
 * type and sets up the click handlers. show() displays the window only while the owning Activity
 * is set and not finishing. dismiss() is skipped once that Activity is finishing.
 */
package com.melrivel.match.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.group.GroupMemberInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.adapter.MatchGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchGroupDialog extends Dialog {

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, so show() never displays the dialog, while dismiss() always goes through.
     */
    private Activity activity;

    public MatchGroupDialog(Context context) {
        super(context);
    }

    public MatchGroupDialog(Context context, int theme) {
        super(context, theme);
        // The cast throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
            // The attributes are applied after super.show(): centered, full width, content height,
            // and the decor padding cleared so the layout reaches the screen edges.
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.gravity = Gravity.CENTER;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // A null activity lets the dismiss through. A finishing one skips it.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    public interface MatchGroupDialogClickLisener {
        void joinGroup(MatchGroupDialog matchGroupDialog, String roomId);
    }

    public static class Builder extends MatchDialogBuilder {
        private MatchGroupDialog dialog;
        private View layout;
        private Context mContext;
        private CallEnums.CallModeType callModeType;
        private MatchGroupDialogClickLisener matchGroupDialogClickLisener;
        private String groupId;
        /**
         * Starts empty so create() has a list even if setGroupMembers is never called.
         * setGroupMembers may replace it with null.
         */
        private List<GroupMemberInfo> list = new ArrayList<>();

        public Builder(Context context) {
            this.mContext = context;
            dialog = new MatchGroupDialog(context, R.style.MyDialog);
            // The dialog stays non-cancelable until create() enables both back-press and
            // outside-touch cancelling.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_group, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        }


        /**
         * Must be called before create(). The adapter keeps the list reference passed at that
         * point, and the room id is read when join is tapped.
         */
        public Builder setGroupMembers(String matchRoomId, List<GroupMemberInfo> members) {
            this.groupId = matchRoomId;
            this.list = members;
            return this;
        }

        public Builder setCallModeType(CallEnums.CallModeType type) {
            this.callModeType = type;
            return this;
        }

        public Builder setMatchGroupDialogListener(MatchGroupDialogClickLisener matchGroupDialogClickLisener) {
            this.matchGroupDialogClickLisener = matchGroupDialogClickLisener;
            return this;
        }

        @SuppressLint("WrongViewCast")
        public MatchGroupDialog create() {
            RecyclerView rc_group = (RecyclerView) layout.findViewById(R.id.rc_group);
            LinearLayout join_group_btn = (LinearLayout) layout.findViewById(R.id.join_group_btn);
            TextView tv_join_tip = (TextView) layout.findViewById(R.id.tv_join_tip);
            View view_black = layout.findViewById(R.id.view_black);
            // A tap on the view_black area closes the dialog without calling the listener.
            view_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            rc_group.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            MatchGroupAdapter matchGroupAdapter = new MatchGroupAdapter(R.layout.item_match_group_list, list);
            rc_group.setAdapter(matchGroupAdapter);

            // The join tip is visible only for UserType.NOMAL_USER; every other user type hides
            // it.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                tv_join_tip.setVisibility(View.VISIBLE);
            } else {
                tv_join_tip.setVisibility(View.GONE);
            }
            join_group_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs. The callback gets the room
                    // id from setGroupMembers, or null if that was never called.
                    dialog.dismiss();
                    if (matchGroupDialogClickLisener != null) {
                        matchGroupDialogClickLisener.joinGroup(dialog, groupId);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

}
