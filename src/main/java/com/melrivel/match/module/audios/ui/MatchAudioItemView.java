/*
 * Shows one seat of a voice room: avatar, name, a mute control, a speaking pulse, and a fire badge
 * with the occupant's score. setAgoraUserId or makeMasterViewState sets the occupant. Name and
 * avatar come from the IM user cache when it has them; otherwise a MatchFirePresenter, created
 * lazily with this view as its callback, fetches them. Presenter callbacks can arrive after the
 * seat has changed hands, so each one updates the seat only when its id equals mAgoraUserId. Fire
 * counts live in the MatchAudiosFireData store, and refreshFireNum redraws the badge from it.
 */
package com.melrivel.match.module.audios.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.melrivel.match.R;
import com.melrivel.match.module.audios.MatchAudiosFireData;
import com.melrivel.match.module.audios.iview.IMatchFireView;
import com.melrivel.match.module.audios.presenter.MatchFirePresenter;

import io.rong.imlib.model.UserInfo;

public class MatchAudioItemView extends RelativeLayout implements IMatchFireView {
    private Context mContext;

    private RoundedImageView headImageView;
    private FrameLayout borderView;
    private ImageView controlImageView;
    private TextView nameTextView;
    private TextView mFireTextView;
    private LinearLayout mFireView;

    /**
     * Current occupant id; the callbacks and refreshFireNum compare against it, so it must be set
     * before any of them run.
     */
    private String mAgoraUserId;
    private String userName;
    private String userHead;
    /**
     * Set only by makeMasterViewState and never cleared; it is passed through to both click
     * callbacks.
     */
    private boolean isMaster = false;

    private String roomId;
    private MatchFirePresenter mMatchFirePresenter;

    private MatchAudioItemViewClickLisenter iMatchAudioItemViewClickLisenter;

    private RoundedImageView mBreathView;

    /**
     * Created along with the view, so startAnimation never finds it null.
     */
    private MatchAudioAnimation mGradintAnimation = new MatchAudioAnimation();

    public void setMatchAudioItemViewClickLisenter(MatchAudioItemViewClickLisenter iMatchAudioItemViewClickLisenter) {
        this.iMatchAudioItemViewClickLisenter = iMatchAudioItemViewClickLisenter;
    }

    public interface MatchAudioItemViewClickLisenter {

        public void onClickBg(String agoraUserId, String userName, String headUrl, boolean isMaster);

        public void onClickVoice(String agoraUserId, String userName, String headUrl, boolean isMaster);

    }

    public MatchAudioItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_audio_item_view, this);
        initUI();
    }

    public MatchAudioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_audio_item_view, this);
        initUI();
    }

    /**
     * The presenter captures roomId when it is first built, so setRoomId must be called before the
     * first fetch; later room changes do not reach an existing presenter.
     */
    public MatchFirePresenter getUserCardInfo() {
        if (null == mMatchFirePresenter) {
            mMatchFirePresenter = new MatchFirePresenter(roomId, this);
        }
        return mMatchFirePresenter;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private void initUI() {
        mFireView = (LinearLayout) findViewById(R.id.match_audio_fire_view);
        mFireTextView = (TextView) findViewById(R.id.match_audio_fire_text_view);
        borderView = (FrameLayout) findViewById(R.id.match_audio_border_view);
        headImageView = (RoundedImageView) findViewById(R.id.match_audio_image_view);
        controlImageView = (ImageView) findViewById(R.id.match_audio_control_view);
        nameTextView = (TextView) findViewById(R.id.match_audio_user_view);
        mBreathView = (RoundedImageView) findViewById(R.id.match_audio_breath_view);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchAudioItemViewClickLisenter != null) {
                    // Empty or null fields are replaced with empty strings so listeners never
                    // receive null.
                    if (StringUtils.isEmpty(mAgoraUserId)) {
                        mAgoraUserId = "";
                    }
                    if (StringUtils.isEmpty(userName)) {
                        userName = "";
                    }
                    if (StringUtils.isEmpty(userHead)) {
                        userHead = "";
                    }
                    iMatchAudioItemViewClickLisenter.onClickBg(mAgoraUserId, userName, userHead, isMaster);
                }
            }
        });
        controlImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchAudioItemViewClickLisenter != null) {
                    if (StringUtils.isEmpty(mAgoraUserId)) {
                        mAgoraUserId = "";
                    }
                    if (StringUtils.isEmpty(userName)) {
                        userName = "";
                    }
                    if (StringUtils.isEmpty(userHead)) {
                        userHead = "";
                    }
                    iMatchAudioItemViewClickLisenter.onClickVoice(mAgoraUserId, userName, userHead, isMaster);
                }
            }
        });

        mGradintAnimation.setGradintAnimationLisenter(new MatchAudioAnimation.MatchAudioAnimationLisenter() {

            @Override
            public void onEnd(String targetid) {
            }

            // Puts the border back to the pulse's start values, scale 0.9 and alpha 0.85; onEnd
            // leaves it as it is.
            @Override
            public void onCancel(String targetid) {
                if (borderView != null) {
                    borderView.setScaleX(.9f);
                    borderView.setScaleY(.9f);
                    borderView.setAlpha(.85f);
                }
            }
        });
    }

    public void makeMasterViewState(final String masterId, final String masterName, final String masterHead) {
        // Marks the seat as the host's and shows the mute control; the avatar is set to 68 dp
        // square, converted to pixels for the screen density.
        isMaster = true;
        mAgoraUserId = masterId;
        userName = masterName;
        userHead = masterHead;
        nameTextView.setText(userName);
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, userHead, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        borderView.setBackgroundResource(R.drawable.white_corner_border_3);
        controlImageView.setVisibility(View.VISIBLE);

        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) headImageView.getLayoutParams();
        params.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 68);
        params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 68);

        // If a score is already stored for this id, only the badge is redrawn; otherwise the
        // presenter fetches the profile and, for girl_ ids, the gift score as well.
        if (!MatchAudiosFireData.getInstance().fireIsHas(masterId)) {
            getUserCardInfo().fetchDataByAgoraUserId(masterId);
        } else {
            refreshFireNum(masterId);
        }
    }

    public void makeMaterDefaultState() {
        // Shows a left-the-room label with the default avatar; mAgoraUserId and the fire badge
        // stay unchanged.
        nameTextView.setText("已离开");
        headImageView.setImageResource(R.mipmap.touxiang2);
    }

    public void setAgoraUserId(String liveUserId) {
        this.mAgoraUserId = liveUserId;
        // The badge is hidden and reset first, so a previous occupant's score never shows while
        // the new one loads.
        mFireView.setVisibility(View.GONE);
        mFireTextView.setText("0");
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(liveUserId);
        // With a cached profile, only girl_ ids need a request, and only when their score is not
        // stored yet.
        if (userInfo != null) {
            String name = userInfo.getName();
            String headUrl = userInfo.getPortraitUri().toString();
            setUserName(name);
            setUserHead(headUrl);
            if (liveUserId.contains("girl_")) {
                if (!MatchAudiosFireData.getInstance().fireIsHas(liveUserId)) {
                    getUserCardInfo().fetchDataByAgoraUserId(liveUserId);
                } else {
                    refreshFireNum(liveUserId);
                }
            }
        } else {
            // Without a cached profile, ids other than girl_ always fetch; girl_ ids with a stored
            // score only redraw the badge.
            if (liveUserId.contains("girl_")) {
                if (!MatchAudiosFireData.getInstance().fireIsHas(liveUserId)) {
                    getUserCardInfo().fetchDataByAgoraUserId(liveUserId);
                } else {
                    refreshFireNum(liveUserId);
                }
            } else {
                getUserCardInfo().fetchDataByAgoraUserId(liveUserId);
            }
        }
    }

    private void setUserName(String userName) {
        this.userName = userName;
        nameTextView.setText(userName);
    }

    private void setUserHead(String userHead) {
        this.userHead = userHead;
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, userHead, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
    }

    public void hiddenVoice() {
        controlImageView.setVisibility(View.GONE);
    }

    public void setMute(boolean isMute) {
        if (isMute) {
            controlImageView.setImageResource(R.mipmap.icon_a_colse);
        } else {
            controlImageView.setImageResource(R.mipmap.icon_a_open);
        }
    }

    public void startAnimation(String newTargetid) {
        // A new pulse starts only after the previous one has ended or been cancelled, so calls
        // within its 900 ms are ignored; the pulse is tagged with mAgoraUserId.
        if (mGradintAnimation != null && mGradintAnimation.isStopAnimation()) {
            mGradintAnimation.startAnimation(mBreathView, mAgoraUserId);
        }
    }

    private void stopAnimaiton() {
        mGradintAnimation.stopAnimation();
    }

    @Override
    public void onRefreshFireData(String liveUserId, String userName, String userHead, int sumScore) {
        // The IM cache is refreshed for any non-empty id, even when the seat now shows someone
        // else.
        if (StringUtils.isNotEmpty(liveUserId)) {
            IMUserCacheManager.refreshImUserInfoCache(liveUserId, userName, userHead);
        }
        if (mAgoraUserId.equals(liveUserId)) {
            setUserName(userName);
            setUserHead(userHead);
            if (liveUserId.contains("girl_")) {
                // saveFirstFire is called only when fireIsHas reports no stored entry for the id;
                // either way the badge is then redrawn from what the store holds.
                if (!MatchAudiosFireData.getInstance().fireIsHas(liveUserId)) {
                    MatchAudiosFireData.getInstance().saveFirstFire(liveUserId, sumScore);
                }
                refreshFireNum(liveUserId);
            }
        }
    }

    /**
     * Profile-only result with no score, so the badge is not touched.
     */
    @Override
    public void onRefreshGirlData(String liveUserId, String userName, String headUrl) {
        if (StringUtils.isNotEmpty(liveUserId)) {
            IMUserCacheManager.refreshImUserInfoCache(liveUserId, userName, headUrl);
        }
        if (mAgoraUserId.equals(liveUserId)) {
            setUserName(userName);
            setUserHead(headUrl);
        }
    }

    public void refreshFireNum(String liveUserId) {
        // Ids other than the current occupant are ignored. A count above 0 shows the badge with
        // that number, e.g. 7 shows 7; a count of 0 or below hides it and resets the text to 0.
        if (mAgoraUserId.equals(liveUserId)) {
            int fireNum = MatchAudiosFireData.getInstance().getFireNum(liveUserId);
            if (fireNum > 0) {
                mFireView.setVisibility(View.VISIBLE);
                mFireTextView.setText(fireNum + "");
            } else {
                mFireView.setVisibility(View.GONE);
                mFireTextView.setText("0");
            }
        }
    }
}
