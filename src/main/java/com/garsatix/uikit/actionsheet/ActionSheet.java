/*
 * Bottom pop-up menu that lists ActionSheetBean rows in a vertical RecyclerView above a cancel
 * button. The base-class constructor calls initChildView, which inflates the layout, creates the
 * adapter over an internal list and forwards item taps to the optional listener. The show
 * overloads then refill that list and display the sheet. Tapping cancel dismisses it; tapping an
 * item only notifies the listener and does not dismiss on its own.
 */
package com.garsatix.uikit.actionsheet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.actionsheet.adapter.ActionSheetAdapter;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends PopActionSheet implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ActionSheetAdapter mActionSheetAdapter;
    /**
     * These fields are assigned inside initChildView, which runs during the superclass constructor
     * before this class's field initializers. Giving any of them an initializer would overwrite
     * the views and list set there.
     */
    private List<ActionSheetBean> mListInfoItem;
    private Button cancelBtn;
    private ActionSheetOnClickLisenter iActionSheetOnClickLisenter;
    /**
     * Caller-supplied value stored for getPosition. It is -1 until the three-argument show sets
     * it, and the one-argument show leaves it unchanged.
     */
    private int position = -1;

    public ActionSheet(Context context) {
        super(context);
    }

    public void setiActionSheetOnClickLisenter(
            ActionSheetOnClickLisenter iActionSheetOnClickLisenter) {
        this.iActionSheetOnClickLisenter = iActionSheetOnClickLisenter;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void initChildView(Context context, ViewGroup containerView) {
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_layout, containerView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.action_sheet_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        mListInfoItem = new ArrayList<>();
        mActionSheetAdapter = new ActionSheetAdapter(R.layout.item_action_sheet, mListInfoItem);

        mRecyclerView.setAdapter(mActionSheetAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        cancelBtn = (Button) view.findViewById(R.id.action_cancel_btn);

        cancelBtn.setOnClickListener(this);
        mActionSheetAdapter.setiActionSheetAdapterLisenter(new ActionSheetAdapter.ActionSheetAdapterLisenter() {
            @Override
            public void onClickItem(ActionSheetBean actionSheetBean) {
                if (iActionSheetOnClickLisenter != null) {
                    iActionSheetOnClickLisenter.onActionSheetItem(actionSheetBean);
                }
            }
        });
    }

    public void show(List<ActionSheetBean> actionSheetList) {
        // Clears the list handed to the adapter, then appends the new rows, so only these are
        // shown. The color stays whatever an earlier setColor left, by default the grey.
        mListInfoItem.clear();
        mActionSheetAdapter.addData(actionSheetList);
        super.show();
    }

    public void show(List<ActionSheetBean> actionSheetList, int color, int position) {
        this.position = position;
        mListInfoItem.clear();
        mActionSheetAdapter.setColor(color);
        mActionSheetAdapter.addData(actionSheetList);
        super.show();
    }

    /**
     * Appends without clearing, so these rows follow the ones already shown.
     */
    public void addItems(List<ActionSheetBean> mListInfoItem) {
        this.mActionSheetAdapter.addData(mListInfoItem);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.action_cancel_btn) {
            dismiss();
        }
    }

    public interface ActionSheetOnClickLisenter {
        void onActionSheetItem(ActionSheetBean actionSheetBean);
    }
}
