/*
 * Runs a prize-wheel lottery panel: it inflates its layout, sizes the wheel from the screen width,
 * and asks MatchTurnPresenter for wheel data, which comes back through onRefreshInfo into
 * setInfoData. setInfoData fills the ticket count, the history list, two alternating marquees and
 * the wheel's segments. Tapping the wheel's go image reaches drawTurn through rotateBefore;
 * drawTurn checks tickets and calls presenter.reward. The presenter answers through onDrawResult,
 * which stops the wheel on the won segment, or through onDrawFail. rotateEnd then opens the result
 * dialog. The isDraw and isRequest flags are shared by these callbacks to block overlapping draws
 * and to gate the delayed loading animation.
 */
package com.melrivel.match.module.turntable.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.turntable.RotateListener;
import com.android.baselibrary.widget.turntable.TurnMarqueeView;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.lidroid.xutils.util.LogUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.turntable.adapter.TurnInfoAdapter;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.matchexclusive.MatchExclusiveActivity;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.turntable.dialog.MatchTurnMoreDialog;
import com.melrivel.match.module.turntable.dialog.MatchTurnRecordDialog;
import com.melrivel.match.module.turntable.dialog.MatchTurnResultDialog;
import com.melrivel.match.module.turntable.dialog.MatchTurnSuggestDialog;
import com.melrivel.match.module.turntable.iview.IMatchTurnView;
import com.melrivel.match.module.turntable.presenter.MatchTurnPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as listener for the result dialog and the more dialog; the
 * host must supply the module, the mode type and the OnTurnTableListener through the public
 * setters.
 */
public class MatchTurntableView extends FrameLayout implements IMatchTurnView, MatchTurnResultDialog.ResultDialogListener, MatchTurnMoreDialog.MoreDialogListener {
    /**
     * Holds the return value of inflate with this view as root and attach on, which is this view
     * itself; every findViewById in init runs on it.
     */
    private View conentView;

    private View mainView;
    private TurnMarqueeView marqueeView, marqueeView2;
    private RecyclerView rv_prize;
    private TurnInfoAdapter adapter;

    private WheelSurfView turn_wheel_view;
    private ImageView turn_wheel_bg_view, turn_wheel_top, turn_more_view;
    private TextView turn_draw_one, turn_draw_ten, turn_count_view;
    private LinearLayout turn_suggest_view, turn_knapsack_view, turn_record_view;
    private MatchTurnMoreView turn_more_dialog;
    private View rootView;
    private SVGAImageView turn_svga_view;

    private IMatchTurntableModule iMatchTurntableModule;

    private MatchTurnPresenter presenter;
    /**
     * Number of tickets one draw spends, either 1 or 10; the two toggle buttons set it, and
     * setInfoData resets it on each refresh.
     */
    private int draw_count = 1;
    /**
     * True from the start of drawTurn until rotateEnd or onDrawFail, so a second tap cannot start
     * another draw while the wheel spins.
     */
    private boolean isDraw = false;
    /**
     * True only while the reward request is pending; the 500 ms runnable and the SVGA parse
     * callback both read it so the loading animation never starts after the reply has come.
     */
    private boolean isRequest = false;
    private SVGAParser parser;
    /**
     * Set by the host; onNextDraw reads it to decide whether the panel must be shown again before
     * the next draw.
     */
    private boolean isShowView = false;

    private MatchTurnResultDialog resultDialog;
    private MatchTurnSuggestDialog suggestDialog;
    private MatchTurnRecordDialog recordDialog;

    private TurnTableInfoBean infoBean;
    private Activity mActivity;

    /**
     * Nine segment colours; setInfoData wraps indexes past the end by subtracting the array
     * length.
     */
    private Integer[] mColors = {Color.parseColor("#41EB98"), Color.parseColor("#FFBF28"),
            Color.parseColor("#FF5728"), Color.parseColor("#4A72FF"),
            Color.parseColor("#FF5294"), Color.parseColor("#622AFD"),
            Color.parseColor("#41EB98"), Color.parseColor("#FF44E8"),
            Color.parseColor("#6BD3FF")};
    /**
     * Kept parallel to prizeList and to the colour array: index i of each list describes wheel
     * segment i.
     */
    private List<Bitmap> mListBitmap = new ArrayList<>();
    /**
     * Index 0 is always a made-up mystery-gift entry with id -1; real prizes follow from index 1,
     * so prize k from the server sits at k + 1.
     */
    private List<TurnTableInfoBean.PrizeInfo> prizeList = new ArrayList<>();

    public MatchTurntableView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MatchTurntableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchTurntableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MatchTurntableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity; the cast fails for any other context, and
        // showMoreDialog later casts the same object to a concrete activity class.
        mActivity = ((Activity) context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.match_turnable_layout, this);

        // Created before the data fetch at the end of init, because the presenter's callbacks land
        // on this view.
        presenter = new MatchTurnPresenter(this);
        parser = new SVGAParser(mActivity);

        rootView = conentView.findViewById(R.id.match_turn_root );
        mainView = conentView.findViewById(R.id.match_turn_content );
        marqueeView = conentView.findViewById(R.id.prize_list_view );
        marqueeView2 = conentView.findViewById(R.id.prize_list_view2 );
        rv_prize = conentView.findViewById(R.id.rv_prize );
        turn_wheel_view = conentView.findViewById(R.id.turn_wheel_view );
        turn_wheel_bg_view = conentView.findViewById(R.id.turn_wheel_bg_view );
        turn_wheel_top = conentView.findViewById(R.id.turn_wheel_top );

        turn_draw_one = conentView.findViewById(R.id.turn_draw_one );
        turn_draw_ten = conentView.findViewById(R.id.turn_draw_ten );

        turn_count_view = conentView.findViewById(R.id.turn_count_view );
        turn_more_view = conentView.findViewById(R.id.turn_more_view );
        turn_suggest_view = conentView.findViewById(R.id.turn_suggest_view );
        turn_knapsack_view = conentView.findViewById(R.id.turn_knapsack_view );
        turn_record_view = conentView.findViewById(R.id.turn_record_view );
        // Overlay for the SVGA loading animation shown during a slow draw request.
        turn_svga_view = conentView.findViewById(R.id.turn_svga_view); //画布
        // The more panel is a child view, not a dialog; its visibility is toggled directly and
        // rootView clicks check it.
        turn_more_dialog = conentView.findViewById(R.id.turn_more_dialog ); //更多弹窗
        //禮物跑馬燈滾動事件反饋
        marqueeView.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView.stopScroll();
                marqueeView2.onNextScroll();
                marqueeView2.setVisibility( VISIBLE );
            }
        });

        marqueeView2.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView2.stopScroll();
                marqueeView.onNextScroll();
                marqueeView.setVisibility( VISIBLE );
            }
        });

        //設定背景寬高
        FrameLayout.LayoutParams bg_params = (FrameLayout.LayoutParams) turn_wheel_bg_view.getLayoutParams();

        bg_params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 27) * 2;
        bg_params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 27) * 2;

        turn_wheel_bg_view.setLayoutParams(bg_params);

        // The wheel uses 54 dp margins so it sits inside the background ring; with the same
        // numbers it is 1080 - 324 = 756 px square.
        FrameLayout.LayoutParams wheel_params = (FrameLayout.LayoutParams) turn_wheel_view.getLayoutParams();

        wheel_params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54) * 2;
        wheel_params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54) * 2;

        turn_wheel_view.setLayoutParams(wheel_params);

        // The top overlay gets the same size as the wheel so both line up exactly.
        FrameLayout.LayoutParams top_params = (FrameLayout.LayoutParams) turn_wheel_top.getLayoutParams();

        top_params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54) * 2;
        top_params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54) * 2;

        turn_wheel_top.setLayoutParams(top_params);

        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        // Content height is the background square plus 172 dp for the controls; at density 3 that
        // is 918 + 516 = 1434 px.
        mainParams.height = ScreenUtils.getScreenWidth(mActivity)- ScreenUtils.dip2px(mActivity, 27) * 2 + ScreenUtils.dip2px(mActivity, 128 + 44);
        mainView.setLayoutParams(mainParams);

        // A tap outside the content first closes the more panel if it is open; only a tap while it
        // is closed dismisses the whole turntable through the module.
        rootView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(turn_more_dialog.getVisibility() == VISIBLE){
                    turn_more_dialog.setVisibility(GONE);
                }else{
                    if(iMatchTurntableModule != null){
                        iMatchTurntableModule.dismiss();
                    }
                }
            }
        } );

        // This empty listener consumes taps on the content so they never reach rootView and close
        // the panel.
        mainView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        } );

        // Does nothing until wheel data has loaded; the panel title reports a shortage only when
        // the ticket count is exactly zero, and uses the plain title when there is no user data.
        turn_more_view.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoBean == null || infoBean.getData() == null){
                    return;
                }
                if(infoBean.getData().getMy() == null){
                    showMoreDialog("获取更多抽奖券");
                }else{
                    if(infoBean.getData().getMy().getRoulette_count() == 0){
                        showMoreDialog("当前抽奖券不足");
                    }else{
                        showMoreDialog("获取更多抽奖券");
                    }
                }

            }
        } );

        // The disabled button marks the chosen mode, so tapping one re-enables the other.
        turn_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 1;
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
            }
        });

        turn_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 10;
                turn_draw_one.setEnabled(true);
                turn_draw_ten.setEnabled(false);

            }
        });

        turn_suggest_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuggestDialog();
            }
        });

        turn_knapsack_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchTurntableModule != null){
                    LogUtils.i("点击打开背包");
                    iMatchTurntableModule.showTurnGiftView();
                }
            }
        });

        turn_record_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialog();
            }
        });

        // rotateBefore fires when the go image is tapped and starts the draw; rotateEnd brings the
        // result that onDrawResult passed to stopRotate and clears isDraw.
        turn_wheel_view.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, TurnResultBean result) {
                showResultDialog( result );
                isDraw = false;
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                drawTurn();
            }
        });

        initRecycle();

        // First fetch of wheel data; the answer arrives in onRefreshInfo.
        presenter.fecthTurnInfo();
    }

    /**
     * The mode decides which Activity class showMoreDialog casts mActivity to, so it must match
     * the hosting activity.
     */
    public void setModeType(CallEnums.CallModeType modeType) {
        this.modeType = modeType;
    }

    private CallEnums.CallModeType modeType;

    private void initRecycle() {
        rv_prize.setLayoutManager(new LinearLayoutManager( mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; setInfoData replaces the data once history arrives.
        adapter = new TurnInfoAdapter(R.layout.item_turn_info, new ArrayList<TurnTableInfoBean.HistoryInfo>());
        rv_prize.setAdapter( adapter );
    }


    /**
     * Stores the bean and resets the wheel but does not call setInfoData, so the wheel segments
     * and labels change only through onRefreshInfo.
     */
    public void setTurnInfo(TurnTableInfoBean infoBean) {
        this.infoBean = infoBean;

        if(turn_wheel_view != null){
            turn_wheel_view.reset();
        }
    }

    public void setIMatchTrurntableModule(IMatchTurntableModule MatchTrurntableModule) {
        iMatchTurntableModule = MatchTrurntableModule;
    }

    /**
     * Passing true also fetches fresh data, so the counts are current each time the panel opens.
     */
    public void setShowView(boolean showView) {
        this.isShowView = showView;
        if(isShowView){
            updateInfo();
        }
    }

    /**
     * Checks run in order: user type, draw already running, zero tickets (opens the more panel),
     * then fewer tickets than draw_count. With 7 tickets and draw_count 10 the toast shows and
     * nothing is sent. When infoBean or its user data is null, both ticket checks pass and the
     * draw goes ahead.
     */
    private void drawTurn(){
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            ToastUtil.showToast("女生暂时不能抽奖哦 ");
            return;
        }
        if(isDraw){
            return;
        }
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() == 0){
            showMoreDialog("当前抽奖券不足");
            return;
        }
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() < draw_count) {
            ToastUtil.showToast("抽奖券不够了哦");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(),"开始抽奖：" + draw_count);
        // Both flags are set before the request, so a fast reply finds them already set and clears
        // them correctly.
        isRequest = true;
        isDraw = true;
        presenter.reward( draw_count );

        // The loading animation appears only if no reply has cleared isRequest within 500 ms, so
        // quick replies show no animation.
        turn_svga_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequest) {
                    showSVGAProgress();
                }
            }
        }, 500);
    }

    /**
     * Rebuilds the whole panel from infoBean; it returns early when data is missing, and leaves
     * the old wheel in place when the prize list is empty.
     */
    private void setInfoData() {
        if (infoBean == null || infoBean.getData() == null) {
            return;
        }

        // Each refresh falls back to single draws; the later check switches to ten only when more
        // than 10 tickets remain, so 11 tickets give ten-draw mode while exactly 10 stay on
        // single.
        if (turn_draw_one != null && turn_draw_ten != null) {
            turn_draw_one.setEnabled(false);
            turn_draw_ten.setEnabled(true);

            draw_count = 1;
        }
        if (infoBean.getData().getMy() != null) {
            if (turn_count_view != null) {
                turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");

                if (infoBean.getData().getMy().getRoulette_count() > 10) {
                    draw_count = 10;
                    turn_draw_one.setEnabled(true);
                    turn_draw_ten.setEnabled(false);
                }
            }
        }

        // The history list is read without a null check, so the server data must always contain
        // it, even when empty.
        if (infoBean.getData().getRoulette_history().size() > 0) {
            if (adapter != null) {
                adapter.setNewData( infoBean.getData().getRoulette_history() );

                marqueeView.clearView();
                marqueeView.setScrollSpeed( 10 );
                // Scroll step is the screen width times 10/3000, truncated to whole pixels: 1080
                // px gives 3.6, so 3 px per step.
                marqueeView.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * (10 / 3000.0)) );
                marqueeView.setScrollDirection( 2 );
                marqueeView.setViewMargin( ScreenUtils.dip2px(mActivity,8) );
                // Each marquee gets its own TextViews built from the same history, because an
                // Android View can have only one parent.
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView textView = getTextView();
                    textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView.addViewInQueue(textView);
                }
                marqueeView.setVisibility( VISIBLE );
                marqueeView.startScroll();

                marqueeView2.clearView();
                marqueeView2.setScrollSpeed( 10 );
                marqueeView2.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * (10 / 3000.0)) );
                marqueeView2.setScrollDirection( 2 );
                marqueeView2.setViewMargin( ScreenUtils.dip2px(mActivity,8) );
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView textView = getTextView();
                    textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView2.addViewInQueue(textView);
                }
                // The second marquee stays hidden and stopped until the first one's finish
                // callback starts it.
                marqueeView2.setVisibility( GONE );
                marqueeView2.stopScroll();


            }
        }

        if(turn_wheel_view != null && infoBean.getData().getPrizes().size() > 0){
            WheelSurfView.Builder builder = new WheelSurfView.Builder();

            // Holds one more entry than the prize list, for the mystery gift at index 0; 5 prizes
            // give 6 segments using colours 0 to 5.
            Integer[] color = new Integer[infoBean.getData().getPrizes().size() + 1]; //需要确保颜色和Icon的位数一致
            prizeList.clear();
            mListBitmap.clear();

            for(int i = 0; i <color.length; i++){
                if(i < mColors.length){
                    color[i] = mColors[i];
                }else{
                    // Wraps past the palette: i = 9 takes mColors[0] and i = 10 takes mColors[1].
                    color[i] = mColors[i - mColors.length];
                }

                // Segment 0 is always the mystery gift with id -1 and type 2 and a bundled icon.
                if(i == 0){   //默认头位置设定为神秘礼包
                    TurnTableInfoBean.PrizeInfo info = new TurnTableInfoBean().new PrizeInfo();
                    info.setId(-1);
                    info.setPrize_info("神秘礼包");
                    info.setType(2);
                    prizeList.add(info);
                    mListBitmap.add( BitmapFactory.decodeResource( mActivity.getResources(), R.mipmap.icon_turn_gift ) );
                }else{
                    // Real prize icons come from the TurnDownQueue cache; an empty path or a file
                    // that fails to decode falls back to the default gift icon, so every segment
                    // has a bitmap.
                    String localPath = TurnDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get( i - 1 ).getImg_url());

                    if(TextUtils.isEmpty(localPath)){
                        mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                    }else{
                        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                        if(bitmap == null){
                            mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                        }else{
                            mListBitmap.add(bitmap);
                        }
                    }

                    prizeList.add(infoBean.getData().getPrizes().get(i - 1));
                }
            }

            // The icons go through WheelSurfView.rotateBitmaps before being handed to the wheel,
            // and the returned list replaces the field.
            mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);

            // mTypeNum equals the colour count, which keeps segments, colours, icons and prizes
            // the same length; text size is 12 sp turned into pixels by getScale.
            builder.setmColors( color ).setPrizeInfo(prizeList)
                    .setmIcons(mListBitmap).setmType( 1 )
                    .setmTypeNum(color.length).setmMinTimes( 4 )
                    .setmVarTime( 100 ).setmTextColor(Color.parseColor("#FFFFFF"))
                    .setmTextSize(12 * getScale()).setmGoImgRes( R.mipmap.icon_node )
                    .setmHuanImgRes(R.mipmap.icon_turn_huan).setPaddingSize(0).build();

            turn_wheel_view.setConfig(builder);
        }
    }

    /**
     * Any result dialog still showing is closed before a new one is built; the dismiss listener
     * clears the field so a closed dialog is not reused.
     */
    private void showResultDialog(TurnResultBean result) {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }

        MatchTurnResultDialog.Builder builder = new MatchTurnResultDialog.Builder( mActivity);
        resultDialog = builder.setOnResultListener( this ).setResultInfo( result ).create();
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resultDialog = null;
            }
        });
        resultDialog.show();
    }

    private void showSuggestDialog() {
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }

        MatchTurnSuggestDialog.Builder builder = new MatchTurnSuggestDialog.Builder(mActivity);
        suggestDialog = builder.create();
        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                suggestDialog = null;
            }
        });
        suggestDialog.show();
    }

    /**
     * 显示获取更多抽奖券弹窗
     * @param title
     */
    private void showMoreDialog(String title) {
        // Match and exclusive modes fill both the match user and the girl; audio mode fills only
        // the match user and leaves girl null; any other mode leaves both null.
        if (infoBean == null) {
            return;
        }

        TurnRoomUserInfo match = null;
        TurnRoomUserInfo girl = null;

        if (modeType == CallEnums.CallModeType.MATCH_MODEL) {
            match = new TurnRoomUserInfo();
            // This cast works only when the host is MatchCallActivity, which setModeType must
            // guarantee.
            match.setUserId(((MatchCallActivity) mActivity).getRoleManager().getMatchUserId());
            match.setUserName(((MatchCallActivity) mActivity).getRoleManager().getMatchName());
            match.setUserHead(((MatchCallActivity) mActivity).getRoleManager().getMatchHeadUrl());
            match.setUserType(0);

            girl = new TurnRoomUserInfo();
            girl.setUserId(((MatchCallActivity) mActivity).getRoleManager().getWheatGirlId());
            girl.setUserName(((MatchCallActivity) mActivity).getRoleManager().getWheatGirlName());
            girl.setUserHead(((MatchCallActivity) mActivity).getRoleManager().getWheatGirlHead());
            girl.setUserType(1);
        } else if (modeType == CallEnums.CallModeType.AUDIO_MODE) {
            match = new TurnRoomUserInfo();
            match.setUserId(((MatchAudioCallActivity) mActivity).getUserManager().getMasterUserId());
            match.setUserName(((MatchAudioCallActivity) mActivity).getUserManager().getMasterName());
            match.setUserHead(((MatchAudioCallActivity) mActivity).getUserManager().getMasterHeadUrl());
            match.setUserType(0);
        } else if (modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            match = new TurnRoomUserInfo();
            match.setUserId(((MatchExclusiveActivity) mActivity).getRoleManager().getMatchUserId());
            match.setUserName(((MatchExclusiveActivity) mActivity).getRoleManager().getMatchName());
            match.setUserHead(((MatchExclusiveActivity) mActivity).getRoleManager().getMatchHeadUrl());
            match.setUserType(0);

            girl = new TurnRoomUserInfo();
            girl.setUserId(((MatchExclusiveActivity) mActivity).getRoleManager().getWheatGirlId());
            girl.setUserName(((MatchExclusiveActivity) mActivity).getRoleManager().getWheatGirlName());
            girl.setUserHead(((MatchExclusiveActivity) mActivity).getRoleManager().getWheatGirlHead());
            girl.setUserType(1);
        }

        if(turn_more_dialog != null){
            turn_more_dialog.setTitle( title );
            turn_more_dialog.setMatchInfo( match, girl );
            turn_more_dialog.setTurnInfo( infoBean );
            // The click listener is set again on each opening and forwards gift sends to the
            // module.
            turn_more_dialog.setOnMoreClickListener(new MatchTurnMoreView.MoreClickListener() {
                @Override
                public void dismiss() {
                    turn_more_dialog.setVisibility( GONE );
                }

                @Override
                public void onSendTurnGift(int count, TurnRoomUserInfo userInfo, GiftBean.Data giftBean) {
                    if(iMatchTurntableModule != null){
                        iMatchTurntableModule.sendTurnGift( count, userInfo, giftBean );
                    }
                }
            });
            turn_more_dialog.setVisibility( VISIBLE );
        }
    }

    private void showRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }

        MatchTurnRecordDialog.Builder builder = new MatchTurnRecordDialog.Builder(mActivity);
        recordDialog = builder.create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    /**
     * Replaces the cached info and rebuilds the whole panel from it.
     */
    @Override
    public void onRefreshInfo(TurnTableInfoBean bean) {
        infoBean = bean;

        setInfoData();

    }

    /**
     * Called when the reward request succeeds, with count being the tickets spent on this draw.
     */
    @Override
    public void onDrawResult(TurnResultBean bean, int count) {
        AsyncBaseLogs.makeLog(getClass(),"抽奖成功：" + count);
        isRequest = false;
        stopSVGAProgress();
        // The local ticket count is lowered by the draw size without a refetch; 12 tickets after a
        // ten-draw show 2.
        if (infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null) {
            int my_count = infoBean.getData().getMy().getRoulette_count();

            infoBean.getData().getMy().setRoulette_count( my_count - count );

            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
        }
        // The draw size goes into the result so the result dialog can show it.
        bean.getData().setCount( count );

        // For a single draw the wheel stops on the segment whose id matches the first returned
        // prize; if none matches, position stays 0, the mystery gift. getWheelPosition turns the
        // list index into a wheel position. A ten-draw always stops at position 1.
        if(count == 1){
            int position = 0;
            for(int i = 0; i < prizeList.size(); i++){
                if( prizeList.get(i).getId() == bean.getData().getPrizes().get( 0 ).getId()){
                    position = i;
                    break;
                }
            }

            turn_wheel_view.stopRotate(turn_wheel_view.getWheelPosition(position), bean);
        }else{
            turn_wheel_view.stopRotate(1, bean);
        }
    }

    /**
     * No stopRotate call happens here; clearing isDraw and isRequest and hiding the animation is
     * what lets the user draw again. Only the message -1004 gets the no-network toast.
     */
    @Override
    public void onDrawFail(String msg) {
        AsyncBaseLogs.makeLog(getClass(),"抽奖失败：" + msg);
        if(msg.equals( "-1004" )){
            ToastUtil.showToast("无网络，请检查您的网络");
        }
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }

    /**
     * A TextView set to 1 sp reports its size in pixels, which is the pixels-per-sp factor: 3.0 at
     * a scaled density of 3, so 12 sp becomes 36 px.
     */
    private float getScale() {
        final TextView textView = new TextView(mActivity);
        textView.setTextSize(1f);
        return textView.getTextSize();
    }

    /**
     * Called from the result dialog; when the panel is hidden it asks the listener to show it
     * again and draws 500 ms later so the panel is on screen; with no listener nothing happens.
     */
    @Override
    public void onNextDraw(MatchTurnResultDialog dialog) {
        if (!isShowView) {
            if (listener != null) {
                listener.reShowTurnView();
                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawTurn();
                    }
                }, 500);

            }
        }else{
            drawTurn();
        }
    }

    @Override
    public void onSendTurnGift(int count, TurnRoomUserInfo userInfo, GiftBean.Data giftBean) {
        if(iMatchTurntableModule != null){
            iMatchTurntableModule.sendTurnGift( count, userInfo, giftBean );
        }
    }

    /**
     * Refreshes and shows the success toast only while the more panel is open, since gifts are
     * sent from that panel.
     */
    public void sendGiftSuccess(){
        if(turn_more_dialog != null && turn_more_dialog.getVisibility() == View.VISIBLE){
            updateInfo();
            ToastUtil.showToast("赠送成功");
        }
    }

    /**
     * Triggers a new presenter fetch; the UI changes only when onRefreshInfo arrives.
     */
    public void updateInfo() {
        presenter.fecthTurnInfo();
    }

    /**
     * Builds one ticker entry: 14 sp white centred text, 8 dp horizontal padding, 28 dp tall, with
     * the item background.
     */
    private TextView getTextView() {
        TextView textView = new TextView(mActivity);
        textView.setTextSize( 14 );
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ScreenUtils.dip2px( mActivity, 8), 0,
                ScreenUtils.dip2px( mActivity,  8), 0);
        textView.setHeight( ScreenUtils.dip2px(mActivity, 28) );
        textView.setBackgroundResource(R.drawable.bg_item_turn_info);

        return textView;
    }

    /**
     * Stops and empties both marquees; setInfoData refills them on the next refresh.
     */
    public void hiddenView() {
        if (marqueeView != null) {
            marqueeView.stopScroll();
            marqueeView.clearView();
        }
        if (marqueeView2 != null) {
            marqueeView2.stopScroll();
            marqueeView2.clearView();
        }

    }

    /**
     * 开启SVGA动画界面
     */
    private void showSVGAProgress() {
        // Any running animation is stopped first, then the asset is parsed again on every call;
        // the completion checks isRequest once more because parsing is asynchronous and the reply
        // may already have arrived.
        if(turn_svga_view != null){
            stopSVGAProgress();
            if (parser != null) {
                parser.decodeFromAssets("turn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        if (isRequest ) {
                            SVGADrawable drawable = new SVGADrawable(videoEntity);
                            turn_svga_view.setVisibility(View.VISIBLE);
                            turn_svga_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            turn_svga_view.setLoops(-1);
                            turn_svga_view.setImageDrawable(drawable);
                            turn_svga_view.startAnimation();

                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }
    /**
     * 结束SVGA动画界面
     */
    private void stopSVGAProgress() {
        // Used on both success and failure, and before each new start, to hide the overlay and
        // halt playback.
        if(turn_svga_view != null){
            turn_svga_view.setVisibility(View.GONE);
            turn_svga_view.stopAnimation();
        }
    }

    private OnTurnTableListener listener;

    /**
     * Lets the host show the turntable again when a new draw is asked for while it is hidden.
     */
    public interface OnTurnTableListener {
        public void reShowTurnView();
    }

    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.listener = listener;
    }
}
