/*
 * Shows a full-screen dialog listing turntable draw records. Builder acts as the
 * IMatchTurnRecordView of a MatchTrunRecordPresenter: create() binds the views, sets up the
 * RecyclerView with an empty TurnRecordAdapter and an EmptyDefaultView, then asks the presenter
 * for the list. The presenter answers through onRefreshRecord or onFail, which switch between the
 * record rows, the empty or error state, and the footer view. Tapping retry in the error state
 * fetches the list again.
 */
package com.melrivel.match.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.garsatix.mediator.centercall.turntable.adapter.TurnRecordAdapter;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBuilder;
import com.melrivel.match.module.turntable.iview.IMatchTurnRecordView;
import com.melrivel.match.module.turntable.presenter.MatchTrunRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchTurnRecordDialog extends Dialog {
    private Activity activity;

    public MatchTurnRecordDialog(Context context) {
        super(context);
    }

    public MatchTurnRecordDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // FILL_PARENT = MATCH_PARENT，在API Level 8时已经被废弃
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 防止边框有杂色背景
        getWindow().setWindowAnimations(R.style.transparent_dialog); // 添加动画
        getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        getWindow().setAttributes(localLayoutParams);
    }
    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing())
            return;
        super.dismiss();
    }

    public static class Builder extends MatchDialogBuilder implements IMatchTurnRecordView{
        private MatchTurnRecordDialog dialog;
        private Context mContext;
        private ImageView iv_back;
        private RecyclerView rv_record;
        private View footView;

        private EmptyDefaultView emptyView;
        private View layout_2 = null; // 自定义布局对象
        private MatchTrunRecordPresenter presenter;
        private TurnRecordAdapter adapter;

        public Builder(Context context) {
            this.mContext = context;
            // The Builder's context goes into the theme constructor, so it must be an Activity
            // too.
            dialog = new MatchTurnRecordDialog(context, R.style.transparent_dialog);
            // Kept non-cancelable until create(), which allows the back key but not touches
            // outside.
            dialog.setCancelable(false);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = mInflater.inflate(R.layout.dialog_turn_record, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }


        public MatchTurnRecordDialog create() {
            iv_back = (ImageView) layout_2.findViewById(R.id.iv_back);
            rv_record = (RecyclerView) layout_2.findViewById(R.id.rv_record);
            footView = layout_2.findViewById(R.id.foot_view);

            // The presenter exists before initRecycle, whose retry listener calls it, and fetching
            // starts only after the adapter and empty view exist, so a callback can always reach
            // them.
            presenter = new MatchTrunRecordPresenter(this);
            initRecycle();
            presenter.fetchRecordList();

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the dismiss() override, so nothing happens while the activity
                    // is finishing.
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        private void initRecycle(){
            // One EmptyDefaultView serves both the empty and the error state; its retry fetches
            // again through the same presenter.
            emptyView = new EmptyDefaultView(mContext);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    presenter.fetchRecordList();
                }
            });
            rv_record.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
            // Starts with an empty list; rows arrive only through setNewData in onRefreshRecord.
            adapter = new TurnRecordAdapter(R.layout.item_dialog_turn_record, new ArrayList<TurnRecordBean.RecordInfo>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }

        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> list) {
            // An empty result shows the empty message and hides the footer; the footer is shown
            // only while records are listed.
            if(list.size() == 0){
                emptyView.showEmpty(1, "暂无抽奖记录");
                footView.setVisibility(View.GONE);
            }else{
                // Replaces the adapter's data with the new list in one step.
                adapter.setNewData(list);
                footView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String msg) {
            // The footer is hidden on failure; an empty msg falls back to the view's default error
            // text, otherwise msg itself is shown.
            footView.setVisibility(View.GONE);
            if(TextUtils.isEmpty(msg))
                emptyView.showError(1);
            else
                emptyView.showError(1, msg);
        }
    }
}
