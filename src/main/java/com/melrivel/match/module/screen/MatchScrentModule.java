/*
 * Builds the match screen area below a given header, wires the apply button for the current call
 * mode and relays taps from the message screen to a single IMatchScrentModule callback. An integer
 * applyState tracks the user's apply progress; the state methods store it and push it to both
 * apply views, and apply taps reach the callback only in states 0 or 3. Message and header
 * additions are routed to audio, video or exclusive variants by mode(). initUI must run before any
 * other method, since it assigns every view field, and onRecycle drops the callback so later
 * events are ignored.
 */
package com.melrivel.match.module.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.screen.ui.MatchAudioApplyView;
import com.melrivel.match.module.screen.ui.MatchMainApplyView;
import com.melrivel.match.module.screen.ui.MatchScreenView;

public class MatchScrentModule extends MatchBaseModule implements MatchScreenView.MatchScreenViewLisenter {
    private MatchMainApplyView mVideoApplyView;
    private MatchAudioApplyView mAudioApplyView;
    private TextView mChangeSexView;
    private MatchScreenView mMatchScreenView;
    /**
     * 0 is the initial state and the one applyDownWheatState(false) returns to, 1 is waiting after
     * applySuccessed, 2 is on the line after applyOnWheatState, and 3 is free after applyFree or
     * applyDownWheatState(true).
     */
    private int applyState = 0;
    private IMatchScrentModule iMatchScrentModule;

    public void setMatchScrentModule(IMatchScrentModule iMatchScrentModule) {
        this.iMatchScrentModule = iMatchScrentModule;
    }

    public MatchScrentModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    public int getApplyState() {
        return applyState;
    }

    public void initUI(int headId, int topMargin, boolean isMarkUser) {
        // Inflated with the root as parent but not attached, so the view gets layout params of the
        // root's type; these are cast to RelativeLayout params and given a BELOW rule for headId
        // plus the top margin.
        View mainRootView = LayoutInflater.from(context()).inflate(R.layout.match_main_layout, rootView(), false);
        RelativeLayout mainView = mainRootView.findViewById(R.id.match_screen_root_view);
        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainRootView.getLayoutParams();
        mainLayoutParams.addRule(RelativeLayout.BELOW, headId);
        mainLayoutParams.topMargin = topMargin;
        rootView().addView(mainView);
        mMatchScreenView = mainRootView.findViewById(R.id.match_screen_view);
        mVideoApplyView = mainRootView.findViewById(R.id.match_apply_back_view);
        mAudioApplyView = mainRootView.findViewById(R.id.match_audio_apply_view);
        mChangeSexView = (TextView) mainRootView.findViewById(R.id.match_change_sex);
        // Audio mode shows the audio apply view and always hides the sex switch. Other modes show
        // the video apply view and show the sex switch only to a MARK_USER whose girl status is
        // false.
        if (mode() == CallEnums.CallModeType.AUDIO_MODE) {
            mAudioApplyView.setVisibility(View.VISIBLE);
            mChangeSexView.setVisibility(View.GONE);
            mAudioApplyView.setMatchAudioApplyViewLisenter(new MatchAudioApplyView.MatchAudioApplyViewLisenter() {
                @Override
                public void onClickAudiApply() {
                    // Taps are forwarded only in the initial (0) or free (3) state; for example,
                    // after applySuccessed sets 1, taps are ignored until a down-wheat or free
                    // call resets the state.
                    if (applyState == 0 || applyState == 3) {
                        if (iMatchScrentModule != null) {
                            iMatchScrentModule.onApplyWheatByScreen();
                        }
                    }
                }
            });
        } else {
            mVideoApplyView.setVisibility(View.VISIBLE);
            mVideoApplyView.setiMatchMainApplyViewLisenter(new MatchMainApplyView.MatchMainApplyViewLisenter() {
                @Override
                public void onClickApply() {
                    if (applyState == 0 || applyState == 3) {
                        if (iMatchScrentModule != null) {
                            iMatchScrentModule.onApplyWheatByScreen();
                        }
                    }
                }
            });
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus()) {
                mChangeSexView.setVisibility(View.VISIBLE);
            } else {
                mChangeSexView.setVisibility(View.GONE);
            }
        }
        // Runs after the mode branch so that a mark user or exclusive mode hides both apply views,
        // whatever was shown above.
        if (isMarkUser || (mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL)) {
            mVideoApplyView.setVisibility(View.GONE);
            mAudioApplyView.setVisibility(View.GONE);
        }
        mMatchScreenView.setiMatchScreenViewLisenter(this);
        mChangeSexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchScrentModule != null) {
                    iMatchScrentModule.onChangeSex();
                }
            }
        });
    }

    /**
     * 申请 - 无状态
     **/
    public void applyFree() {
        applyState = 3;
        // Both views are updated regardless of mode, since initUI assigns both fields even though
        // only one of them is visible.
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 申请 - 等待状态
     **/
    public void applySuccessed() {
        applyState = 1;
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 申请- 连线状态
     **/
    public void applyOnWheatState() {
        applyState = 2;
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    /**
     * 申请- 取消连线状态
     **/
    public void applyDownWheatState(boolean isNormoalApply) {
        // A normal apply ends in 3, otherwise in 0; both states still let the next apply tap
        // through.
        if (isNormoalApply) {
            applyState = 3;
        } else {
            applyState = 0;
        }
        mVideoApplyView.setApplyState(applyState);
        mAudioApplyView.setApplyState(applyState);
    }

    public void crossConneced() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChangeSexView.getLayoutParams();
        // Raised to 45dp while cross connected and reset to 75dp by cancelCrossConneced; the dp
        // values go through ScreenUtils.dip2px before assignment.
        params.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
        mChangeSexView.setLayoutParams(params);
    }

    public void cancelCrossConneced() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChangeSexView.getLayoutParams();
        params.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 75);
        mChangeSexView.setLayoutParams(params);
    }

    /**
     * 申请 - 话费展示
     **/
    public void showApplyPrice(int applyPrice) {
        // The price is shown only for NOMAL_USER and only on the video apply view; the audio apply
        // view never receives it.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mVideoApplyView.showPrice(applyPrice);
        }
    }


    public void refreshRtmState(boolean isSuccess) {
        // Builds a local status message of type 30 tagged with the app version and the current
        // user's ID, name and avatar, with extra "1" on success and "0" otherwise, and hands it to
        // the screen view.
        CallMsgCmdBean matchScreenBean = new CallMsgCmdBean();
        matchScreenBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        matchScreenBean.setType(30);
        if (isSuccess) {
            matchScreenBean.setExtra("1");
        } else {
            matchScreenBean.setExtra("0");
        }
        matchScreenBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        matchScreenBean.setUserName(UserStorage.getInstance().getNickName());
        matchScreenBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        mMatchScreenView.refreshRTMState(matchScreenBean);
    }

    public void addChannelGirlZanMsg() {
        mMatchScreenView.addChannelGirlZanMsg();
    }

    public void addChannelGirlFriendMsg() {
        mMatchScreenView.addChannelGirlFriendMsg();
    }

    public void addChannelMatchZanMsg() {
        mMatchScreenView.addChannelMatchZanMsg();
    }

    public void addChannelMatchLinkMsg() {
        mMatchScreenView.addChannelMatchLinkMsg();
    }

    public void addChannelMsg(CallMsgCmdBean messageBean) {
        // Audio mode uses the audio list; any other mode, including exclusive, uses the video
        // list.
        if (mode() == CallEnums.CallModeType.AUDIO_MODE) {
            mMatchScreenView.addAudioChannelMsg(messageBean);
        } else {
            mMatchScreenView.addVideoChannelMsg(messageBean);
        }
    }

    /**
     * 刷新守护
     **/
    synchronized public void refreshChatApdater(String userId, MatchGuardBean guardsBean) {
        mMatchScreenView.refreshChatApdater(userId, guardsBean);
    }

    /**
     * Synchronized on this module like refreshChatApdater, so the guard and VIP refreshes never
     * run at the same time.
     */
    synchronized public void refreshChatVipApdater(String userId, VipStatusBean.Data vipBean) {
        mMatchScreenView.refreshChatVipApdater(userId, vipBean);
    }

    public void addChatHeader(String userId) {
        // Modes other than the three checked here add no header.
        if (mode() == CallEnums.CallModeType.AUDIO_MODE) {
            mMatchScreenView.addAudioMatchChatHeader();
        } else if (mode() == CallEnums.CallModeType.MATCH_MODEL) {
            mMatchScreenView.addVideoMatchChatHeader(userId);
        } else if (mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            mMatchScreenView.addExclusiveMatchChatHeader(userId);
        }
    }

    @Override
    public void onClickScreenHead(CallMsgCmdBean callMsgCmdBean) {
        if (iMatchScrentModule != null) {
            // The screen has no match user ID, so an empty string is passed in that slot.
            iMatchScrentModule.onUserCardInfoClickByScreen(callMsgCmdBean.getUserId(), callMsgCmdBean.getUserName(), callMsgCmdBean.getUserHead(), "", callMsgCmdBean.getVipBean());
        }
    }

    @Override
    public void onLongClickScreenHead(CallMsgCmdBean callMsgCmdBean) {
        if (iMatchScrentModule != null) {
            iMatchScrentModule.onUserCardInfoLongClickByScreen(callMsgCmdBean);
        }
    }

    @Override
    public void onClickScreenApply(CallMsgCmdBean videoMsgBean) {
        if (iMatchScrentModule != null) {
            iMatchScrentModule.onDigressWheatScreen(videoMsgBean);
        }
    }

    @Override
    public void onClickScreenAutoView(CallMsgCmdBean videoMsgBean) {
        // Type 20 goes to the wheat-girl callback, 22 to match like and 21 to girl like; any other
        // type is ignored.
        if (videoMsgBean.getType() == 20) {
            if (iMatchScrentModule != null) {
                iMatchScrentModule.onWheatGirlClickByScreen();
            }
        } else if (videoMsgBean.getType() == 22) {
            if (iMatchScrentModule != null) {
                iMatchScrentModule.onMatchLikeByScreen();
            }
        } else if (videoMsgBean.getType() == 21) {
            if (iMatchScrentModule != null) {
                iMatchScrentModule.onGirlLikeByScreen();
            }
        }
    }


    @Override
    public void onRecycle() {
        super.onRecycle();
        // After recycling, every forwarding path finds a null callback and does nothing.
        iMatchScrentModule = null;
    }
}
