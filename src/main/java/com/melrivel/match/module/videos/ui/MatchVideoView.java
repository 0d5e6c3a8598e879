/*
 * Drives one video slot in a live room: a frame that hosts an external video surface, with
 * overlays for the occupant's name and avatar, a guardian ranking badge, like and gift buttons, an
 * apply button, placeholder art and an on-mic timer. The slot's role comes once from the videoType
 * XML attribute, and every state method branches on it to decide which overlays to touch. Callers
 * switch state with setIsMatch, setIsExclusive and the *Show methods, then name the occupant
 * through showMatchInfo, showWheatInfo or showWheatInfoByMySelf. Profile, guardian and pair-card
 * data arrive asynchronously through UserCardInfo and MatchVideoPresenter callbacks. Clicks and
 * fetched data are handed to the MatchVideoLisenter.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.module.videos.ui.lisenter.IMatchVideoView;
import com.melrivel.match.module.videos.ui.lisenter.MatchVideoLisenter;
import com.melrivel.match.module.videos.ui.presenter.MatchVideoPresenter;

import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own UserCardInfo callback, presenter view and name-view listener, so replies from
 * all three land on the same fields. liveUserId being null or empty is how every guard below
 * recognises a slot with no occupant.
 */
public class MatchVideoView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack,IMatchVideoView, MatchNameView.MatchNameViewLisenter {

    /**
     * match video 类型
     */
    public static final int MATCH_VIDEO_TYPE_MATCH= 0; //中间择偶视频
    /**
     * Only these four values are handled by the switch statements; any other videoType leaves the
     * inflated layout as it is in every state method.
     */
    public static final int MATCH_VIDEO_TYPE_GIRL= 1; //左边女嘉宾视频
    public static final int MATCH_VIDEO_TYPE_USER= 2; //右边用户视频
    public static final int MATCH_VIDEO_TYPE_OTHER= 3; //其他男红
    /**
     *  实现一个视频显示框显示，基本属性有
     *  1.显示视频数据直播视频
     *  2.显示用户昵称，头像，排行榜守护
     *  3.显示配对卡用户
     */
    private RelativeLayout rootView;
    private ImageView mGiftView;                // 买礼物按钮
    private ImageView mZanView;                 // 点赞按钮
    private ImageView mWheatDefaultView;        // 上麦位默认图案
    private MatchVideoGuardianTip mMatchGuardianView;
    private MatchMasterDefaultView mMatchDefaultView;
    private MatchAddView mMatchAddDefaultView;
    private FrameLayout mVideoView;            // 用于承载视频搬运数据的view
    private RelativeLayout mDeaultContentView;
    private MatchApplyView matchApplyView;//申请上麦
    private MatchNameView mMatchNameView;
    private MatchSortListBean mSortListBean;
    private TextView tipTextView;//提示语
    private TextView pairCardTagView;//配对卡上麦时长显示
    private Handler mHandler=new Handler();
    /**
     * Mirrors the last status passed to setMatchApplyState and is public, so callers can read it
     * without asking the apply view.
     */
    public int matchApplyState = 0;

    /**
     * Every click and every fetched-data callback calls this without a null check.
     */
    private MatchVideoLisenter iMatchVideoLisenter;

    /**
     * Built with no Looper argument, so it posts to the thread that constructed the view;
     * WheatTask relies on this to update the timer text off the Timer thread.
     */
    private Handler handler=new Handler();//子线程数据回到主线程刷新数据
    /**
     * Starts as a live Timer. startManWheatTimer cancels and replaces it, and stopManWheatTimer
     * cancels it and sets it to null, which showCardTag reads as no timer running.
     */
    private Timer callTimer=new Timer();//回调时长的定时器
    /**
     * Seconds since the current on-mic timer started. Only the posted Runnable, on the thread
     * that built the view, counts and reads it.
     */
    private long matchTime;//回调时长计时器
    /**
     * Only the task held here may count; ticks from a task that has been replaced or cancelled are
     * dropped inside WheatTask.
     */
    private WheatTask callTask;//定时器任务


    private UserCardInfo mUserCardInfo;
    private String headUrl;
    private String name;
    /**
     * After resetData these three hold empty strings rather than null; guards test liveUserId for
     * both null and zero length, so either one means an empty slot.
     */
    private String liveUserId;
    /**
     * Read by the slot-body click, matchShow and both teardown paths to choose between the
     * add-users view and the placeholder with tip or apply button.
     */
    private boolean isMatch;    //该视频框是否被占用
    /**
     * Only setIsExclusive changes it. userShow(true) uses it to decide whether to show the
     * per-minute price and whether to start the on-mic timer.
     */
    private boolean isExclusive;//专属上麦间隙
    /**
     * Appended to every timer tick's text. refreshPairCardState sets it, and resetData clears it
     * back to empty.
     */
    private String pairCardTip="";
    /**
     * Set by girlShow and userShow; returned by isShow().
     */
    private boolean isShow;
    /**
     * Price per minute shown when an exclusive user slot goes live; zero or below makes userShow
     * fall back to 20.
     */
    private int exclusivePrice=0;
    private TextView matchExclusivePrice;

    //视频框类型
    private int videoType = MATCH_VIDEO_TYPE_MATCH;
    /**
     * Fetches guardian rankings and pair-card status, then answers through the IMatchVideoView
     * methods implemented further down.
     */
    private MatchVideoPresenter mMatchVideoPresenter;


    /**
     * Set this before the view can be tapped or before any profile or guardian reply can arrive,
     * since those paths call the listener without a null check.
     */
    public void setiMatchVideoLisenter(MatchVideoLisenter iMatchVideoLisenter) {
        this.iMatchVideoLisenter = iMatchVideoLisenter;
    }


    /**
     * Only inflates the layout. View lookups, the helpers and the click listeners are set up by
     * the attribute constructor, which is the one LayoutInflater uses when the view comes from
     * XML.
     */
    public MatchVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_video_view, this);
    }

    public MatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_video_view, this);
        // videoType must be known before initUI, since initUI and every later state method branch
        // on it; a missing attribute means the middle slot.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MatchVideoView);
        videoType = type.getInt(R.styleable.MatchVideoView_videoType, MATCH_VIDEO_TYPE_MATCH);
        type.recycle();
        //初始化数据请求类
        mUserCardInfo = new UserCardInfo(this);
        mMatchVideoPresenter = new MatchVideoPresenter(this);
        // initEvents attaches listeners to views that initUI looks up, so this order must be kept.
        initUI();
        initEvents();
    }

    /**
     * 显示数据
     */
    private void initUI(){
        //初始化所有view
        rootView = (RelativeLayout)findViewById(R.id.match_video_root_view);
        pairCardTagView=findViewById(R.id.pair_card_tag_view);
        matchApplyView =  (MatchApplyView) findViewById(R.id.match_apply_view);
        tipTextView = (TextView) findViewById(R.id.match_wheat_default_text_view);
        mVideoView = (FrameLayout) findViewById(R.id.match_video_view);
        mDeaultContentView = (RelativeLayout) findViewById(R.id.match_default_content_view);
        mMatchDefaultView = (MatchMasterDefaultView)findViewById(R.id.match_defalut_view);
        mWheatDefaultView = (ImageView) findViewById(R.id.match_wheat_default_view);
        mMatchAddDefaultView = (MatchAddView) findViewById(R.id.match_add_default_view);
        mMatchGuardianView = (MatchVideoGuardianTip) findViewById(R.id.match_guardian_view);
        mZanView = (ImageView) findViewById(R.id.match_zan_view);
        mGiftView = (ImageView) findViewById(R.id.match_gift_view);
        mMatchNameView = (MatchNameView)findViewById(R.id.match_name_view);
        matchExclusivePrice= (TextView) findViewById(R.id.match_exclusive_price);
        mMatchNameView.setmMatchNameViewLisenter(this);
        // Name-view taps come back through onClickAddButton and onClickNameHead.
        mMatchNameView.setVideoType(videoType);
        // 需要根据类型修改界面
        switch (videoType){
            // The middle and other slots never show a tip or an apply button; the girl and user
            // slots get their role text and their own placeholder image.
            case MATCH_VIDEO_TYPE_MATCH:
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.drawable.match_default_gradient);
                break;
            case MATCH_VIDEO_TYPE_GIRL:
                tipTextView.setText("女嘉宾专属位");
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                mMatchAddDefaultView.updateApplyImageView(R.mipmap.m_nv);
                break;
            case MATCH_VIDEO_TYPE_USER:
                tipTextView.setText("男嘉宾专属位");
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                mMatchAddDefaultView.updateApplyImageView(R.mipmap.m_nan);
                break;
            // The other slot also switches the name view to its alternate look; setIsMatch and
            // setIsExclusive repeat this call for that slot.
            case MATCH_VIDEO_TYPE_OTHER:
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.drawable.match_default_gradient);
                mMatchNameView.setOtherMatchView();
                break;
        }
    }

    /**
     * 初始化事件监听
     */
    private void initEvents() {
        // 神豪守护点击事件
        mMatchGuardianView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking only opens when a non-empty guardian list has been stored by
                // showForwardGuardianForData; resetData clears it, so after teardown the tap does
                // nothing.
                if (mSortListBean != null && mSortListBean.getData() != null && mSortListBean.getData().getSort_list().size() > 0) {
                    // 请求守护排行傍数据
                    iMatchVideoLisenter.onClickGudian(mSortListBean.getData().getSort_list(),liveUserId,name,headUrl,videoType);
                }
            }
        });
        // 点赞回调
        mZanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like and gift need an occupant. After resetData liveUserId is empty, so taps on
                // a vacated slot are ignored.
                if (liveUserId != null && liveUserId.length() > 0) {
                    iMatchVideoLisenter.onClickZan(liveUserId,name,headUrl,videoType);
                }
            }
        });
        // 点击礼物回调
        mGiftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveUserId != null && liveUserId.length() > 0) {
                    iMatchVideoLisenter.onClickGift(liveUserId,name,headUrl,videoType);
                }
            }
        });
        mDeaultContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the slot body opens the occupant when there is one. Otherwise, if the
                // slot is marked occupied (isMatch) but has no user yet, it asks the listener to
                // add users for this slot type; a free slot does nothing.
                if(liveUserId!=null&&liveUserId.length()>0){
                    iMatchVideoLisenter.onClickScreen(liveUserId,name,headUrl,videoType);
                }else if(isMatch){
                    iMatchVideoLisenter.matchOnClickAddUsersWithType(videoType);
                }
            }
        });
        matchApplyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded without any check; Android delivers no clicks to a GONE view, so the
                // visibility set by the state methods is what limits this.
                iMatchVideoLisenter.onMatchApply();
            }
        });
    }

    /**
     * 设置申请上麦的状态
     * @param status
     */
    public void setMatchApplyState(int status){
        matchApplyState = status;
        matchApplyView.setApplyState(status);
    }

    public void showMatchApplyPrice(int price){
        matchApplyView.showPrice(price);
    }

    /**
     * 设置该视频框是否被占用，并根据类型刷新默认状态的显示
     */
    public void setIsMatch(boolean isMatch){
        this.isMatch=isMatch;
        // Only the girl and user slots depend on isMatch here; the middle and other slots get the
        // same fixed layout either way.
        switch (videoType){
            case MATCH_VIDEO_TYPE_MATCH:// 择偶视频
                mZanView.setVisibility(View.VISIBLE);
                mGiftView.setVisibility(View.VISIBLE);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                break;
            case MATCH_VIDEO_TYPE_GIRL:// 女嘉宾视频
                // An occupied girl slot shows the add-users view. A free one shows the placeholder
                // plus the tip for NOMAL_USER viewers, or the apply button for anyone else.
                if(isMatch){
                    // 推流界面进入 底层状态需要隐藏
                    mMatchDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);
                }else{
                    // 推流隐藏之后底层显示
                    // 判断是否是普通用户，普通用户显示提示语，否则显示申请上麦
                    mMatchDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        tipTextView.setVisibility(View.GONE);
                        matchApplyView.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case MATCH_VIDEO_TYPE_USER:// 用户视频
                if(isMatch){
                    // 推流界面进入 底层状态需要隐藏
                    tipTextView.setVisibility(View.GONE);
                    mMatchDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);
                }else{
                    // 推流隐藏之后底层显示
                    // 判断用户类型，显示提示语或申请上麦
                    mMatchDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    // The user slot tests MARK_USER instead: those viewers get the tip, and every
                    // other viewer gets the apply button.
                    if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        tipTextView.setVisibility(View.GONE);
                        matchApplyView.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case MATCH_VIDEO_TYPE_OTHER:// 其他嘉宾视频
                mZanView.setVisibility(View.GONE);
                mGiftView.setVisibility(View.GONE);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                //设置其他嘉宾
                mMatchNameView.setOtherMatchView();
                break;
        }
    }

    public void setIsExclusive(boolean isExclusive){
        this.isExclusive=isExclusive;
        // Passing false only records the flag; the layout stays as it is until another state
        // method runs.
        if(isExclusive){
            switch (videoType){
                case MATCH_VIDEO_TYPE_MATCH:// 择偶视频
                    mZanView.setVisibility(View.VISIBLE);
                    mGiftView.setVisibility(View.VISIBLE);
                    mMatchDefaultView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);
                    break;
                case MATCH_VIDEO_TYPE_GIRL:// 女嘉宾视频
                    // An occupied exclusive slot shows the placeholder with the tip switched to
                    // its waiting text in place of the add-users view. Only initUI sets the role
                    // text, so the waiting text stays from here on.
                    if(isMatch){
                        // 推流界面进入 底层状态需要隐藏
                        mMatchDefaultView.setVisibility(View.GONE);
                        mMatchAddDefaultView.setVisibility(View.GONE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText("虚位以待");
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        // 推流隐藏之后底层显示
                        // 判断是否是普通用户，普通用户显示提示语，否则显示申请上麦
                        mMatchDefaultView.setVisibility(View.GONE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                        mMatchAddDefaultView.setVisibility(View.GONE);
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            tipTextView.setVisibility(View.VISIBLE);
                            matchApplyView.setVisibility(View.GONE);
                        }else{
                            if(isExclusive){
                                //如果是专属上麦就不显示按钮
                                tipTextView.setVisibility(View.VISIBLE);
                                matchApplyView.setVisibility(View.GONE);
                            }else{
                                tipTextView.setVisibility(View.GONE);
                                matchApplyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case MATCH_VIDEO_TYPE_USER:// 用户视频
                    if(isMatch){
                        // 推流界面进入 底层状态需要隐藏
                        tipTextView.setVisibility(View.GONE);
                        mMatchDefaultView.setVisibility(View.GONE);
                        mMatchAddDefaultView.setVisibility(View.GONE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText("虚位以待");
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        // 推流隐藏之后底层显示
                        // 判断用户类型，显示提示语或申请上麦
                        mMatchDefaultView.setVisibility(View.GONE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                        mMatchAddDefaultView.setVisibility(View.GONE);
                        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                            tipTextView.setVisibility(View.VISIBLE);
                            matchApplyView.setVisibility(View.GONE);
                        }else{
                            if(isExclusive){
                                //如果是专属上麦就不显示按钮
                                tipTextView.setVisibility(View.VISIBLE);
                                matchApplyView.setVisibility(View.GONE);
                            }else{
                                tipTextView.setVisibility(View.GONE);
                                matchApplyView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    break;
                case MATCH_VIDEO_TYPE_OTHER:// 其他嘉宾视频
                    mZanView.setVisibility(View.GONE);
                    mGiftView.setVisibility(View.GONE);
                    mMatchDefaultView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);
                    mMatchNameView.setOtherMatchView();
                    break;
            }

        }
    }

    /**
     * 择偶界面刷新
     * 用来控制显示被用还是未被用状态
     * @param isShow
     */
    public void matchShow(boolean isShow){
        // Like, gift and name stay visible in both branches. Only the default overlay changes, and
        // on hide it comes back only while isMatch is false.
        if(isShow){
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchNameView.setVisibility(View.VISIBLE);
            mMatchDefaultView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
        }else{
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchNameView.setVisibility(View.VISIBLE);
            if(!isMatch){
                mMatchDefaultView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same pattern as matchShow, but like and gift are never shown, and on hide the default
     * overlay returns whatever isMatch is.
     */
    public void otherShow(boolean isShow){
        if(isShow){
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.setVisibility(View.VISIBLE);
            mMatchDefaultView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
        }else{
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.setVisibility(View.VISIBLE);
            mMatchDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 女嘉宾推流或者清空视频
     * @param isShow false 是清空视频，显示默认状态，true挂载视频
     */
    public void girlShow(boolean isShow){
        this.isShow=isShow;
        if(isShow){
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchAddDefaultView.setVisibility(View.GONE);
            mWheatDefaultView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
        }else{
            // 女嘉宾视频 推流隐藏之后底层显示
            if(isMatch){
                if(isExclusive){
                    //专属上麦空闲期提示虚位以待
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                }else{
                    //显示申请视图
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                }
                matchApplyView.setVisibility(View.GONE);
            }else{
                // 判断是否是普通用户，普通用户显示提示语，否则显示申请上麦
                mWheatDefaultView.setVisibility(View.VISIBLE);
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    tipTextView.setVisibility(View.VISIBLE);
                    matchApplyView.setVisibility(View.GONE);
                }else{
                    tipTextView.setVisibility(View.GONE);
                    // 专属上麦时隐藏申请上麦
                    if(isExclusive){
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        matchApplyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // In every idle layout the occupant overlays are hidden and pending profile and
            // guardian requests are cancelled before resetData clears the occupant.
            // refreshUserInfo also drops any profile reply whose id no longer matches.
            mMatchGuardianView.setVisibility(View.GONE);
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.reset();
            mMatchNameView.setVisibility(View.GONE);
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
            mMatchVideoPresenter.girlGuardianCancel();
            mMatchVideoPresenter.matchGuardianCancel();
            resetData();
        }
    }

    /**
     * 用户推流或者清空视频
     * @param isShow false 是清空视频，显示默认状态，true挂载视频
     */
    public void userShow(boolean isShow){
        this.isShow=isShow;
        if(isShow){
            if(isExclusive){
                // Example: exclusivePrice 0 shows "20金币/分钟", and 35 shows "35金币/分钟".
                // updateExclusivePrice must run before this call for a new price to appear.
                if(exclusivePrice<=0){
                    matchExclusivePrice.setText("20金币/分钟");
                }else{
                    matchExclusivePrice.setText(exclusivePrice+"金币/分钟");
                }
                matchExclusivePrice.setVisibility(View.VISIBLE);
            }else{
                matchExclusivePrice.setVisibility(View.GONE);
            }
            mMatchAddDefaultView.setVisibility(View.GONE);
            mWheatDefaultView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
            // The on-mic timer runs only for an occupied, non-exclusive user slot, and each start
            // resets the count to zero.
            if(isMatch && !isExclusive){
                //用户上麦显示并开始计时
                startManWheatTimer();
            }
        }else{
            //用户下麦停止并隐藏计时
            if(callTimer!=null || !isExclusive){
                // Runs when a Timer object exists or the slot is not exclusive. stopManWheatTimer
                // accepts null fields, so with nothing running it only hides the tag.
                stopManWheatTimer();
            }
            matchExclusivePrice.setVisibility(View.GONE);
            if(isMatch){
                matchApplyView.setVisibility(View.GONE);
                if(isExclusive){
                    //专属上麦空闲期提示虚位以待
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    tipTextView.setVisibility(View.VISIBLE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                }else {
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                }
            }else{
                // 判断用户类型，显示提示语或申请上麦
                mWheatDefaultView.setVisibility(View.VISIBLE);
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    tipTextView.setVisibility(View.VISIBLE);
                    matchApplyView.setVisibility(View.GONE);
                }else{
                    tipTextView.setVisibility(View.GONE);
                    // 专属上麦时隐藏申请上麦
                    if(isExclusive){
                        matchApplyView.setVisibility(View.GONE);
                    }else{
                        matchApplyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            mMatchGuardianView.setVisibility(View.GONE);
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.reset();
            mMatchNameView.setVisibility(View.GONE);
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
            // Unlike girlShow, teardown here also hides the timer tag and cancels the pair-card
            // check. It leaves guardian requests alone, since requestGuardian only starts them for
            // the middle and girl slots.
            pairCardTagView.setVisibility(View.GONE);
            mMatchVideoPresenter.pairCardCancel();
            resetData();
        }
    }

    /**
     * 返回当前视频view，单纯的显示视频数据
     * @return
     */
    public FrameLayout videoContext(){
        // The caller attaches the video surface to this frame; nothing in this class adds or
        // removes children in it.
        return mVideoView;
    }


    /**
     * 获取该视频框是否被占用
     * @return
     */
    public boolean isMatch(){
        return isMatch;
    }

    /**
     * 判断用户还是女嘉宾是否显示
     * @return
     */
    public boolean isShow(){
        return isShow;
    }


    /**
     * 显示上麦信息
     * @param liveUsreId
     * @param name
     * @param headUrl
     */
    public void showMatchInfo(String liveUsreId,String name,String headUrl){
        // Stores the occupant so click guards and listener calls pass these values; unlike
        // showWheatInfo, no fetch is made and the listener is not called.
        this.liveUserId = liveUsreId;
        this.name = name;
        this.headUrl = headUrl;
        mMatchNameView.setVisibility(View.VISIBLE);
        mMatchNameView.showHeadUrl(liveUsreId, headUrl,name);
    }

    /**
     * 更新申请人数的方法
     */
    public void updateApplyNum(String num){
        mMatchAddDefaultView.updateApply(num);
    }

    /**
     * 用户上麦显示信息
     */
    public void showWheatInfoByMySelf(){
        // Uses the signed-in user's stored id, nickname and avatar, and makes no listener call.
        this.liveUserId = UserStorage.getInstance().getRongYunUserId();
        this.name = UserStorage.getInstance().getNickName();
        this.headUrl = UserStorage.getInstance().getHeaderImg();
        mMatchNameView.setVisibility(View.VISIBLE);
        mMatchNameView.showHeadUrl(this.liveUserId, this.headUrl,this.name);
    }

    /**
     * 显示上麦用户数据
     * @param liveUserId
     */
    public void showWheatInfo(String liveUserId){
        this.liveUserId = liveUserId;
        // A cache hit fills the slot at once and reports to the listener with isOther false. A
        // miss starts a network fetch whose answer arrives in refreshUserInfo.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(liveUserId);
        if(userInfo != null){
            this.name = userInfo.getName();
            this.headUrl = userInfo.getPortraitUri().toString();
            mMatchNameView.setVisibility(View.VISIBLE);
            mMatchNameView.showHeadUrl(liveUserId,headUrl, name);
            AsyncBaseLogs.makeLog(MatchVideoView.this.getClass(), "显示缓存嘉宾信息：" + liveUserId + "---" + name);
            // 回调显示界面
            iMatchVideoLisenter.onFetchVideoUserInfo(liveUserId, MatchVideoView.this.name, headUrl,videoType,false);
        }else{
            //请求网络获取数据
            AsyncBaseLogs.makeLog(MatchVideoView.this.getClass(), "访问显示嘉宾信息：" + liveUserId);
            mUserCardInfo.fetchUserDataByAgoraUserId(liveUserId,false);
        }
    }

    /**
     * 显示副红娘数据
     * @param liveUserId
     */
    public void showMatchOtherInfo(String liveUserId){
        // Same flow as showWheatInfo, but both the cached path and the fetch mark the result with
        // isOther true.
        this.liveUserId = liveUserId;
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(liveUserId);
        if(userInfo != null){
            this.name = userInfo.getName();
            this.headUrl = userInfo.getPortraitUri().toString();
            mMatchNameView.setVisibility(View.VISIBLE);
            mMatchNameView.showHeadUrl(liveUserId,headUrl, name);
            AsyncBaseLogs.makeLog(MatchVideoView.this.getClass(), "显示缓存副红娘信息：" + liveUserId + "---" + name);
            // 回调显示界面
            iMatchVideoLisenter.onFetchVideoUserInfo(liveUserId, MatchVideoView.this.name, headUrl,videoType,true);
        }else{
            //请求网络获取数据
            AsyncBaseLogs.makeLog(MatchVideoView.this.getClass(), "访问显示副红娘信息：" + liveUserId);
            mUserCardInfo.fetchUserDataByAgoraUserId(liveUserId,true);
        }
    }

    /**
     * 请求检查是否显示配对卡用户
     * @param liveUserId
     * @param roomId
     */
    public void requestCheckPairCard(String liveUserId,String roomId){
        // Other slot types make no pair-card request.
        if(videoType == MATCH_VIDEO_TYPE_USER){
            // 只有用户视野框才需要判断显示
            mMatchVideoPresenter.isPairCar(roomId,liveUserId);
        }
    }

    /**
     * 请求守护数据
     */
    public void requestGuardian(String liveUserId,String roomId,boolean isSend){
        // The middle slot requests by room only, and the girl slot by room and occupant. User and
        // other slots do nothing, and isSend is passed through unchanged.
        if(videoType == MATCH_VIDEO_TYPE_MATCH){
            //中间位置请求守护数据
            mMatchVideoPresenter.fetchMatchGuarDianData(roomId,isSend);
        }else if(videoType == MATCH_VIDEO_TYPE_GIRL){
            //女嘉宾请求守护数据
            mMatchVideoPresenter.fetchGirlGuarDianData(roomId,liveUserId,isSend);
        }
    }

    /**
     * 显示信息之后，显示排名傍信息
     */
    public void showForwardGuardianForData(MatchSortListBean sortListBean){
        // sortListBean itself must not be null. A null or empty list hides the badge, yet the bean
        // is still stored, and when getData() is non-null its list is handed to refreshListData as
        // is.
        if(sortListBean.getData() != null && sortListBean.getData().getSort_list() != null && sortListBean.getData().getSort_list().size() > 0){
            mMatchGuardianView.setVisibility(View.VISIBLE);
        }else{
            mMatchGuardianView.setVisibility(View.GONE);
        }
        this.mSortListBean = sortListBean;
        if(sortListBean.getData() != null){
            mMatchGuardianView.refreshListData(sortListBean.getData().getSort_list());
        }
    }

    /**
     * 当前视频框移除视图需要释放所有数据
     */
    public void removeRequestCancel(){
        // Stops the outstanding requests and the timer only; the displayed state and stored
        // occupant are left untouched.
        mUserCardInfo.cancelRequest();
        mUserCardInfo.canceVipRequest();
        mUserCardInfo.canceLoverRequest();
        mMatchVideoPresenter.girlGuardianCancel();
        mMatchVideoPresenter.matchGuardianCancel();
        stopManWheatTimer();
    }

    /**
     * 重置数据
     */
    private void resetData(){
        // Empty strings rather than null let later guards and equals calls run without null
        // errors. Clearing pairCardTip means the next occupant's timer starts with no suffix.
        liveUserId = "";
        name = "";
        headUrl = "";
        mSortListBean = null;
        pairCardTip="";
    }

    /**
     * A failed profile fetch leaves the slot showing whatever it already had.
     */
    @Override
    public void onFailed() {

    }

    @Override
    public void refreshUserInfo(UserCardBean bean, String otherId,boolean isOther) {
        // The reply is used only when it is for the user now in the slot. Replies for any other
        // id are ignored.
        if(liveUserId != null && liveUserId.length() > 0 && liveUserId.equals(otherId)){
            // Name, avatar, region and age are written back to the IM cache, so a later
            // showWheatInfo for this id takes the cached path.
            IMUserCacheManager.refreshImUserInfoCache(liveUserId, bean.getData().getName(), bean.getData().getHeadimg(), bean.getData().getRegion(), bean.getData().getAge());
        }else{
            return;
        }
        // bean.getData() is assumed non-null from here on.
        name=bean.getData().getName();
        headUrl=bean.getData().getHeadimg();
        mMatchNameView.setVisibility(View.VISIBLE);
        mMatchNameView.showHeadUrl(otherId,headUrl,name);
        // 回调显示界面
        iMatchVideoLisenter.onFetchVideoUserInfo(otherId, name, headUrl,videoType,isOther);
    }

    @Override
    public void refreshUserVip(VipStatusBean bean, String otherId) {
        // 不需要数据
    }

    @Override
    public void refreshUserLover(LoversInfoBean bean, String otherId) {
        // 不需要数据
    }

    @Override
    public void refreshMatchGuardianData(MatchSortListBean sortListBean) {
        // 刷新择偶位守护数据
        this.mSortListBean = sortListBean;
        showForwardGuardianForData(sortListBean);
    }

    @Override
    public void refreshGirlGuardianData(MatchSortListBean sortListBean) {
        // 刷新女嘉宾守护数据
        this.mSortListBean = sortListBean;
        showForwardGuardianForData(sortListBean);
    }

    @Override
    public void pushMatchGuardianData(MatchSortListBean sortListBean) {
        // 中间视频框live推送专用
        if(sortListBean != null && sortListBean.getData() != null && sortListBean.getData().getSort_list() != null && sortListBean.getData().getSort_list().size() > 0){
            // Live pushes are not shown here; a non-empty list is forwarded with this slot's type
            // so the owner can route it.
            iMatchVideoLisenter.onForwardingGuardianData(sortListBean, videoType);
        }
    }

    @Override
    public void pushGirlGuardianData(MatchSortListBean sortListBean) {
        // 女嘉宾界面live推送专用
        if(sortListBean != null && sortListBean.getData() != null && sortListBean.getData().getSort_list() != null && sortListBean.getData().getSort_list().size() > 0){
            iMatchVideoLisenter.onForwardingGuardianData(sortListBean, videoType);
        }
    }

    /**
     * 刷新配对卡状态
     */
    @Override
    public void refreshPairCardState() {
        // Only the suffix changes; a running timer shows it on its next tick, at most about a
        // second later.
        pairCardTip=" 体验卡上麦";
    }

    @Override
    public void onClickAddButton() {
        // Name-view actions are ignored while the slot has no occupant.
        if(liveUserId != null && liveUserId.length() > 0){
            iMatchVideoLisenter.onClickAddFriend(liveUserId,name,headUrl,videoType);
        }
    }

    @Override
    public void onClickNameHead() {
        if(liveUserId != null && liveUserId.length() > 0){
            iMatchVideoLisenter.onClickHead(liveUserId,name,headUrl,videoType);
        }
    }


    public void showCardTag(boolean isShow){
        // The tag is forced hidden when no Timer object exists, so showCardTag(true) shows nothing
        // after stopManWheatTimer until startManWheatTimer runs again.
        pairCardTagView.setVisibility(isShow?VISIBLE:GONE);
        if(callTimer==null){
            pairCardTagView.setVisibility(GONE);
        }
    }

    /**
     * 专属价格更新
     * @param price
     */
    public void updateExclusivePrice(int price){
        // Only stored; the new price appears at the next userShow(true) on an exclusive slot.
        exclusivePrice=price;
    }




    public void startManWheatTimer(){
        //开启定时器任务记录上麦的时长
        matchTime=0;
        // Stopping first cancels any earlier task and Timer, so a restart never leaves two tasks
        // counting. It also hides the tag, which the next line shows again.
        stopManWheatTimer();
        pairCardTagView.setVisibility(VISIBLE);
        pairCardTagView.setText("00:00");
        if(callTask==null){
            callTask=new WheatTask();
        }
        if(callTimer==null){
            callTimer=new Timer();
            // With delay 0 and period 1000 ms the first tick comes at once, so the tag moves from
            // 00:00 to 00:01 right away and then advances once a second.
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    public void stopManWheatTimer(){
        //停止计时并隐藏时长显示
        pairCardTagView.setVisibility(GONE);
        // Cancelling and nulling both fields makes stale ticks fail the identity check in
        // WheatTask. A cancelled Timer cannot schedule again, so startManWheatTimer must build new
        // ones.
        if(callTask!=null){
            callTask.cancel();
            callTask=null;
        }
        if(callTimer!=null){
            callTimer.cancel();
            callTimer=null;
        }
    }

    /**
     * Runs on the Timer thread and only posts from there. Counting and view updates happen in the
     * Runnable posted through handler, which skips ticks of a task that is no longer current.
     */
    private class WheatTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(callTask!=WheatTask.this){
                        return;
                    }
                    matchTime++;
                    // From one hour up the text gains an hours field. Example: matchTime 125 gives
                    // "02:05" and 3725 gives "1:02:05"; with the pair-card suffix set, 125 gives
                    // "02:05 体验卡上麦".
                    if(matchTime>=60*60){
                        pairCardTagView.setText(String.format("%d:%02d:%02d", matchTime / 3600, matchTime % 3600 / 60, matchTime % 60)+pairCardTip);
                    }else{
                        pairCardTagView.setText(String.format("%02d:%02d", matchTime % 3600 / 60, matchTime % 60)+pairCardTip);
                    }
                }
            });
        }
    }
}
