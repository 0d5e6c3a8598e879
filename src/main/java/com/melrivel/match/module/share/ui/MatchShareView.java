/*
 * Share action sheet built on PopActionSheet. initChildView inflates match_share_layout, changes
 * three labels and shows a fourth for MARK_USER users, and sends taps on the friend and circle
 * frames to the MatchShareViewLisenter. Overriding dismiss reports every close to that listener so
 * the owner can track whether the sheet is visible.
 */
package com.melrivel.match.module.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.match.R;

public class MatchShareView extends PopActionSheet implements View.OnClickListener {
    /**
     * May be null; the owner clears it on recycle, so every call checks it first.
     */
    private MatchShareViewLisenter iMatchShareViewLisenter;

    public void setMatchShareViewLisenter(MatchShareViewLisenter iMatchShareViewLisenter) {
        this.iMatchShareViewLisenter = iMatchShareViewLisenter;
    }

    public MatchShareView(Context context) {
        super(context);
    }

    @Override
    protected void initChildView(Context context, ViewGroup rootView) {
        // Inflating with a parent attaches the layout and returns rootView, so lookups on view and
        // on rootView search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.match_share_layout, rootView);
        RelativeLayout rl_root_view = (RelativeLayout) rootView.findViewById(R.id.match_share_root_view);
        // Setting a listener makes the root clickable, so taps on it are consumed by the empty
        // onClick below.
        rl_root_view.setOnClickListener(this);
        TextView text1 = (TextView) view.findViewById(R.id.match_share_text_1);
        TextView text2 = (TextView) view.findViewById(R.id.match_share_text_2);
        TextView text3 = (TextView) view.findViewById(R.id.match_share_text_3);
        TextView text5 = (TextView) view.findViewById(R.id.match_share_text_5);
        FrameLayout frameLayoutFriend = (FrameLayout) rootView.findViewById(R.id.match_friend_share_view);
        FrameLayout frameLayoutCircle = (FrameLayout) rootView.findViewById(R.id.match_circle_share_view);
        // Other user types keep the layout's own texts and leave text5 as the layout sets it.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            text1.setText("好友充值得");
            text2.setText("20%分成收益");
            text3.setText("好友注册得");
            text5.setVisibility(View.VISIBLE);
        }
        frameLayoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchShareViewLisenter != null)
                    iMatchShareViewLisenter.onShareFriend();
            }
        });
        frameLayoutCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchShareViewLisenter != null)
                    iMatchShareViewLisenter.onShareCircle();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismiss() {
        // Fires on every close, including one the owner starts, after the base sheet has closed.
        super.dismiss();
        if (iMatchShareViewLisenter != null) {
            iMatchShareViewLisenter.onDismiss();
        }
    }

    /**
     * Implemented by MatchShareModule; onDismiss is its only way to learn the sheet closed.
     */
    public interface MatchShareViewLisenter {
        /**
         * 点击分享给好友
         */
        void onShareFriend();

        /**
         * 点击分享朋友圈
         */
        void onShareCircle();

        /**
         * 关闭分享窗口
         *
         */
        void onDismiss();
    }


}
