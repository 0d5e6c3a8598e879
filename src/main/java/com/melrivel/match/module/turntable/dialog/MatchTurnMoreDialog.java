/*
 * Shows a full-screen dialog where the user picks who gets the turntable gift (the match user or
 * the girl user) and how many draws to buy (1, 10 or 30), then reports the choice through
 * MoreDialogListener. Builder collects users, turn info, title and listener through chained
 * setters, and create(context) binds the views, applies defaults and wires the click handlers.
 * Those handlers only change the Builder fields selectType and count, which the send button reads
 * at click time. Prices come from the add-count gift in the turn info, multiplied by the draw
 * count.
 */
package com.melrivel.match.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBuilder;

public class MatchTurnMoreDialog extends Dialog {
    private Activity activity;

    public MatchTurnMoreDialog(Context context) {
        // With this constructor activity stays null, so dismiss() never skips.
        super(context);
    }

    public MatchTurnMoreDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), while the window is showing; MATCH_PARENT on
        // both axes with zero decor padding and a transparent background makes the dialog cover
        // the whole screen.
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
        // Dismissing is skipped while the host activity is finishing, so the close button does
        // nothing in that state.
        if (activity != null && activity.isFinishing())
            return;
        super.dismiss();
    }

    /**
     * 弹窗监听代理
     */
    public interface MoreDialogListener {

        /**
         * 赠送转盘赠品
         * @param num
         * @param info
         */
        void onSendTurnGift(int num, TurnRoomUserInfo info, GiftBean.Data data);
    }

    /**
     * Builder owns the dialog made in its constructor; call the setters before create(), because
     * create() reads the fields once and later setter calls change no views.
     */
    public static class Builder extends MatchDialogBuilder {
        private MatchTurnMoreDialog dialog;
        private MoreDialogListener listener;

        private TextView tv_title;
        private ImageView iv_close;
        private TextView tv_tip;
        private RelativeLayout rl_match_view;
        private ImageView match_image_view;
        private ImageView match_check_view;
        private TextView match_name_view;
        private RelativeLayout rl_girl_view;
        private ImageView girl_image_view;
        private ImageView girl_check_view;
        private TextView girl_name_view;
        private LinearLayout ll_draw_one;
        private LinearLayout ll_draw_ten;
        private LinearLayout ll_draw_thirty;
        private TextView tv_price_one;
        private TextView tv_price_ten;
        private TextView tv_price_thirty;
        private ImageView iv_send_gift;


        /**
         * Read both for the tip and prices in create() and for the gift passed on send.
         */
        private TurnTableInfoBean infoBean;
        private View layout_2 = null; // 自定义布局对象
        private String mTitleText = "";
        private TurnRoomUserInfo matchUser;
        private TurnRoomUserInfo girlUser;
        /**
         * Recipient picked in the dialog: 0 means matchUser, 1 means girlUser; create() resets it
         * from girlUser.
         */
        private int selectType = 0;// 0-红娘 1-女生
        /**
         * Draws to buy, one of 1, 10 or 30; create() resets it to 1.
         */
        private int count = 1;//抽奖次数


        public Builder(Activity activity) {
            dialog = new MatchTurnMoreDialog(activity, R.style.transparent_dialog);
            // Not cancelable while building; create() later allows the back key but not touches
            // outside.
            dialog.setCancelable(false);
            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = mInflater.inflate(R.layout.dialog_turn_more, null);
            // create() later sets this same view again with setContentView.
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        /**
         * 设置主播和红娘信息
         */
        public Builder setMatchInfo(TurnRoomUserInfo user, TurnRoomUserInfo girlUser){
            // Either user may be null; create() hides the row of a user that is null or has an
            // empty id.
            this.matchUser = user;
            this.girlUser = girlUser;
            return this;
        }

        /**
         * 设置转盘信息
         */
        public Builder setTurnInfo(TurnTableInfoBean info){
            this.infoBean = info;
            return this;
        }

        // 标题
        public Builder setTitle(String title) {
            this.mTitleText = title;
            return this;
        }

        public Builder setOnMoreDialogListener(MoreDialogListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Binds every view from layout_2 by id; the context passed in is used only to load the
         * avatars.
         */
        public MatchTurnMoreDialog create(final Context context) {
            tv_title = (TextView) layout_2.findViewById(R.id.tv_title);
            iv_close = (ImageView) layout_2.findViewById(R.id.iv_close);
            tv_tip = (TextView) layout_2.findViewById(R.id.tv_tip);
            rl_match_view = (RelativeLayout) layout_2.findViewById(R.id.rl_match_view);
            match_image_view = (ImageView) layout_2.findViewById(R.id.match_image_view);
            match_check_view = (ImageView) layout_2.findViewById(R.id.match_check_view);
            match_name_view = (TextView) layout_2.findViewById(R.id.match_name_view);
            rl_girl_view = (RelativeLayout) layout_2.findViewById(R.id.rl_girl_view);
            girl_image_view = (ImageView) layout_2.findViewById(R.id.girl_image_view);
            girl_check_view = (ImageView) layout_2.findViewById(R.id.girl_check_view);
            girl_name_view = (TextView) layout_2.findViewById(R.id.girl_name_view);
            ll_draw_one = (LinearLayout) layout_2.findViewById(R.id.ll_draw_one);
            ll_draw_ten = (LinearLayout) layout_2.findViewById(R.id.ll_draw_ten);
            ll_draw_thirty = (LinearLayout) layout_2.findViewById(R.id.ll_draw_thirty);
            tv_price_one = (TextView) layout_2.findViewById(R.id.tv_price_one);
            tv_price_ten = (TextView) layout_2.findViewById(R.id.tv_price_ten);
            tv_price_thirty = (TextView) layout_2.findViewById(R.id.tv_price_thirty);
            iv_send_gift = (ImageView) layout_2.findViewById(R.id.iv_send_gift);

            // 标题
            if (TextUtils.isEmpty(mTitleText))
                tv_title.setText("获取更多抽奖券");
            else
                tv_title.setText(mTitleText);

            // distroy
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the dismiss() override, so it does nothing while the activity
                    // is finishing.
                    dialog.dismiss();
                }
            });

            // 主播信息
            if (matchUser != null && !TextUtils.isEmpty(matchUser.getUserId())) {
                // The row is shown only for a user with a non-empty id, the same test used for the
                // default selection below.
                rl_match_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, matchUser.getUserHead(), match_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                match_name_view.setText(matchUser.getUserName());
            }else{
                rl_match_view.setVisibility(View.GONE);
            }

            // 联系情侣信息
            if (girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())) {
                rl_girl_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, girlUser.getUserHead(), girl_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                girl_name_view.setText(girlUser.getUserName());
            }else{
                rl_girl_view.setVisibility(View.GONE);
            }

            // 默认礼物接收者，有效状态：已绑定情侣，默认选中情侣，反之选中主播
            if(girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())){
                // 选中情侣
                selectType = 1;
                // A girl user with a non-empty id is preselected, otherwise the match user is.
                // Example: a girlUser with an empty id gives selectType 0, a hidden girl row and
                // the check icon on the match row.
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }else{
                // 选中主播
                selectType = 0;
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);
            }

            // 数据
            if(infoBean != null){
                // When infoBean is set, its data and add-count gift must be non-null, since they
                // are read without checks. Example: a gift price of 5 shows 5币, 50币 and 150币 for
                // 1, 10 and 30 draws.
                tv_tip.setText("赠送" + infoBean.getData().getAdd_count_gift().getName() + "礼物获取抽奖券");
                tv_price_one.setText(infoBean.getData().getAdd_count_gift().getPrice() +"币");
                tv_price_ten.setText(infoBean.getData().getAdd_count_gift().getPrice() * 10 +"币");
                tv_price_thirty.setText(infoBean.getData().getAdd_count_gift().getPrice() * 30 +"币");
            }

            // 默认数量为1
            count = 1;
            // The chosen count is marked by disabling its row and enabling the other two; a
            // disabled row also ignores clicks, so picking it again does nothing.
            ll_draw_one.setEnabled(false);
            ll_draw_ten.setEnabled(true);
            ll_draw_thirty.setEnabled(true);

            // 选择主播
            rl_match_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only updates selectType and the check icons; a row set to GONE cannot be
                    // clicked, so a user without a row cannot be picked this way.
                    selectType = 0;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_check);
                }
            });

            // 选择情侣
            rl_girl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType = 1;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }
            });

            // 选择1次
            ll_draw_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern in all three draw rows: set count, disable this row, enable the
                    // rest.
                    count = 1;
                    ll_draw_one.setEnabled(false);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            // 选择10次
            ll_draw_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with a price of 5 this row showed 50币, and sending now passes 10 as
                    // the count.
                    count = 10;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(false);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            // 选择30次
            ll_draw_thirty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The largest option; count 30 matches the price times 30 shown in
                    // tv_price_thirty.
                    count = 30;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(false);
                }
            });

            // 赠送礼物
            iv_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users of type MARK_USER only get a toast; the listener is not called for
                    // them.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER)
                        ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                    else {
                        if (listener != null) {
                            // The recipient follows selectType at click time, so it is null if
                            // that user was never set, and the gift comes from infoBean, which
                            // must be set by now; the dialog is not dismissed here.
                            listener.onSendTurnGift(count, selectType == 0 ? matchUser : girlUser, infoBean.getData().getAdd_count_gift());
                        }
                    }
                }
            });

            // Sets the inflated layout as content again, then allows back-key cancel while keeping
            // outside touches from closing it.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

    }
}
