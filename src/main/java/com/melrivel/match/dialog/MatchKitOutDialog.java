/*
 * Shows a full-screen transparent dialog with four kick-out choices (once, hour, day, week) and a
 * cancel action. The Builder inflates the layout in its constructor, stores a listener and a
 * MatchDialogBean, and create() attaches click handlers. Each choice passes the dialog and the
 * current bean to the matching listener method and leaves closing to that listener. Tapping the
 * cancel text or the root view only dismisses. The layout, ids and dialog theme come from
 * com.melrivel.match.R; only the window animation style comes from the imported callkit R.
 */
package com.melrivel.match.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.melrivel.callkit.R;

import java.util.List;

public class MatchKitOutDialog extends Dialog {

    /**
     * Set only by the two-argument constructor. The cast there throws ClassCastException for a
     * non-Activity context.
     */
    private Activity activity;

    public MatchKitOutDialog(Context context) {
        super(context);
    }

    public MatchKitOutDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Unlike the group dialog, show() displays with no check on the Activity's state and then
        // applies the window settings.
        super.show();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height both MATCH_PARENT, plus a fully transparent background, let the
        // layout's own root cover the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The animation style comes from the imported R. The layout and theme come from
        // com.melrivel.match.R.
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(lp);

    }

    @Override
    public void dismiss() {
        // Skips the dismiss while the owning Activity is finishing; with a null activity it always
        // dismisses.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Each callback receives the dialog so the receiver can dismiss it; the choice buttons never
     * dismiss on their own.
     */
    public interface MatchOutDialogLisenter {
        void onClickKitOutOnce(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean);
        void onClickKitOutHour(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean);
        void onClickKitOutDay(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean);
        void onClickKitOutWeek(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean);
    }

    public static class Builder extends MatchDialogBuilder{
        private MatchKitOutDialog dialog;
        private View layout;
        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        private List<MatchLeftRoomInfo> roomInfoList;
        private String roomId;
        public Builder(Context context) {
            dialog = new MatchKitOutDialog(context, com.melrivel.match.R.style.MyDialog);
            // Cancelable from the start, unlike the other match dialog builders. create() sets it
            // again.
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(com.melrivel.match.R.layout.dialog_match_kitout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter iMatchOutDialogLisenter) {
            this.iMatchOutDialogLisenter = iMatchOutDialogLisenter;
            return this;
        }

        /**
         * The click handlers read matchDialogBean from the Builder when tapped, so a bean set even
         * after create() is the one passed on.
         */
        public Builder setMatchBean(MatchDialogBean matchBean) {
            this.matchDialogBean = matchBean;
            return this;
        }
        public MatchKitOutDialog create() {
            View rootView = layout.findViewById(com.melrivel.match.R.id.match_kitout_root_view);
            LinearLayout onceBtn = (LinearLayout) layout.findViewById(com.melrivel.match.R.id.ll_kitout_once);
            LinearLayout hourBtn = (LinearLayout) layout.findViewById(com.melrivel.match.R.id.ll_kitout_hour);
            LinearLayout dayBtn = (LinearLayout) layout.findViewById(com.melrivel.match.R.id.ll_kitout_day);
            LinearLayout weekBtn = (LinearLayout) layout.findViewById(com.melrivel.match.R.id.ll_kitout_week);
            TextView cancelView = (TextView) layout.findViewById(com.melrivel.match.R.id.tv_cancel);
            // A tap on the root that no clickable child takes closes the dialog without any
            // callback.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // With no listener set, the four choice buttons do nothing and the dialog stays open.
            onceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutOnce(dialog,matchDialogBean);
                    }
                }
            });
            hourBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutHour(dialog,matchDialogBean);
                    }
                }
            });
            dayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutDay(dialog,matchDialogBean);
                    }
                }
            });
            weekBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutWeek(dialog,matchDialogBean);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }

}
