/*
 * Builds the one-to-one video call screen: it inflates the layout, shows the bottom control bar
 * that matches the stored user type, and sends button taps to a SingleCallLisener. Two
 * FrameLayouts hold the video surfaces, and a tap on the small one swaps the two surfaces. A
 * beauty panel sends blur, color, red and filter changes to a weakly held
 * OnFaceUnityControlListener. Filter strengths are kept per filter name in a map that the inner
 * adapter, the seek bar and the tab group share, so a filter chosen again gets its earlier
 * strength back. The view also holds an in-call chat list, a recharge tip that can be added and
 * removed, and header fields such as name, portrait, city and follow state.
 */
package com.melrivel.callkit.single.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.widget.common.WrapContentLinearLayoutManager;
import com.faceunity.beautycontrolview.CheckGroup;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.seekbar.DiscreteSeekBar;
import com.melrivel.callkit.R;
import com.melrivel.callkit.single.adapter.SingleChatAdapter;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.gifts.animview.GiftRootLayout;

import io.rong.imkit.widget.AsyncImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the RechargeLisener of its own RechargeView, so that the tip's buttons come back
 * here as gotoRecharege and rechargeClose.
 */
public class SingleVideoView extends FrameLayout implements View.OnClickListener,RechargeLisener{


    /*-------------------自己聊天--------------*/
    private  RecyclerView mRecyclerView;
    /**
     * Displays videoMsgBeanList; addChannelMsg appends to that list and then refreshes this
     * adapter.
     */
    private SingleChatAdapter mSingleChatAdapter;
    /*------------------自己聊天--------------*/

    private boolean callIsfocus = true;


    /**
     * Receives the call actions (hang up, gift, chat, follow, recharge). It stays null until
     * setOnSingleLisener is called, and most handlers check for null before calling it.
     */
    private SingleCallLisener mSingleCallLisener;

    //顶部控件
    private Context mContext;
    private GiftRootLayout mGiftRootLayout;
    /**
     * True while mRechargeView is attached to rechargeContentView. showRechargeTip and
     * rechargeClose keep it in step with the view tree.
     */
    private boolean isRechargeShow;
    private RechargeView mRechargeView;
    private RelativeLayout rechargeContentView;
    private FrameLayout otherRootView;
    private TextView topicTextView;
    private TextView randomTextView;
    private TextView free_text_view;
    private TextView giftTextView;
    /**
     * The beauty panel. The right bottom button toggles it, and for MARK_USER a tap on the large
     * preview hides it.
     */
    private FrameLayout effectBeautySelect;

    private LinearLayout videoHead;
    private AsyncImageView videoHeadImageView;
    private TextView videoHeadTextView;
    private RelativeLayout call_focus_btn;
    private TextView call_focus_text_view;
    private RelativeLayout call_city_back;
    private TextView call_city_text_view;

    private RelativeLayout video_bottom_view_girl;


    private RelativeLayout video_bottom_view_user;

    private ImageView video_user_close;
    private ImageView video_user_liwu;
    private ImageView user_change_btn;
    private RelativeLayout single_user_chat_btn;


    private ImageView video_left_btn;
    private ImageView video_center_btn;
    private ImageView video_right_btn;


    private ImageView girl_change_btn;
    private RelativeLayout single_girl_chat_btn;
    private ImageView video_girl_liwu;

    //中间摄像头
    private FrameLayout mLPreviewContainer;
    /**
     * The small preview. Its click handler is the surface swap installed by changeScreen.
     */
    private FrameLayout mSPreviewContainer;
    private TextView rcVoipCallRemindInfoTextView;

    /**
     * Every child view is looked up right after inflation, so the layout must contain all the ids
     * used here. The beauty, filter and chat parts are wired in the constructor, which means the
     * fields declared further down are already initialized when it runs.
     */
    public SingleVideoView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Passing this as the root attaches the inflated tree directly under this FrameLayout, so
        // findViewById on this view finds its children.
        LayoutInflater.from(context).inflate(R.layout.single_video_view, this);
        mGiftRootLayout = findViewById(R.id.gift_root);
        // videoMsgBeanList is declared below but has an initializer, and Java runs field
        // initializers before the constructor body, so the adapter receives a non-null list here.
        initRecycleView();
        /*---------------------*/

        isRechargeShow = false;
        // A single RechargeView instance is created up front and reused. showRechargeTip and
        // rechargeClose only attach and detach it.
        mRechargeView = new RechargeView(context);
        mRechargeView.setRechargeLisener(this);


        rechargeContentView = findViewById(R.id.recharge_content_view);
        otherRootView = findViewById(R.id.other_root_view);
        topicTextView = findViewById(R.id.topic_text_view);
        randomTextView = findViewById(R.id.random_text_view);
        free_text_view = findViewById(R.id.free_text_view);
        giftTextView = findViewById(R.id.gift_text_view);
        effectBeautySelect = findViewById(R.id.effect_beauty_select);


        videoHead = findViewById(R.id.video_head);
        videoHeadImageView = findViewById(R.id.video_head_image);
        videoHeadTextView = findViewById(R.id.video_text_view);
        call_focus_btn = findViewById(R.id.call_focus_btn);
        call_focus_text_view = findViewById(R.id.call_focus_text_view);
        call_city_back = findViewById(R.id.call_city_back);
        call_city_text_view = findViewById(R.id.call_city_text_view);

        //底部三个
        video_bottom_view_girl = findViewById(R.id.video_bottom_view_girl);
        video_bottom_view_user = findViewById(R.id.video_bottom_view_user);
        // The user type is read once here. MARK_USER gets the bar with the left, center and right
        // buttons, and every other type gets the user bar. Later changes to the stored type do not
        // switch the bars.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            video_bottom_view_girl.setVisibility(VISIBLE);
            video_bottom_view_user.setVisibility(GONE);
        } else {
            video_bottom_view_girl.setVisibility(GONE);
            video_bottom_view_user.setVisibility(VISIBLE);
        }
        video_user_close = findViewById(R.id.video_user_close);
        video_user_liwu = findViewById(R.id.video_user_liwu);
        user_change_btn = findViewById(R.id.user_change_btn);
        single_user_chat_btn = findViewById(R.id.single_user_chat_btn);


        video_left_btn = findViewById(R.id.video_left_btn);
        video_center_btn = findViewById(R.id.video_center_btn);
        video_right_btn = findViewById(R.id.video_right_btn);


        girl_change_btn = findViewById(R.id.girl_change_btn);
        single_girl_chat_btn = findViewById(R.id.single_girl_chat_btn);
        video_girl_liwu = findViewById(R.id.video_girl_liwu);


        user_change_btn.setOnClickListener(this);
        girl_change_btn.setOnClickListener(this);

        video_user_close.setOnClickListener(this);
        video_user_liwu.setOnClickListener(this);
        video_left_btn.setOnClickListener(this);
        video_center_btn.setOnClickListener(this);
        video_right_btn.setOnClickListener(this);
        single_user_chat_btn.setOnClickListener(this);
        single_girl_chat_btn.setOnClickListener(this);
        video_girl_liwu.setOnClickListener(this);
        call_focus_btn.setOnClickListener(this);


        mLPreviewContainer = findViewById(R.id.rc_voip_call_large_preview);
        mSPreviewContainer = findViewById(R.id.rc_voip_call_small_preview);
        rcVoipCallRemindInfoTextView = findViewById(R.id.rc_video_call_remind_info);

        /*------------美颜------------------*/
        skinCareTools();
        /*------------美颜------------------*/


        // swallow clicks so they do not reach the previews below
        effectBeautySelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A tap on the large preview does one of two things: for MARK_USER it closes the beauty
        // panel, and for other users it asks the listener to dismiss the gift UI.
        mLPreviewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    effectBeautySelect.setVisibility(View.GONE);
                } else {
                    if (mSingleCallLisener != null) {
                        mSingleCallLisener.dismissGift();
                    }
                }
            }
        });

        mSPreviewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    effectBeautySelect.setVisibility(View.GONE);
                } else {
                    if (mSingleCallLisener != null) {
                        mSingleCallLisener.dismissGift();
                    }
                }
            }
        });

        // changeScreen sets the small preview's click listener to the surface swap, and that is
        // the handler the small preview keeps.
        changeScreen(context);

        // The filter panel, opened by the left bottom button and closed by tapping the panel
        // itself, both through onClick.
        lvjingBackView = findViewById(R.id.video_lvjing_back);
        lvjingBackView.setOnClickListener(this);


        //-----------------------------美颜--------------------------------
        // 滤镜
        mBeautyFilters = FilterEnum.getFiltersByFilterType(1);
        // Type 1 lists feed the beauty-filter tab and type 0 lists feed the plain filter tab;
        // getItems uses the same numbering.
        mFilters = FilterEnum.getFiltersByFilterType(0);


        mFilterRecyclerView = findViewById(R.id.video_filter_recycle_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with filterType 0, so until a tab is checked it shows the plain
        // filters.
        mFilterRecyclerAdapter = new VideoFilterRecyclerAdapter(context);
        mFilterRecyclerView.setAdapter(mFilterRecyclerAdapter);


        mBeautySeekBarLayout = findViewById(R.id.video_seek_bar_layout);
        mBeautySeekBar = findViewById(R.id.video_seek_bar);
        // Maps the seek bar position to a strength for the selected filter, stores it in the level
        // map and reports it.
        mBeautySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only user drags are handled here. Position changes made in code, such as
                // seekToSeekBar restoring a saved level, are not written back to the map through
                // this path.
                if (!fromUser) {
                    return;
                }

                // With the min of 0 that seekToSeekBar sets, a value of 60 gives (60 - 0) / 100 =
                // 0.6, which inverts seekToSeekBar's mapping of 0.6 to 60.
                float seekBarProgress = (value - seekBar.getMin()) * 1.0f / 100.0f;
                mFilterRecyclerAdapter.setFilterLevels(seekBarProgress);
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    mOnFaceUnityControlListener.get().onFilterLevelSelected(seekBarProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        mBottomCheckGroup = findViewById(R.id.video_radio_group);
        // Switching tabs changes which list the adapter shows. It does not change the selected
        // filter, which is tracked separately by mFilterTypeSelect and mFilterPositionSelect.
        mBottomCheckGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckGroup group, int checkedId) {
                if(checkedId == R.id.beauty_radio_beauty_filter){
                    mFilterRecyclerAdapter.setFilterType(1);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    // The seek bar is restored only when the selected filter belongs to the tab
                    // now shown. Otherwise it keeps whatever position it last had.
                    if(mFilterTypeSelect == 1){
                        mFilterRecyclerAdapter.setFilterProgress();
                    }
                }else if(checkedId == R.id.beauty_radio_filter){
                    mFilterRecyclerAdapter.setFilterType(0);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    if(mFilterTypeSelect == 0){
                        mFilterRecyclerAdapter.setFilterProgress();
                    }
                }
            }
        });
        //-----------------------------美颜--------------------------------
    }
    //-----------------------------美颜--------------------------------
    // 滤镜
    private WeakReference<OnFaceUnityControlListener> mOnFaceUnityControlListener;
    private List<Filter> mBeautyFilters;
    private List<Filter> mFilters;
    private RecyclerView mFilterRecyclerView;
    private VideoFilterRecyclerAdapter mFilterRecyclerAdapter;
    private FrameLayout mBeautySeekBarLayout;
    private DiscreteSeekBar mBeautySeekBar;
    private CheckGroup mBottomCheckGroup;
    /**
     * Prefix for the map keys. A filter named "x" is stored under "FaceBeautyFilterLevel_x".
     */
    private static final String FaceBeautyFilterLevel = "FaceBeautyFilterLevel_";// 美颜filter项ID
    /**
     * Holds the strength of each filter, normally 0 to 1. A filter with no entry reads as 1.0 in
     * getFaceBeautyFilterLevel.
     */
    private Map<String, Float> mFilterLevelIntegerMap = new HashMap<>();//存储各种滤镜的参数
    /**
     * The selected filter's index within the list that mFilterTypeSelect picks. It starts at 0.
     */
    private int mFilterPositionSelect = 0;
    /**
     * The list the selected filter comes from (1 or 0). It starts at 1, so at first the first
     * beauty filter is the selected one.
     */
    private int mFilterTypeSelect = 1;
    /**
     * The adapter is an inner class, so it reads and writes the outer selection fields and the
     * level map directly. The seek bar and the tab group both go through its methods.
     */
    public class VideoFilterRecyclerAdapter extends RecyclerView.Adapter<VideoFilterRecyclerAdapter.HomeRecyclerHolder> {
        private WeakReference<Context> mContext;
        /**
         * The tab currently displayed. It can differ from mFilterTypeSelect, which records the tab
         * the selection was made in.
         */
        int filterType;

        public VideoFilterRecyclerAdapter(Context context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public HomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeRecyclerHolder homeRecyclerViewHolder = new HomeRecyclerHolder(LayoutInflater.from(mContext.get())
                    .inflate(R.layout.layout_beauty_control_recycler, parent, false));
            return homeRecyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(HomeRecyclerHolder holder, final int position) {
            // Items come from the list for the tab being shown. The same list is captured for the
            // click handler below.
            final List<Filter> filters = getItems(filterType);
            holder.filterImg.setBackgroundResource(filters.get(position).resId());
            holder.filterName.setText(filters.get(position).description());
            // The selection mark appears only when both the index and the tab match, so the same
            // index on the other tab stays unmarked.
            if (mFilterPositionSelect == position && filterType == mFilterTypeSelect) {
                holder.filterImg.setImageResource(R.drawable.control_filter_select);
            } else {
                holder.filterImg.setImageResource(0);
            }

            // A tap makes this item the selection, restores its saved strength on the seek bar,
            // redraws the marks and reports the filter.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterPositionSelect = position;
                    mFilterTypeSelect = filterType;

                    // The selection fields are updated first, because setFilterProgress reads them
                    // to look up the name of the newly chosen filter.
                    setFilterProgress();
                    notifyDataSetChanged();
                    mBeautySeekBarLayout.setVisibility(View.VISIBLE);
                    if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                        mOnFaceUnityControlListener.get().onFilterSelected(filters.get(mFilterPositionSelect));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the displayed tab, so setFilterType must call notifyDataSetChanged
            // for the list to change size.
            return getItems(filterType).size();
        }

        public void setFilterType(int type){
            filterType =type;
            notifyDataSetChanged();
        }
        /**
         * Stores a strength for the selected filter, whichever tab is displayed.
         */
        public void setFilterLevels(float progress){
            setFaceBeautyFilterLevel(getItems(mFilterTypeSelect).get(mFilterPositionSelect).filterName(), progress);
        }
        /**
         * Reading the level through getFaceBeautyFilterLevel also writes it back and reports it to
         * the listener, so choosing a filter pushes its strength too (1.0 if none was saved).
         */
        public void setFilterProgress(){
            seekToSeekBar(getFaceBeautyFilterLevel(getItems(mFilterTypeSelect).get(mFilterPositionSelect).filterName()));
        }

        // 1 = beauty filters, anything else = filters
        public List<Filter> getItems(int type){
            switch (type){
                case 0:
                    return mFilters;
                case 1:
                    return mBeautyFilters;
            }
            return mFilters;
        }

        class HomeRecyclerHolder extends RecyclerView.ViewHolder {
            ImageView filterImg;
            TextView filterName;

            public HomeRecyclerHolder(View itemView) {
                super(itemView);
                filterImg = (ImageView) itemView.findViewById(R.id.control_recycler_img);
                filterName = (TextView) itemView.findViewById(R.id.control_recycler_text);
            }
        }
    }
    //-----------------------------美颜--------------------------------

    public void setOnFaceUnityControlListener(@NonNull OnFaceUnityControlListener onFaceUnityControlListener) {
        // Held weakly, so this view does not keep the listener alive. Once the listener is
        // collected, every beauty callback quietly does nothing.
        mOnFaceUnityControlListener = new WeakReference<>(onFaceUnityControlListener);
    }

    public GiftRootLayout getmGiftRootLayout() {
        return mGiftRootLayout;
    }

    /**
     * A dark color fill is used only for a random call with a NOMAL_USER. Every other combination
     * uses the mipmap background.
     */
    public void setRandom(boolean isRandom) {
        if (isRandom) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                setBackgroundColor(0xFF202020);
            } else {
                setBackgroundResource(R.mipmap.wangdachui);
            }
        } else {
            setBackgroundResource(R.mipmap.wangdachui);
        }
    }


    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }


    public FrameLayout getmLPreviewContainer() {
        return mLPreviewContainer;
    }

    public FrameLayout getmSPreviewContainer() {
        return mSPreviewContainer;
    }

    public TextView getGiftTextView() {
        return giftTextView;
    }


    /**
     * Replaces any earlier listener; passing null turns off the guarded callbacks.
     */
    public void setOnSingleLisener(SingleCallLisener singleCallLisener) {
        mSingleCallLisener = singleCallLisener;
    }


    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view. The ids compared here are the ones registered in
        // the constructor, plus video_lvjing_back.
        int id = v.getId();

        if (id == R.id.video_user_close) {
            if (mSingleCallLisener != null) {
                mSingleCallLisener.singleOnHangup();
            }
        } else if (id == R.id.video_center_btn) {
            if (mSingleCallLisener != null) {
                mSingleCallLisener.singleOnHangup();
            }
        } else if (id == R.id.video_user_liwu) {
            mSingleCallLisener.singleShowGift();
        } else if (id == R.id.video_girl_liwu) {
            mSingleCallLisener.singleShowGift();
        } else if (id == R.id.video_right_btn) {
            // When AppCommon.isFastDoubleClick(200) returns true the tap is ignored, so a fast
            // second tap does not undo the first toggle.
            if (!AppCommon.isFastDoubleClick(200)) {
                // The panel's current visibility decides the toggle. The panel is also hidden by
                // a preview tap for MARK_USER.
                if (effectBeautySelect.getVisibility() == View.VISIBLE) {
                    effectBeautySelect.setVisibility(View.GONE);
                } else {
                    effectBeautySelect.setVisibility(View.VISIBLE);

                }
            }

        } else if (id == R.id.video_left_btn) {
            // This button only opens the filter panel. Closing it happens through the
            // video_lvjing_back branch.
            if (!AppCommon.isFastDoubleClick(200)) {
                lvjingBackView.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.video_lvjing_back) {
            lvjingBackView.setVisibility(GONE);
        } else if (id == R.id.user_change_btn) {
            // Both the user and the girl camera buttons call the same CallWorkService singleton,
            // so which button was pressed makes no difference.
            CallWorkService.getInstance().switchCamera();
        } else if (id == R.id.girl_change_btn) {
            CallWorkService.getInstance().switchCamera();
        } else if (id == R.id.single_user_chat_btn) {
            if (mSingleCallLisener != null) {
                mSingleCallLisener.videoChat();
            }
        } else if (id == R.id.single_girl_chat_btn) {
            if (mSingleCallLisener != null) {
                mSingleCallLisener.videoChat();
            }
        } else if (id == R.id.call_focus_btn) {
            // Sends the follow state last given to setFocus (true before any call), so the
            // listener decides what to do with the current state.
            if (mSingleCallLisener != null) {
                mSingleCallLisener.makeFocus(callIsfocus);
            }
        }
    }


    /*-----------------------美颜----------------------------------------*/

    // -----------------------------Image Skin Care---------------------------------

    private TextView[] mBlurLevels;
    /**
     * Seven blur buttons; each one's array index becomes the blur level it reports, 0 to 6.
     */
    private int[] BLUR_LEVEL_TV_ID = {R.id.blur_level0, R.id.blur_level1, R.id.blur_level2, R.id.blur_level3, R.id.blur_level4, R.id.blur_level5, R.id.blur_level6};
    /**
     * Threshold in seekToSeekBar. Only progress values below it move the seek bar, which covers
     * the 0 to 1 strengths stored in the map.
     */
    public static final float FINAL_CHANE = 1000f;

    /**
     * Wires the skin tools: the blur level buttons, the blur-all switch, and the color and red
     * seek bars, all reporting to the weak listener.
     */
    public void skinCareTools() {
        // levels
        mBlurLevels = new TextView[BLUR_LEVEL_TV_ID.length];
        for (int i = 0; i < BLUR_LEVEL_TV_ID.length; i++) {
            mBlurLevels[i] = findViewById(BLUR_LEVEL_TV_ID[i]);
            // A final copy of i, so each click handler keeps its own level instead of reading the
            // loop variable.
            final int level = i;
            mBlurLevels[i].setOnClickListener(new OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    // The highlight is updated before the level is reported, so the mark changes
                    // even when no listener is set.
                    setBlurLevelTextBackground(mBlurLevels[level]);
                    onBlurLevelSelected(level);
                }
            });


        }

        // The switch reports 1.0 when checked and 0.0 when unchecked.
        Switch switchBlurLevel = ((Switch) findViewById(R.id.all_blur_level));
        switchBlurLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    mOnFaceUnityControlListener.get().onALLBlurLevelSelected(isChecked ? 1.0f : 0.0f);
                }
            }
        });


        // Unlike the filter seek bar, this one has no fromUser check, so progress changes made in
        // code are reported as well.
        DiscreteSeekBar colorLevelSeekbar = (DiscreteSeekBar) findViewById(R.id.color_level_seekbar);
        colorLevelSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    // A value of 50 is reported as 50 / 100f = 0.5.
                    mOnFaceUnityControlListener.get().onColorLevelSelected(value / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        DiscreteSeekBar redLevelSeekbar = (DiscreteSeekBar) findViewById(R.id.red_level_seekbar);
        redLevelSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    // Same scaling as the color bar: 30 becomes 0.3.
                    mOnFaceUnityControlListener.get().onRedLevelSelected(value / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }


    /**
     * Resets all seven buttons to their unselected drawables, then marks the given one. Button 0
     * uses its own zero-level drawables in both states.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBlurLevelTextBackground(TextView textView) {
        mBlurLevels[0].setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_unselected));
        for (int i = 1; i < BLUR_LEVEL_TV_ID.length; i++) {
            mBlurLevels[i].setBackground(getResources().getDrawable(R.drawable.blur_level_item_unselected));
        }
        if (textView == mBlurLevels[0]) {
            textView.setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_selected));
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.blur_level_item_selected));
        }
    }


    /**
     * Passes the level through unchanged, from 0 to 6.
     */
    private void onBlurLevelSelected(int level) {
        if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
            mOnFaceUnityControlListener.get().onBlurLevelSelected(level);
        }
    }

    /**
     * Set by the first non-null setImageUri call so that later calls skip loading. It is public,
     * so a caller can reset it to allow a new portrait.
     */
    public boolean isLoadImgUri = false;

// -----------------------------Image Skin Care---------------------------------

    public void setUserName(String name) {
        // A null name leaves the current text unchanged.
        if (name != null) {
            videoHeadTextView.setText(name);
        }
    }


    public void setImageUri(String uri) {

        if (uri != null) {
            // Only the first non-null URI is loaded, with the default portrait as the placeholder.
            if (!isLoadImgUri) {
                isLoadImgUri = true;
                videoHeadImageView.setResource(uri, R.drawable.rc_default_portrait);
            }
        }
    }


    /**
     * Showing the city row is one-way. This method never hides it.
     */
    public void setCityText(String cityText) {
        call_city_back.setVisibility(VISIBLE);
        call_city_text_view.setText(cityText);

    }

    /**
     * Besides updating the label and background, it stores the state for the next tap on the
     * follow button and makes the button visible.
     */
    public void setFocus(boolean isFocus) {
        callIsfocus = isFocus;
        call_focus_btn.setVisibility(VISIBLE);
        if (isFocus) {
            call_focus_btn.setBackground(mContext.getResources().getDrawable(R.drawable.call_focus_nomal));
            call_focus_text_view.setText("已关注");

        } else {
            call_focus_btn.setBackground(mContext.getResources().getDrawable(R.drawable.call_focus_selected));
            call_focus_text_view.setText("关注");
        }
    }

    public void showRandomTag(boolean isShow) {
        if (isShow) {
            randomTextView.setVisibility(VISIBLE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }


    /**
     * Affects only NOMAL_USER. For other user types the free tag keeps its layout visibility.
     */
    public void showFreeTag(boolean isShow) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isShow) {
                free_text_view.setVisibility(VISIBLE);
            } else {
                free_text_view.setVisibility(GONE);
            }
        }
    }

    /**
     * Prepends the fixed topic label to the given text.
     */
    public void refreshTopicText(String topic) {
        topicTextView.setText(String.valueOf("推荐话题：") + topic);
    }

    /**
     * The flag blocks a second addView of the same view; Android throws if a view that already has
     * a parent is added again.
     */
    public void showRechargeTip() {
        if (!isRechargeShow) {
            isRechargeShow = true;
            rechargeContentView.addView(mRechargeView);
        }
    }

    /**
     * Called by RechargeView and passed on to the call listener when one is set.
     */
    @Override
    public void gotoRecharege() {

        if (mSingleCallLisener != null) {
            mSingleCallLisener.gotoRecharge();
        }
    }

    /**
     * Detaches the tip and clears the flag, so a later showRechargeTip can attach it again.
     */
    @Override
    public void rechargeClose() {
        if (rechargeContentView != null && mRechargeView != null) {
            isRechargeShow = false;
            rechargeContentView.removeView(mRechargeView);
        }
    }


    /**
     * 设置filter对应的系数
     *
     * @param filterName filter名
     * @param progress   强度值
     */
    public void setFaceBeautyFilterLevel(String filterName, float progress) {
        // Saves the strength under the prefixed name and reports it immediately, even when the
        // filter is not on screen.
        mFilterLevelIntegerMap.put(FaceBeautyFilterLevel + filterName, progress);
        if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
            mOnFaceUnityControlListener.get().onFilterLevelSelected(progress);
        }
    }

    /**
     * 根据filter名获取保存的系数
     *
     * @param filterName filter名
     * @return 保存的系数，没有时为1.0
     */
    public float getFaceBeautyFilterLevel(String filterName) {
        // No saved entry means 1.0, which seekToSeekBar turns into a full bar of 100.
        Float filterLevel = mFilterLevelIntegerMap.get(FaceBeautyFilterLevel + filterName);
        if (filterLevel == null) {
            filterLevel = 1.0f;
        }
        // Writes the level back and reports it, so a lookup also reapplies the strength through
        // the listener.
        setFaceBeautyFilterLevel(filterName, filterLevel);
        return filterLevel;
    }

    /**
     * 滤镜 滑动条进度显示
     */
    private void seekToSeekBar(float progress) {
        // Uses the 0 to 100 range that the filter seek bar listener expects when it divides by
        // 100.
        seekToSeekBar(progress, 0, 100);
    }

    private void seekToSeekBar(float progress, int min, int max) {
        // Progress at or above FINAL_CHANE leaves the seek bar and its layout as they are.
        if (progress < FINAL_CHANE) {
            mBeautySeekBarLayout.setVisibility(View.VISIBLE);
            mBeautySeekBar.setMin(min);
            mBeautySeekBar.setMax(max);
            // With progress 0.75, min 0 and max 100: (int)(0.75 * 100 + 0) = 75.
            mBeautySeekBar.setProgress((int) (progress * (max - min) + min));
        }
    }

    /*-----------------------美颜--------------------------------------*/

    private void changeScreen(Context context) {
        // Swaps the two surfaces between the small and the large preview on each accepted tap.
        mSPreviewContainer.setOnClickListener(new OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View v) {
                // swap the surfaces of the small and the large preview
                if (!AppCommon.isFastDoubleClick(300)) {
                    // Whatever surface is in the small container moves to the large one and the
                    // reverse, so after one swap the local and remote names describe the
                    // positions, not the streams.
                    SurfaceView localview = (SurfaceView) mSPreviewContainer.getChildAt(0);
                    SurfaceView remoteview = (SurfaceView) mLPreviewContainer.getChildAt(0);

                    // Both containers are emptied before adding, because a view still attached to
                    // its old parent cannot be added to another.
                    mLPreviewContainer.removeAllViews();
                    mSPreviewContainer.removeAllViews();

                    if (localview != null) {
                        // The surface going large is taken off the top layer, so the small surface
                        // can draw above it.
                        localview.setZOrderOnTop(false);
                        localview.setZOrderMediaOverlay(false);
                        mLPreviewContainer.addView(localview);
                    }

                    if (remoteview != null) {
                        // The surface going small is put on the media overlay and top layers, so
                        // it stays visible over the large SurfaceView.
                        remoteview.setZOrderOnTop(true);
                        remoteview.setZOrderMediaOverlay(true);
                        mSPreviewContainer.addView(remoteview);
                    }
                }
            }
        });
    }

    /*-------------------------------------------聊天-----------------------------------------------*/
    private void initRecycleView() {
        // Vertical chat list using the shared WrapContentLinearLayoutManager.
        mRecyclerView = findViewById(R.id.single_chat_recycle_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given videoMsgBeanList itself; addChannelMsg grows this list.
        mSingleChatAdapter = new SingleChatAdapter(R.layout.single_video_chat_layout, videoMsgBeanList);
        mRecyclerView.setAdapter(mSingleChatAdapter);
    }

    private List<VideoMsgBean> videoMsgBeanList = new ArrayList<>();


    /**
     * Appends a message, refreshes the whole list and scrolls to the last item so the newest
     * message is shown.
     */
    public void addChannelMsg(VideoMsgBean videoMsgBean) {
        videoMsgBeanList.add(videoMsgBean);
        mSingleChatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
    }
    /*-------------------------------------------聊天-----------------------------------------------*/


    /*--------------------------------------------滤镜----------------------------------------------*/
    private RelativeLayout lvjingBackView;

}
