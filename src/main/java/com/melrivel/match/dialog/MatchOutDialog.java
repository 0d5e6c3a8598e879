/*
 * Shows a dialog offering at most two rooms, each a MatchLeftRoomInfo, along with commit and
 * cancel buttons. The room list is either given through setData or fetched by MatchRoomPresenter
 * for the id from setRoomId. The Builder registers itself as the presenter's IRoomListLisenter in
 * create(), so the presenter's onRefreshRoom call brings the loaded list back here. Room taps and
 * commit go to MatchOutDialogLisenter; cancel only dismisses.
 */
package com.melrivel.match.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.matchcall.ui.MatchRoomItemView;

import java.util.List;

public class MatchOutDialog extends Dialog {

    /**
     * Set only by the two-argument constructor, whose cast throws ClassCastException for a
     * non-Activity context. When null, dismiss() always proceeds.
     */
    private Activity activity;

    public MatchOutDialog(Context context) {
        super(context);
    }

    public MatchOutDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(lp);

    }

    @Override
    public void dismiss() {
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    public interface MatchOutDialogLisenter {
        void onClickRoomInfo(MatchOutDialog matchOutDialog, MatchLeftRoomInfo info);

        void onCommit(MatchOutDialog matchOutDialog);
    }

    public static class Builder extends MatchDialogBuilder implements MatchRoomPresenter.IRoomListLisenter{
        private MatchOutDialog dialog;
        private View layout;
        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        /**
         * Each Builder owns its own presenter. The results reach this Builder only after create()
         * registers it.
         */
        private MatchRoomPresenter mMatchRoomPresenter = new MatchRoomPresenter();
        private MatchRoomItemView itemView1;
        private MatchRoomItemView itemView2;
        private TextView tipView;
        private TextView lodingView;

        /**
         * Holds the preset rooms from setData and is replaced by the presenter's list in
         * onRefreshRoom. The room click handlers read it at tap time.
         */
        private List<MatchLeftRoomInfo> roomInfoList;
        private String roomId;

        public Builder(Context context) {
            dialog = new MatchOutDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_out, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter iMatchOutDialogLisenter) {
            this.iMatchOutDialogLisenter = iMatchOutDialogLisenter;
            return this;
        }

        public Builder setRoomId(String roomId){
            this.roomId = roomId;
            return this;
        }

        public Builder setData(List<MatchLeftRoomInfo> roomInfoList){
            this.roomInfoList = roomInfoList;
            return this;
        }

        public MatchOutDialog create() {
            // Registration comes before the fetch further down, so the presenter has a listener
            // when onRefreshRoom is called.
            mMatchRoomPresenter.setiIRoomListLisenter(this);
            itemView1 = (MatchRoomItemView) layout.findViewById(R.id.item_room_view_1);
            itemView2 = (MatchRoomItemView) layout.findViewById(R.id.item_room_view_2);
            tipView = (TextView) layout.findViewById(R.id.match_out_tip_view);
            lodingView = (TextView) layout.findViewById(R.id.match_out_loding_view);

            Button commitBtn = (Button) layout.findViewById(R.id.match_out_commit_btn);
            Button cancelBtn = (Button) layout.findViewById(R.id.match_out_cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            itemView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first room view needs at least one room and the second at least two.
                    // With a one-room list, a tap on the second view does nothing.
                    if(iMatchOutDialogLisenter!=null && roomInfoList!=null && roomInfoList.size()>0){
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog,roomInfoList.get(0));
                    }
                }
            });
            itemView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iMatchOutDialogLisenter!=null && roomInfoList!=null && roomInfoList.size()>1){
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog,roomInfoList.get(1));
                    }
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commit does not dismiss; the listener closes the dialog through the instance
                    // it receives.
                    if(iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onCommit(dialog);
                    }
                }
            });
            // Without preset rooms, load them; onRefreshRoom fills the views once loaded
            if(roomInfoList!=null && roomInfoList.size()>0){
                refreshRooms();
            }else{
                // The fetch uses the id from setRoomId, which is null if it was never set. The tip
                // stays hidden until rooms arrive, while the loading view keeps its layout state.
                mMatchRoomPresenter.fetchLeftRoomList(roomId);
                tipView.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Callers reach this only with a non-empty list. One room shows the first view only. Two
         * or more show the first two, so with 5 rooms only indices 0 and 1 appear.
         */
        private void refreshRooms(){
            tipView.setVisibility(View.VISIBLE);
            if(roomInfoList.size() == 1){
                itemView1.setVisibility(View.VISIBLE);
                itemView2.setVisibility(View.GONE);
                itemView1.showData(roomInfoList.get(0));
            }else if(roomInfoList.size()>1){
                itemView1.setVisibility(View.VISIBLE);
                itemView2.setVisibility(View.VISIBLE);
                itemView1.showData(roomInfoList.get(0));
                itemView2.showData(roomInfoList.get(1));
            }

        }

        @Override
        public void onRefreshRoom() {
            // The loading view is hidden whatever the result. A null or empty list hides the tip
            // and leaves the room views as the layout has them.
            lodingView.setVisibility(View.GONE);
            // The presenter's list replaces any rooms given through setData.
            roomInfoList = mMatchRoomPresenter.getLeftRoomList();
            if(roomInfoList!=null && roomInfoList.size()>0){
               refreshRooms();
            }else{
                tipView.setVisibility(View.GONE);
            }
        }
    }

}
