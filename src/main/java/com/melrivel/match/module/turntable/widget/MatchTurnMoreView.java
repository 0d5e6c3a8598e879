/*
 * Shows a panel for getting extra draws by sending a gift: the user picks a recipient (matchUser
 * or girlUser) and a batch of 1, 10 or 30 draws, and the send button reports that choice to a
 * MoreClickListener. initView wires every click handler once, during construction. setMatchInfo
 * and setTurnInfo then fill in the recipients, the prices and the gift. The choice is held in
 * selectType and count, which the click handlers and setMatchInfo overwrite and the send handler
 * reads.
 */
package com.melrivel.match.module.turntable.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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

public class MatchTurnMoreView extends FrameLayout {

    private Activity mActivity;
    private String mTitleText = "";
    private MoreClickListener listener;
    private TurnTableInfoBean infoBean;

    private View conentView;
    private TextView tv_title;
    private ImageView iv_close;

    private TurnRoomUserInfo matchUser;
    private TurnRoomUserInfo girlUser;

    private RelativeLayout rl_match_view;
    private ImageView match_image_view;
    private TextView match_name_view;
    private ImageView match_check_view;

    private RelativeLayout rl_girl_view;
    private ImageView girl_image_view;
    private TextView girl_name_view;
    private ImageView girl_check_view;

    /**
     * 0 picks matchUser and 1 picks girlUser as the recipient; it is read only when send is
     * tapped.
     */
    private int selectType=0;

    private LinearLayout ll_draw_one;
    private LinearLayout ll_draw_ten;
    private LinearLayout ll_draw_thirty;

    private TextView tv_price_one;
    private TextView tv_price_ten;
    private TextView tv_price_thirty;

    private TextView tv_tip;
    /**
     * Number of draws chosen (1, 10 or 30), passed unchanged to onSendTurnGift.
     */
    private int count=1;

    private ImageView iv_send_gift;


    public MatchTurnMoreView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchTurnMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchTurnMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchTurnMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        // The cast needs an Activity context, or it throws ClassCastException. The Activity is
        // kept for the avatar loads in setMatchInfo.
        this.mActivity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout under the FrameLayout and returns
        // this view, so every findViewById below searches this view.
        conentView = inflater.inflate(R.layout.dialog_turn_more, this);

        tv_title = conentView.findViewById(R.id.tv_title);
        iv_close = conentView.findViewById(R.id.iv_close);

        tv_tip = conentView.findViewById(R.id.tv_tip);

        rl_match_view=conentView.findViewById(R.id.rl_match_view);
        match_image_view=conentView.findViewById(R.id.match_image_view);
        match_check_view=conentView.findViewById(R.id.match_check_view);
        match_name_view=conentView.findViewById(R.id.match_name_view);

        rl_girl_view=conentView.findViewById(R.id.rl_girl_view);
        girl_image_view=conentView.findViewById(R.id.girl_image_view);
        girl_check_view=conentView.findViewById(R.id.girl_check_view);
        girl_name_view=conentView.findViewById(R.id.girl_name_view);

        ll_draw_one=conentView.findViewById(R.id.ll_draw_one);
        ll_draw_ten=conentView.findViewById(R.id.ll_draw_ten);
        ll_draw_thirty=conentView.findViewById(R.id.ll_draw_thirty);

        tv_price_one=conentView.findViewById(R.id.tv_price_one);
        tv_price_ten=conentView.findViewById(R.id.tv_price_ten);
        tv_price_thirty=conentView.findViewById(R.id.tv_price_thirty);

        iv_send_gift=conentView.findViewById(R.id.iv_send_gift);


        // Field initializers have already run, so mTitleText is still empty here and the default
        // title is always shown; setTitle replaces it later.
        if (TextUtils.isEmpty(mTitleText)){
            tv_title.setText("获取更多抽奖券");
        }else {
            tv_title.setText(mTitleText);
        }

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.dismiss();
                }
            }
        });

        // One draw is selected at the start: the chosen option is disabled and the other two
        // enabled, the same three-way toggle the draw handlers below apply.
        count=1;
        ll_draw_one.setEnabled(false);
        ll_draw_ten.setEnabled(true);
        ll_draw_thirty.setEnabled(true);

        // A recipient tap sets selectType and swaps the two check icons; a row that setMatchInfo
        // set to GONE can't be tapped.
        rl_match_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType=0;
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);


            }
        });

        rl_girl_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType=1;
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }
        });

        ll_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                count=1;
                ll_draw_one.setEnabled(false);
                ll_draw_ten.setEnabled(true);
                ll_draw_thirty.setEnabled(true);
            }
        });

        ll_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                count=10;
                ll_draw_one.setEnabled(true);
                ll_draw_ten.setEnabled(false);
                ll_draw_thirty.setEnabled(true);

            }
        });

        ll_draw_thirty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                count=30;
                ll_draw_one.setEnabled(true);
                ll_draw_ten.setEnabled(true);
                ll_draw_thirty.setEnabled(false);
            }
        });

        iv_send_gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users of type MARK_USER get a toast, and nothing reaches the listener.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                    return;
                }
                if (listener!=null){
                    // The recipient follows selectType; for example, after setMatchInfo with a
                    // girl user present, selectType is 1 and girlUser is passed. The gift data
                    // comes from infoBean, so setTurnInfo must have run before send is tapped.
                    listener.onSendTurnGift(count,selectType==0?matchUser:girlUser,infoBean.getData().getAdd_count_gift());
                }
            }
        });
    }

    public void setOnMoreClickListener(MoreClickListener listener){
        this.listener=listener;
    }

    /**
     * A null or empty title falls back to the default text, the same rule initView applies.
     */
    public void setTitle(String title){
        this.mTitleText=title;
        if (TextUtils.isEmpty(mTitleText)){
            tv_title.setText("获取更多抽奖券");
        }else {
            tv_title.setText(mTitleText);
        }
    }

    /**
     * A user counts as present only when non-null with a non-empty id; an absent user's row is set
     * to GONE. Avatars load through GlideUtils with R.mipmap.touxiang passed for both fallback
     * images.
     */
    public void setMatchInfo(TurnRoomUserInfo matchUser,TurnRoomUserInfo girlUser){
        this.matchUser=matchUser;
        this.girlUser=girlUser;

        if (this.matchUser!=null &&!TextUtils.isEmpty(this.matchUser.getUserId())){
            rl_match_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity,this.matchUser.getUserHead(),match_image_view,R.mipmap.touxiang,R.mipmap.touxiang);
            match_name_view.setText(this.matchUser.getUserName());
        }else {
            rl_match_view.setVisibility(GONE);

        }

        if (this.girlUser!=null &&!TextUtils.isEmpty(this.girlUser.getUserId())){
            rl_girl_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity,this.girlUser.getUserHead(),girl_image_view,R.mipmap.touxiang,R.mipmap.touxiang);
            girl_name_view.setText(this.girlUser.getUserName());

        }else {
            rl_girl_view.setVisibility(GONE);
        }

        // The default recipient is girlUser when present, otherwise matchUser; for example, with
        // both users present, selectType becomes 1 and the girl row shows the check icon.
        if (girlUser!=null && !TextUtils.isEmpty(this.girlUser.getUserId())){
            selectType=1;
            girl_check_view.setImageResource(R.mipmap.icon_turn_check);
            match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
        }else {
            selectType=0;
            girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            match_check_view.setImageResource(R.mipmap.icon_turn_check);
        }
    }

    public void setTurnInfo(TurnTableInfoBean infoBean){
        this.infoBean=infoBean;
        // The tip and prices are written only when the gift exists; otherwise the earlier texts
        // stay.
        if (this.infoBean!=null && infoBean.getData().getAdd_count_gift()!=null){
            tv_tip.setText("赠送"+this.infoBean.getData().getAdd_count_gift().getName()+"礼物获取抽奖券" );
            // Prices scale with the draw count: a gift price of 5 shows 5币, 50币 and 150币.
            tv_price_one.setText(this.infoBean.getData().getAdd_count_gift().getPrice()+"币");
            tv_price_ten.setText(this.infoBean.getData().getAdd_count_gift().getPrice()*10+"币");
            tv_price_thirty.setText((this.infoBean.getData().getAdd_count_gift().getPrice()*30)+"币");
        }
    }


    /**
     * Callbacks to the host: onSendTurnGift receives the draw count, the chosen recipient and the
     * gift data, and dismiss is called from the close button.
     */
    public interface MoreClickListener{
        void onSendTurnGift(int count,TurnRoomUserInfo user, GiftBean.Data data);

        void dismiss();
    }
}
