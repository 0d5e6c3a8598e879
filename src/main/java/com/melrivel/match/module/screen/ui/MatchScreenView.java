/*
 * Shows a chat list in a RecyclerView, fed by videoMsgBeanList through MatchChatAdapter, with
 * optional greeting headers and one footer. Incoming messages are filtered by numeric type and
 * then appended. After each append the list either scrolls to the end or, if the user has scrolled
 * away, shows a "more" button instead. A scroll listener keeps the isScrollBottom flag that makes
 * this choice. Item taps reported by the adapter are forwarded to a MatchScreenViewLisenter when
 * one is set. The context must be an Activity, because the header and footer methods cast it to
 * one to inflate.
 */
package com.melrivel.match.module.screen.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.common.WrapContentLinearLayoutManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.module.screen.adapter.MatchChatAdapter;
import com.melrivel.match.module.screen.provides.IMatchMessageProvider;

import java.util.ArrayList;
import java.util.List;

public class MatchScreenView extends LinearLayout {

    /**
     * The header and footer methods cast this to Activity, so a non-Activity context makes them
     * throw ClassCastException.
     */
    private Context mContext;
    private TextView moreBtn;

    /**
     * The same list object is passed to the adapter. The refresh methods read and change its items
     * in place and then notify the adapter.
     */
    private List<CallMsgCmdBean> videoMsgBeanList = new ArrayList<>();

    public interface MatchScreenViewLisenter {
        void onClickScreenHead(CallMsgCmdBean videoMsgBean);
        void onLongClickScreenHead(CallMsgCmdBean videoMsgBean);
        void onClickScreenAutoView(CallMsgCmdBean videoMsgBean);
        void onClickScreenApply(CallMsgCmdBean videoMsgBean);
    }

    /**
     * May stay null; every forwarding callback checks it first and drops the event if it is
     * missing.
     */
    private MatchScreenViewLisenter iMatchScreenViewLisenter;

    public void setiMatchScreenViewLisenter(MatchScreenViewLisenter iMatchScreenViewLisenter) {
        this.iMatchScreenViewLisenter = iMatchScreenViewLisenter;
    }

    private RecyclerView mRecyclerView;//列表
    private MatchChatAdapter mMatchChatAdapter;

    /**
     * Holds the last RecyclerView scroll state reported by the scroll listener.
     */
    private int scrollState = 0;
    /**
     * When true, new messages scroll the list to the end; when false, they reveal moreBtn instead.
     * It starts true so the first messages follow the end of the list.
     */
    private boolean isScrollBottom = true;

    public MatchScreenView(Context context) {
        super(context);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.match_screen_view, this);
        initRecycleView();
        // Must come after initRecycleView, because it uses the adapter and RecyclerView created
        // there.
        addChatFooter();
    }


    public MatchScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.match_screen_view, this);
        initRecycleView();
        addChatFooter();
    }


    private void initRecycleView() {

        moreBtn = (TextView) findViewById(R.id.match_more_message_btn);
        moreBtn.setVisibility(GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.match_recycler);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each adapter callback ignores a null bean or a missing listener, so taps made before a
        // listener is set are simply lost.
        mMatchChatAdapter  = new MatchChatAdapter(mContext, videoMsgBeanList, new IMatchMessageProvider() {
            @Override
            public void onClickUserCardInfo(CallMsgCmdBean videoMsgBean) {
                if (iMatchScreenViewLisenter != null && videoMsgBean != null) {
                    iMatchScreenViewLisenter.onClickScreenHead(videoMsgBean);
                }
            }

            @Override
            public void onLongClickUserCardInfo(CallMsgCmdBean videoMsgBean) {
                if (iMatchScreenViewLisenter != null && videoMsgBean != null) {
                    iMatchScreenViewLisenter.onLongClickScreenHead(videoMsgBean);
                }
            }

            @Override
            public void onClickAutoView(CallMsgCmdBean videoMsgBean) {
                if (iMatchScreenViewLisenter != null && videoMsgBean != null) {
                    iMatchScreenViewLisenter.onClickScreenAutoView(videoMsgBean);
                }
            }

            @Override
            public void onClickApply(CallMsgCmdBean videoMsgBean) {
                if (iMatchScreenViewLisenter != null && videoMsgBean != null) {
                    iMatchScreenViewLisenter.onClickScreenApply(videoMsgBean);
                }
            }
        });
        mRecyclerView.setAdapter(mMatchChatAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isSlidingToLast = true;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();

                // Starting a drag turns auto-scroll off at once, so messages that arrive mid-drag
                // show moreBtn instead of pulling the list to the end.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrollBottom = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null) {
                        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int allCount = layoutManager.getItemCount();
                        // Being within the last three items counts as the bottom. Example: with
                        // allCount 20, a last fully visible position of 17 gives 17 >= 17, which
                        // is the bottom, while 16 is not. If no item is fully visible the position
                        // is -1, which counts as the bottom only when allCount is 2 or less.
                        if (lastPosition >= (allCount - 3)) {
                            isScrollBottom = true;
                            moreBtn.setVisibility(GONE);
                        } else {
                            isScrollBottom = false;
                        }
                    }
                    else {
                        // With no layout manager the list is treated as being at the bottom, which
                        // hides moreBtn.
                        isScrollBottom = true;
                        moreBtn.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0:向下;dy<0:向上
                isSlidingToLast = (dy > 0);
            }

        });


        // Tapping "more" turns auto-scroll back on before scrolling, so scorllToBottom takes its
        // scrolling branch and hides the button.
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isScrollBottom = true;
                scorllToBottom();
            }
        });
    }

    /**
     * Description: 添加视频聊天头部
     */
    public void addVideoMatchChatHeader(String userName) {
        // The header is inflated against the RecyclerView's parent for layout params but not
        // attached; the adapter takes it as a header, and each call adds another one.
        Activity activity = (Activity) mContext;
        View recyclerHeader = activity.getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);

        String valString_1 = "       相亲小助手：";
        String valString_2 = "欢迎进入" + userName + "的相亲房！多积极上麦，让嘉宾注意到你，会更快脱单哦。官方对直播内容进行24小时巡查，严厉打击违法犯罪行为。真诚交友，从你我做起，祝你早日脱单。";

        TextView pairText = (TextView) recyclerHeader.findViewById(R.id.pair_tip_text_view);

        String topStr = valString_1 + valString_2;
        SpannableString tipInfo = new SpannableString(topStr);
        // Two colour spans split the text at the prefix length: 0 up to the length of valString_1
        // covers the indented label, and from there to the end covers the welcome message.
        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not pick up the span.
        tipInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")),0,valString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")),valString_1.length(),topStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pairText.setText(tipInfo);

        mMatchChatAdapter.addHeaderView(recyclerHeader);
    }


    /**
     * Description: 添加专属房间聊天头部
     */
    public void addExclusiveMatchChatHeader(String userName) {
        // Builds the same two-colour header as the video room, with only the welcome text
        // differing.
        Activity activity = (Activity) mContext;
        View recyclerHeader = activity.getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);

        String valString_1 = "       相亲小助手：";
        String valString_2 = "欢迎进入" + userName + "的专属房间，这里其他人看不到哦~露正脸，积极聊天更容易脱单哦！官方对直播内容进行24小时巡查，严厉打击违法犯罪行为。真诚绿色交友，从你我做起。";

        TextView pairText = (TextView) recyclerHeader.findViewById(R.id.pair_tip_text_view);

        String topStr = valString_1 + valString_2;
        SpannableString tipInfo = new SpannableString(topStr);
        tipInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")),0,valString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")),valString_1.length(),topStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pairText.setText(tipInfo);

        mMatchChatAdapter.addHeaderView(recyclerHeader);
    }


    /**
     * Description: 添加语音聊天头部
     */
    public void addAudioMatchChatHeader() {
        Activity activity = (Activity) mContext;
        View recyclerHeader = activity.getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);

        ImageView imageView = (ImageView) recyclerHeader.findViewById(R.id.pair_tip_image_view);
        // The audio header hides the header image and sets plain text with no colour spans.
        imageView.setVisibility(GONE);
        TextView pairText = (TextView) recyclerHeader.findViewById(R.id.pair_tip_text_view);
        pairText.setText("欢迎进入语音交友直播间，点击申请上麦和嘉宾聊聊会更容易脱单哦～");

        mMatchChatAdapter.addHeaderView(recyclerHeader);
    }


    /**
     * Description: 底部
     */
    private void addChatFooter() {
        Activity activity = (Activity) mContext;
        // Called once from each constructor, so the list has exactly one footer.
        View recyclerFooter = activity.getLayoutInflater()
                .inflate(R.layout.match_chat_footer, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchChatAdapter.addFooterView(recyclerFooter);
    }


    /**
     * Description: 显示当前多人RTM房间的信息
     */
    public synchronized void refreshRTMState(CallMsgCmdBean videoMsgBean) {

        boolean isFind = false;
        // 查找列表中的房间状态消息
        for (CallMsgCmdBean tempItem : videoMsgBeanList) {
            if (tempItem.getType() == 30) {
                isFind = true;
                tempItem.setExtra(videoMsgBean.getExtra());
                break;
            }
        }

        if (isFind) {
            mMatchChatAdapter.notifyDataSetChanged();
        }
        else {
            if (videoMsgBean.getExtra().equals("0")) {
                mMatchChatAdapter.addData(videoMsgBean);
            }
        }
    }



    /**
     * Description: 添加视频聊天频道消息
     */
    public synchronized void addVideoChannelMsg(CallMsgCmdBean videoMsgBean) {

        // Whitelisted types are shown only when they carry a non-empty user id. Types 300 and 301
        // are appended without that check, and all other types are dropped.
        if (videoMsgBean.getType() == 1 ||
                videoMsgBean.getType() == 16 ||
                videoMsgBean.getType() == 2 ||
                videoMsgBean.getType() == 7 ||
                videoMsgBean.getType() == 21 ||
                videoMsgBean.getType() == 22 ||
                videoMsgBean.getType() == 20 ||
                videoMsgBean.getType() == 29 ||
                videoMsgBean.getType() == 33 ||
                videoMsgBean.getType() == 42 ||
                videoMsgBean.getType() == 45 ||
                videoMsgBean.getType() == 30 ||
                videoMsgBean.getType() == 42) {

            if (videoMsgBean.getUserId() != null && videoMsgBean.getUserId().length() > 0) {
                mMatchChatAdapter.addData(videoMsgBean);
                scorllToBottom();
            }
        }
        else if (videoMsgBean.getType() == 300 || videoMsgBean.getType() == 301) {
            mMatchChatAdapter.addData(videoMsgBean);
            scorllToBottom();
        }
    }


    /**
     * Description: 添加语音聊天频道消息
     */
    public synchronized void addAudioChannelMsg(CallMsgCmdBean voiceMsgBean) {
        // The voice room uses its own smaller whitelist and always requires a non-empty user id.
        // It has no id-free branch like the one in addVideoChannelMsg.
        if (
                voiceMsgBean.getType() == 131 ||
                voiceMsgBean.getType() == 16 ||
                voiceMsgBean.getType() == 2 ||
                voiceMsgBean.getType() == 7 ||
                voiceMsgBean.getType() == 130 ||
                voiceMsgBean.getType() == 42) {

            if (voiceMsgBean.getUserId() != null && voiceMsgBean.getUserId().length() > 0) {
                mMatchChatAdapter.addData(voiceMsgBean);
                scorllToBottom();
            }
        }
    }


    /**
     * Description: 发送点赞消息
     *
     */
    public void addChannelGirlZanMsg() {
        // The local user's own actions are built from the stored profile and sent through
        // addVideoChannelMsg, so they pass the same type and user-id filter. An empty stored user
        // id means the message is dropped.
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(21);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgBean);
    }


    /**
     * Description: 发送关注消息
     *
     */
    public void addChannelGirlFriendMsg() {
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(20);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgBean);
    }

    /**
     * Description: 发送点赞消息
     *
     */
    public void addChannelMatchZanMsg() {
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(22);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgBean);
    }


    /**
     * Description: 发送连线消息
     *
     */
    public void addChannelMatchLinkMsg() {
        CallMsgCmdBean msgBean = new CallMsgCmdBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(45);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgBean);
    }


    /**
     * Description: 刷新监护团 guardBean
     */
    public synchronized void refreshChatApdater(String userId, MatchGuardBean guardBean) {

        // Every item whose user id equals userId gets the guard data, and userId must be non-null
        // because equals is called on it. isScroll becomes true only when the last item matches,
        // so the list scrolls again only when the newest row changed. The break then fires at the
        // end of the loop anyway.
        boolean  isScroll = false;
        int allCount = videoMsgBeanList.size();
        for (int i = 0; i < allCount; i++) {
            CallMsgCmdBean itemMsgBean = videoMsgBeanList.get(i);
            if (userId.equals(itemMsgBean.getUserId())) {
                itemMsgBean.setGuardBean(guardBean);
                if (i == allCount - 1) {
                    isScroll = true;
                }
            }
            if (isScroll) {
                break;
            }
        }

        mMatchChatAdapter.notifyDataSetChanged();
        if (isScroll) {
            scorllToBottom();
        }
    }


    /**
     * Description: 刷新VIP信息
     *
     */
    public synchronized void refreshChatVipApdater(String userId, VipStatusBean.Data vipBean) {

        // Uses the same matching and scroll rule as refreshChatApdater, but sets VIP data instead
        // of guard data.
        boolean  isScroll = false;
        int allCount = videoMsgBeanList.size();
        for (int i = 0; i < allCount; i++) {
            CallMsgCmdBean itemMsgBean = videoMsgBeanList.get(i);
            if (userId.equals(itemMsgBean.getUserId())) {
                itemMsgBean.setVipBean(vipBean);
                if (i == allCount - 1) {
                    isScroll = true;
                }
            }

            if (isScroll) {
                break;
            }
        }

        mMatchChatAdapter.notifyDataSetChanged();
        if (isScroll) {
            scorllToBottom();
        }
    }


    /**
     * Description: 滑动到底部
     */
    private void scorllToBottom() {
        // Scrolls to the adapter's last position while the user is at the bottom. Otherwise it
        // only shows moreBtn, leaving the scroll position where the user put it.
        if (isScrollBottom){
            mRecyclerView.smoothScrollToPosition(mMatchChatAdapter.getItemCount() - 1);
            moreBtn.setVisibility(GONE);
        } else {
            moreBtn.setVisibility(VISIBLE);
        }
    }
}
