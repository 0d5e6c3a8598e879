/*
 * Shows a profile page for the id passed in the "id" extra. Ids that begin with "user_" are loaded
 * as user profiles, and all others are loaded as girl profiles with their own presenter calls,
 * icons and black-list methods. The activity builds the list, header, footer and menu, then gives
 * the id to MatchUserDetailPresenter, which calls back through the refresh and black-list methods
 * to fill the adapter and header. The isBlack flag and the loaded girl data are shared between
 * those callbacks and the menu and footer handlers. Sending a gift stores the id, so a normal
 * user's later visits open with the chat and call footer instead of the gift button.
 */
package com.melrivel.match.matchlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.dynamic.DynamicBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.event.BlackListChangeEvent;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.userfooter.IUserDetailFooterView;
import com.garsatix.uikit.userfooter.UserDetailFooterView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.module.card.adapter.MatchUserOrGirlDetailAdapter;
import com.melrivel.match.module.card.iview.IMatchUserOrGirlDetailView;
import com.melrivel.match.module.card.presenter.MatchUserDetailPresenter;
import com.melrivel.match.module.card.widget.MatchDetailTopView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

@Router("imhuhu://userInfo/user_detail_match_activity")
public class MatchUserDetailActivity extends BaseActivity implements IMatchUserOrGirlDetailView, GiftManagerSendListener, IUserDetailFooterView {
    private RecyclerView mRecyclerView;
    /**
     * Profile id from the "id" extra, or "" when the extra is absent. Its "user_" prefix picks the
     * user or girl branch in every method below.
     */
    private String inComeId;
    private MatchDetailTopView mDetailTopView;
    private ActionSheet mActionSheet;
    private MatchUserOrGirlDetailAdapter mUserOrGirlDetailAdapter;
    /**
     * Whether this profile is on the current account's black list. It is set by makeIsBlack and by
     * the add and remove callbacks, and the menu reads it to choose between add and remove.
     */
    private boolean isBlack = false;
    private UserDetailFooterView mFooterView;
    private GiftManager mGiftManager;
    private GiftRootLayout mGiftRootLayout;
    private ImageView userGiftBtn;
    private MatchUserDetailPresenter mUserDetailPresenter;
    private ImageView headImageView;
    private TextView numberTextView;
    private RelativeLayout moreBtn;
    /**
     * Null until refreshGirlDetailInfo runs, so the footer handlers fall back to an empty name and
     * a zero price before the details arrive.
     */
    private SingleGirlInfo mGirlDetailData;
    private SingleUserInfo mUserDetailData;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_user_detail;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        // Back from the title bar first closes an open gift panel, and only leaves the page when
        // no panel is showing.
        switch (clicked) {
            case LEFT:
                if (mGiftManager.isShowing()) {
                    mGiftManager.dismiss();
                } else {
                    finish();
                }
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // The page draws its own MatchDetailTopView instead of the base toolbar, which fits the
        // full-screen mode returned below.
        setToolBarVisible(View.GONE);
    }

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initUiAndListener() {
        // This must be read first, because initCoreUI and initData both branch on this id.
        inComeId = (String) getParamsFromActivity("id", "");
        // The presenter is created before the list because the adapter is built from its type
        // list. The list comes before the header, which is added to that adapter, and the header
        // comes before initData, which uses moreBtn and numberTextView.
        mUserDetailPresenter = new MatchUserDetailPresenter(this);
        initCoreUI();
        initRecycleView();
        initHeaderView();
        initAdatperLisenter();
        initActionSheet();
        initData();
        // The gift manager is created after initData, but the earlier click listeners only touch
        // it on a tap, by which time it exists.
        mGiftManager = new GiftManager(this, inComeId);
        mGiftManager.setGiftManagerSendListener(this);
        // Show the top bar once the list has scrolled past 48dp
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int y = AppCommon.getScrollYDistance(mRecyclerView);
                // dip2px converts 48dp to pixels for this screen's density. INVISIBLE, rather than
                // GONE, keeps the top view's space in the layout.
                if (y >= ScreenUtils.dip2px(mContext, 48)) {
                    mDetailTopView.setVisibility(View.VISIBLE);
                } else {
                    mDetailTopView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initCoreUI() {
        mDetailTopView = (MatchDetailTopView) findViewById(R.id.detail_top_view);
        mFooterView = (UserDetailFooterView) findViewById(R.id.girl_detail_bottom_view);
        mGiftRootLayout = (GiftRootLayout) findViewById(R.id.gift_root);
        userGiftBtn = (ImageView) findViewById(R.id.user_detail_gift);
        // A normal user who has already sent a gift to this id (see sendGift) gets the chat and
        // call footer at once. Everyone else gets the single gift or chat button.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (UserStorage.getInstance().isHasGirlDetailId(inComeId)) {
                mFooterView.setVisibility(View.VISIBLE);
                userGiftBtn.setVisibility(View.GONE);
                mFooterView.setIUserDetailFooterView(this);
                mFooterView.initRender(UserStorage.getInstance().getUserType().getType());
            } else {
                userGiftBtn.setVisibility(View.VISIBLE);
            }
        } else {
            userGiftBtn.setVisibility(View.VISIBLE);
        }
        // Passing the status bar height lets the top view size itself under the status bar in
        // full-screen mode on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = DeviceUtils.getStatusBarHeight(this);
            mDetailTopView.setHeight(statusHeight);
        }

        mDetailTopView.setDetailTopViewLisenter(new MatchDetailTopView.DetailTopViewLisenter() {
            @Override
            public void onClickBack() {
                finish();
            }
        });

        userGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a user profile this button shows the chat icon set in initData, so a tap
                // opens a private chat and leaves the page. For any other id it opens the gift
                // panel.
                if (inComeId.startsWith("user_")) {
                    RongIM.getInstance().startPrivateChat(mContext, inComeId, "");
                    finish();
                } else {
                    mGiftManager.showGiftView(0);
                }
            }
        });
    }


    private void initRecycleView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.user_detail_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mUserOrGirlDetailAdapter = new MatchUserOrGirlDetailAdapter(mUserDetailPresenter.getTypeList());
        mUserOrGirlDetailAdapter.setViewSex(0);//均先设置为男
        mRecyclerView.setAdapter(mUserOrGirlDetailAdapter);
    }

    private void initHeaderView() {
        // Inflating with the list's parent and attachToRoot false gives the header that parent's
        // layout params, while the adapter decides where the header is placed.
        View headView = LayoutInflater.from(this).inflate(R.layout.match_person_detail_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mUserOrGirlDetailAdapter.addHeaderView(headView);
        headImageView = (ImageView) headView.findViewById(R.id.detail_head_image);
        numberTextView = (TextView) headView.findViewById(R.id.detail_number_text);
        // This text is provisional; initData replaces it with the id minus its first five
        // characters.
        numberTextView.setText("呼呼号：" + inComeId);
        RelativeLayout backButton = (RelativeLayout) headView.findViewById(R.id.detail_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn = (RelativeLayout) headView.findViewById(R.id.detail_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu items come from the presenter, and changeActionSheetBlackTitle keeps
                // their black-list title in step with isBlack.
                mActionSheet.show(mUserDetailPresenter.getActionSheetBeanList());
            }
        });

    }


    private void initAdatperLisenter() {
        mUserOrGirlDetailAdapter.setiUserOrGirlDetailAdapterLisenter(new MatchUserOrGirlDetailAdapter.UserOrGirlDetailAdapterLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData listData, int currentPosition) {
                ArrayList<String> mArrayList = new ArrayList<String>();
                // Collects every image URL of the tapped post in order, so currentPosition points
                // at the same image in the viewer. A post with no images yields an empty list.
                for (DynamicBean.ImgData tmpImgBen : listData.getImgs()) {
                    mArrayList.add(tmpImgBen.getImg_url());
                }

                Intent intent = new Intent(mContext, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", mArrayList);
                intent.putExtra("current_position", currentPosition);
                startActivity(intent);
            }

            @Override
            public void gotoDynamic(String name) {
                // Uri.encode keeps a name containing spaces, & or = from breaking the query
                // string. The sex parameter is always sent as "1" here.
                String url = "imhuhu://userInfo/data_dynamic_activity?id=" + inComeId + "&title=" + Uri.encode(name) + "&sex=" + "1";
                RouterUtil.openActivityByRouter(mContext, url);
            }

            @Override
            public void joinGroup(GroupInfoBean groupInfoBean) {
                addUserGroupToManager(groupInfoBean);
            }
        });
    }

    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean actionSheetBean) {
                // The sheet is closed before acting, so a route that opens another page does not
                // leave the sheet over this one.
                mActionSheet.dismiss();
                // Index 0 opens the comment page for this id. Index 1 toggles the black list: the
                // id prefix chooses the user or girl presenter call, and isBlack chooses add or
                // remove. Any other index does nothing.
                if (actionSheetBean.getIndex() == 0) {
                    String url = "imhuhu://comment/index_activity?targetId="
                                    + inComeId;
                    RouterUtil.openActivityByRouter(mContext, url);
                } else if (actionSheetBean.getIndex() == 1) {
                    if (inComeId.startsWith("user_")) {
                        if (isBlack) {
                            mUserDetailPresenter.removeBlackUser();
                        } else {
                            mUserDetailPresenter.addBlackUser();
                        }
                    } else {
                        if (isBlack) {
                            mUserDetailPresenter.removeBlackGirl();
                        } else {
                            mUserDetailPresenter.addBlackGirl();
                        }
                    }
                }
            }
        });
    }

    public void initData() {
        mUserDetailPresenter.setServiceId(inComeId);
        // For an id of five or more characters the first five are dropped, so "user_1024" shows
        // "1024". An id of exactly five characters shows an empty number.
        if (!TextUtils.isEmpty(inComeId) && inComeId.length() >= 5) {
            numberTextView.setText("呼呼号：" + inComeId.substring(5));
        }
        LogUtils.i("initData--->" + inComeId);
        // Each branch sets the adapter's sex, the button icon, and which viewer type sees the more
        // menu. On a user profile a MARK_USER has the black status loaded and a NOMAL_USER loses
        // the menu; on a girl profile it is the other way round.
        if (inComeId.startsWith("user_")) {//用户ID
            mUserDetailPresenter.fetchUserDetailInfo();
            mUserDetailPresenter.fetchUserPairInfo();
            mUserDetailPresenter.fetchUserData(0);
            mUserOrGirlDetailAdapter.setViewSex(0);

            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mUserDetailPresenter.girlIsBlack();
            }

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                moreBtn.setVisibility(View.GONE);
            }

            userGiftBtn.setImageResource(R.mipmap.match_user_chat);
            mUserDetailPresenter.getDataListMoments();
        } else {
            mUserDetailPresenter.fetchGirlDetailInfo();
            mUserDetailPresenter.fetchGirlPairInfo();
            mUserDetailPresenter.fetchUserData(1);
            mUserOrGirlDetailAdapter.setViewSex(1);
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mUserDetailPresenter.userIsBlack();
            }
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                moreBtn.setVisibility(View.GONE);
            }
            mUserDetailPresenter.getDataListMoments();
            userGiftBtn.setImageResource(R.mipmap.match_user_send_gift);
        }
    }


    //加群，获取群信息
    private void addUserGroupToManager(final GroupInfoBean groupInfoBean) {
        // A null group does nothing.
        if (groupInfoBean != null) {
            // If the user is already a member, this goes straight to the group chat and closes the
            // page without joining again.
            if (GroupManager.getInstance().isGroupById(groupInfoBean.getId() + "")) {
                RongIM.getInstance().startGroupChat(MatchUserDetailActivity.this, groupInfoBean.getId() + "", groupInfoBean.getGroup_name());
                MatchUserDetailActivity.this.finish();
                return;
            }
            // Numeric fields are stored as strings, so id 37 becomes "37".
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(groupInfoBean.getId() + "");
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId(groupInfoBean.getCreate_id() + "");
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    RongIM.getInstance().startGroupChat(mContext, groupParamBean.getGroupId() + "", groupParamBean.getGroupName());
                    MatchUserDetailActivity.this.finish();
                }

                @Override
                public void onError(int error) {
                    // Error 10000 sends the user to the recharge page. Every other error code is
                    // ignored, with no message shown.
                    if (error == 10000) {
                        String url = "imhuhu://recharge/index_activity";
                        RouterUtil.openActivityByRouter(mContext, url);
                    }
                }
            });

        }
    }

    @Override
    public void refreshPersionInfo(DetailPersonInfo data, List<DetailPersonBean> chatPersonRanks) {
        mUserOrGirlDetailAdapter.setmDetailPersonInfo(data, chatPersonRanks);
    }

    @Override
    public void refreshUserDetailInfo(SingleUserInfo detailBean) {
        mUserDetailData = detailBean;

        // The title and header image come from the user payload. The same default image serves as
        // both placeholder and error image.
        mDetailTopView.setTitle(detailBean.getData().getNickname());
        GlideUtils.getInstance().LoadContextBitmap(this, mUserDetailData.getData().getHeadimgurl(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);

        mUserOrGirlDetailAdapter.setmSingleUserInfo(detailBean);
    }

    @Override
    public void refreshGirlDetailInfo(SingleGirlInfo detailBean) {
        mGirlDetailData = detailBean;
        // Only a normal user's footer has call buttons to adjust here. A video status of 0 hides
        // the video button, and any other value shows it.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (detailBean.getData().getVideoStatus() == 0) {
                mFooterView.setVideoButtonHidden(true);
            } else {
                mFooterView.setVideoButtonHidden(false);
            }
        }


        mDetailTopView.setTitle(detailBean.getData().getUsername());

        // An empty head image URL shows the default image directly instead of asking Glide to load
        // it.
        if (StringUtils.isEmpty(mGirlDetailData.getData().getHeadImg())) {
            headImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, mGirlDetailData.getData().getHeadImg(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }

        mUserOrGirlDetailAdapter.setmSingleGirlInfo(detailBean);

    }

    @Override
    public void refreshGirlCardInfo(UserCardBean userCardBean) {
        mUserOrGirlDetailAdapter.refreshCityView(userCardBean);
    }

    @Override
    public void addBlackSuccess() {
        // The flag is set before the title changes, so the next menu tap chooses remove. The
        // tagged BlackListChangeEvent goes out over EventBus to any subscribers.
        isBlack = true;
        mUserDetailPresenter.changeActionSheetBlackTitle(true);
        ToastUtil.showToast("加入成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(), "BlackListChangeEvent");
    }

    @Override
    public void removeBlackSuccess() {
        // This mirrors addBlackSuccess, so the next menu tap chooses add again.
        isBlack = false;
        mUserDetailPresenter.changeActionSheetBlackTitle(false);
        ToastUtil.showToast("移除成功");
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(), "BlackListChangeEvent");
    }

    @Override
    public void makeIsBlack(BlackBean blackBean) {
        // Syncs the flag with the server's answer, so the first menu tap picks the correct add or
        // remove call.
        isBlack = blackBean.getData().getIsblack();
        //修改UI
        mUserDetailPresenter.changeActionSheetBlackTitle(blackBean.getData().getIsblack());
    }

    @Override
    public void refreshMomentCount(int count) {
        mUserOrGirlDetailAdapter.setMomentCount(count);
    }


    @Override
    public boolean sendGift(String content, GiftSendBean giftSendBean) {
        //自己观察者主动触发本地加载
        mGiftRootLayout.loadGift(giftSendBean);
        //保存女神发过礼物
        UserStorage.getInstance().saveGirlDetailId(inComeId);
        // Storing the id makes initCoreUI show the footer on later visits. On this visit the gift
        // button is swapped for the footer at once, using the same setup as initCoreUI.
        userGiftBtn.setVisibility(View.GONE);
        // 聊天按钮出现
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.setIUserDetailFooterView(this);
        mFooterView.initRender(UserStorage.getInstance().getUserType().getType());
        return true;
    }

    @Override
    public void onSendGiftServerSuccess(String content, GiftSendBean giftSendBean) {

    }

    @Override
    public void gotoRecharge() {
        String url = "imhuhu://recharge/index_activity";
        RouterUtil.openActivityByRouter(this, url);
    }

    @Override
    public String fetchTargetId() {
        // Returns the id with "girl_" in front, so "123" gives "girl_123".
        return "girl_" + inComeId;
    }

    @Override
    public void onUserDetailFooterToChat() {
        // Taps for which AppCommon.isFastDoubleClick(500) reports true are ignored. Otherwise the
        // Umeng click event is logged before the chat opens.
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(mContext, "girl_detail_message_click");
            // The name is passed only once the girl details have loaded; before that the chat
            // opens with an empty name.
            if (mGirlDetailData != null && mGirlDetailData.getData().getUsername() != null) {
                RongIM.getInstance().startPrivateChat(this, inComeId, mGirlDetailData.getData().getUsername());
            } else {
                RongIM.getInstance().startPrivateChat(this, inComeId, "");
            }
        }
    }

    @Override
    public void onUserDetailFooterToAudio() {
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(mContext, "girl_detail_audio_click");
            int price = 0;
            // Until the girl details arrive, the audio call is placed with price 0.
            if (mGirlDetailData != null) {
                price = mGirlDetailData.getData().getPrice();
            }
            SingleCallEntrance.getInstance().callTo1v1(this, inComeId, price, CallEnums.CallMediaType.AUDIO);
        }
    }

    @Override
    public void onUserDetailFooterToVideo() {
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(mContext, "girl_detail_video_click");
            int price = 0;
            if (mGirlDetailData != null) {
                // Video uses getVideoPrice, which is separate from the audio price, and it also
                // falls back to 0 before the details load.
                price = mGirlDetailData.getData().getVideoPrice();
            }
            SingleCallEntrance.getInstance().callTo1v1(this, inComeId, price, CallEnums.CallMediaType.VIDEO);
        }
    }

    @Override
    public void onUserDetailFooterToGift() {
        if (!AppCommon.isFastDoubleClick(500)) {
            MobclickAgent.onEvent(mContext, "girl_detail_gift_click");
            // Opens the same gift panel as the gift button. A successful send comes back through
            // sendGift, which swaps in the footer.
            mGiftManager.showGiftView(0);
        }
    }

    @Override
    public void onUserDetailFooterToFocus() {
    }
}
