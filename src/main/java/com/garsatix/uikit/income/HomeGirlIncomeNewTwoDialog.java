/*
 * Shows a dialog that offers one active host at a time from the list in the given bean, with
 * buttons for a normal video call, a private video call, moving to the next host, and closing.
 * mIndex picks the shown host. showCurrent sets the invitation text and tells the listener, once
 * from the constructor and again after each move. mClicked records whether a call button was
 * pressed, and the dismiss listener reports it with the host shown at that moment.
 */
package com.garsatix.uikit.income;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * Active hosts invite the user to a call, one at a time from the list: a normal or a private
 * video call with the one shown, the next one (change), or close. The listener hears each host
 * shown and, when the dialog goes away, whether a call was chosen.
 */
public class HomeGirlIncomeNewTwoDialog extends Dialog {

    /**
     * Callbacks on the caller's side. The call buttons pass the dialog and the whole bean but do
     * not dismiss it themselves, so closing after a call choice is left to the listener.
     */
    public interface OnGirlIncomeListener {
        void dialogShow(ActiveGirlBean.GirlListInfo info);

        void dialogDismiss(boolean clickDialog, ActiveGirlBean.GirlListInfo info);

        void closeClick(HomeGirlIncomeNewTwoDialog dialog);

        void changeClick(ActiveGirlBean.GirlListInfo info, boolean isLast);

        void callNormalClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean activeGirlBean);

        void callPrivateClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean activeGirlBean);
    }

    private final ActiveGirlBean mGirl;
    private final TextView mInfo;
    /**
     * Position of the shown host in the list. It starts at 0 and only rises, by one per change
     * tap, and never passes the last index when the list has entries.
     */
    private int mIndex;
    /**
     * Set by either call button and never cleared, so any later dismiss reports true.
     */
    private boolean mClicked;

    public HomeGirlIncomeNewTwoDialog(Context context, final ActiveGirlBean girl, final OnGirlIncomeListener listener) {
        super(context, R.style.MyDialog);
        mGirl = girl;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.base_dialog_bg);
        int pad = ScreenUtils.dip2px(context, 16);
        root.setPadding(pad, pad, pad, pad);
        mInfo = new TextView(context);
        mInfo.setGravity(Gravity.CENTER);
        mInfo.setTextSize(16);
        root.addView(mInfo);
        root.addView(button(context, "视频聊天", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClicked = true;
                listener.callNormalClick(HomeGirlIncomeNewTwoDialog.this, mGirl);
            }
        }));
        root.addView(button(context, "私密视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClicked = true;
                listener.callPrivateClick(HomeGirlIncomeNewTwoDialog.this, mGirl);
            }
        }));
        root.addView(button(context, "换一个", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLast is worked out before the index moves. With 3 hosts, three taps report
                // (host0, false), (host1, false) and (host2, true), and the third tap leaves host
                // 2 shown. With an empty list, count() - 1 is -1, so isLast is true, current() is
                // null and nothing moves.
                listener.changeClick(current(), mIndex >= count() - 1);
                if (mIndex < count() - 1) {
                    mIndex++;
                    showCurrent(listener);
                }
            }
        }));
        root.addView(button(context, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClick comes before dismiss, so the dismiss listener fires after it, with
                // mClicked still false unless a call button was pressed earlier.
                listener.closeClick(HomeGirlIncomeNewTwoDialog.this);
                dismiss();
            }
        }));
        setContentView(root, new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every way the dialog goes away, including a back press and a dismiss
                // called by the listener, and reports the host shown at that moment.
                listener.dialogDismiss(mClicked, current());
            }
        });
        // Runs in the constructor after the views and the dismiss listener are set, so dialogShow
        // for the first host reaches the listener before the dialog is shown.
        showCurrent(listener);
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 44)));
        view.setOnClickListener(click);
        return view;
    }

    private int count() {
        // Zero when the bean or its data is missing, which makes current() return null instead of
        // reading the list.
        return mGirl == null || mGirl.getData() == null ? 0 : mGirl.getData().getGirl_list().size();
    }

    private ActiveGirlBean.GirlListInfo current() {
        // Null when the index is not below count, so with an empty list every listener call gets
        // null.
        return mIndex < count() ? mGirl.getData().getGirl_list().get(mIndex) : null;
    }

    private void showCurrent(OnGirlIncomeListener listener) {
        ActiveGirlBean.GirlListInfo info = current();
        // The per-minute price is appended only when a host is current. For example, a video price
        // of 60 reads 她邀请你视频聊天（60金币/分钟）.
        mInfo.setText(info == null ? "她邀请你视频聊天" : "她邀请你视频聊天（" + info.getVideo_price() + "金币/分钟）");
        listener.dialogShow(info);
    }
}
