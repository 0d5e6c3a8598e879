/*
 * Shows one chat group's image, name, number and a grid of its members, with a bottom button whose
 * action depends on how the current user relates to the group. initToolBar reads the id, image and
 * name parameters and takes a first membership state from GroupManager. initUiAndListener builds
 * the five-column grid and an overlaid empty/error view, then asks the presenter for details using
 * mGroupId, so initToolBar must have run first. The presenter answers through onRefreshDetailData
 * or showNetError. mGroupStateType is shared by both click handlers: managers open member
 * management or rename the group, members can leave after a confirmation, and anyone else can
 * join.
 */
package com.melrivel.sleep.module.group;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.base.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.im.datamanager.group.event.IMGroupRemoveEvent;
import com.garsatix.manager.im.datamanager.group.type.GroupStateType;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.group.GroupMemberInfo;
import com.android.baselibrary.service.bean.match.MaterInPairBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.NikeNameDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.group.adapter.GroupDetailAdapter;
import com.melrivel.sleep.module.group.iview.IGroupDetailView;
import com.melrivel.sleep.module.group.presenter.GroupDetailPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

@Router("imhuhu://chat/group_detail_activity")
public class GroupDetailActivity extends BaseActivity implements IGroupDetailView {

    @BindView(R.id.group_detail_back)
    RelativeLayout backBtn;
    @BindView(R.id.group_list_content_view)
    RelativeLayout contentView;
    @BindView(R.id.group_image_view)
    ImageView imageView;
    @BindView(R.id.group_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.group_bottom_btn)
    TextView groupBtn;
    @BindView(R.id.group_detail_name_view)
    TextView groupNameView;
    @BindView(R.id.group_detail_number_view)
    TextView groupNumberView;
    @BindView(R.id.group_detail_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.group_detail_data_view)
    RelativeLayout dataView;
    @BindView(R.id.group_detail_right_view)
    ImageView rightView;

    private EmptyDefaultView mEmptyView;
    private TextView mCountView;

    private String mGroupId;
    private String mGroupImage;
    private String memberCount;
    private String mGroupName;
    private GroupDetailPresenter mGroupDetailPresenter;
    private GroupDetailAdapter mGroupDetailAdapter;
    private GroupStateType mGroupStateType;
    private GroupInfo mGroupInfo;
    private List<GroupMemberInfo> memberInfoList = new ArrayList<>();
    // GroupManager holds its callbacks weakly: the screen keeps them until their answers come
    private GroupManager.GroupAddCallBack mAddCallBack;
    private GroupManager.GroupDelCallBack mDelCallBack;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // Each parameter falls back to an empty string when it is absent.
        mGroupId = (String) getParamsFromActivity("id" , "");
        mGroupImage = (String) getParamsFromActivity("image" , "");
        mGroupName = (String) getParamsFromActivity("name" , "");

        setToolBarVisible(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(mGroupImage != null)
            GlideUtils.getInstance().LoadContextBitmap(mContext , mGroupImage , imageView , 0 , 0);
        if(mGroupName != null)
            groupNameView.setText(mGroupName);
        // With an empty id, only the label prefix is shown.
        groupNumberView.setText("群号：" + mGroupId);

        // This local state is only a first guess; onRefreshDetailData can later change it to
        // NOEXIST when the server reports the user is not in the group.
        mGroupStateType = GroupManager.getInstance().fetchGroupStateType(mGroupId);
        refreshViewByGroupState();
    }

    @Override
    public void initUiAndListener() {
        mGroupDetailPresenter = new GroupDetailPresenter(this);
        mGroupDetailAdapter = new GroupDetailAdapter(R.layout.item_group_detail , memberInfoList);
        // Five members per row; the header from initHeaderView is added to the adapter, not to the
        // layout manager.
        GridLayoutManager manager = new GridLayoutManager(mContext , 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mGroupDetailAdapter);
        initHeaderView();
        initAction();

        // 空view
        showDialogLoading("");
        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setMarginBottom(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay fills contentView except for a 40dp band at the top.
        params.topMargin = ScreenUtils.dip2px(BaseApplication.getInstance() , 40);
        mEmptyView.setLayoutParams(params);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            // A retry shows the loading dialog again and fetches the same group id, so success or
            // error goes through the normal callbacks.
            @Override
            public void onErrorClickRefresh() {
                showDialogLoading("");
                mGroupDetailPresenter.fetchDetail(mGroupId);
            }
        });

        // Added as the last child of contentView, so it is drawn above the views already inside
        // it.
        contentView.addView(mEmptyView);
        mGroupDetailPresenter.fetchDetail(mGroupId);
    }

    /**
     * 刷新该view的状态
     */
    private void refreshViewByGroupState(){
        // Only the manager state shows the right arrow, and only the manager click handler on
        // dataView acts on it.
        if(mGroupStateType == GroupStateType.MANAGER){
            // 管理员
            groupBtn.setText("管理群组");
            rightView.setVisibility(View.VISIBLE);
            groupBtn.setVisibility(View.VISIBLE);
        }else if(mGroupStateType == GroupStateType.MEMBER){
            // 群成员
            groupBtn.setText("退出群组");
            rightView.setVisibility(View.GONE);
            groupBtn.setVisibility(View.VISIBLE);
        }else {
            // 进组
            rightView.setVisibility(View.GONE);
        }
    }

    /**
     * 事件加载
     */
    private void initAction() {
        groupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupStateType == GroupStateType.MANAGER) {
                    // 群管理
                    RouterUtil.openActivityByRouter(GroupDetailActivity.this ,
                            "imhuhu://chat/group_member_manager_activity?id=" + mGroupId);
                } else if (mGroupStateType == GroupStateType.MEMBER) {
                    // 退出群组
                    leaveGroup();
                } else {
                    // 进组
                    onAddGroup();
                }
            }
        });

        // 点击修改群名
        dataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGroupStateType == GroupStateType.MANAGER){
                    changeGroupName();
                }
            }
        });
    }

    private void initHeaderView() {
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the adapter adds the header itself.
        final View headerView = getLayoutInflater().inflate(R.layout.group_detail_head_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mCountView = headerView.findViewById(R.id.group_count_view);

        LinearLayout memberbtn = headerView.findViewById(R.id.group_member_btn);
        memberbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count in the link is the value stored by the latest onRefreshDetailData call
                // that had members.
                RouterUtil.openActivityByRouter(GroupDetailActivity.this , "imhuhu://chat/group_member_list_activity?id=" + mGroupId + "&count=" + memberCount);
            }
        });

        mGroupDetailAdapter.addHeaderView(headerView);
    }

    @Override
    public void onRefreshMaster(MaterInPairBean pairBean) {
    }

    @Override
    public void onRefreshDetailData(GroupDetailBean groupDetailBean) {
        hideDialogLoading();
        // On success, the error overlay is hidden before the new data is applied.
        mEmptyView.hidden();

        memberInfoList.clear();
        mGroupInfo = groupDetailBean.getData().getGroup();
        // With an empty member list, the empty layout is shown and the count text keeps its
        // previous value.
        if(groupDetailBean.getData().getMembers().size() > 0) {
            mGroupDetailAdapter.addData(groupDetailBean.getData().getMembers());
            memberCount = String.valueOf(groupDetailBean.getData().getGroupcount());
            mCountView.setText("活跃群成员(共" + memberCount + "位)");
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The server's flag can only move the state down to NOEXIST; a true value leaves the state
        // from GroupManager unchanged.
        if(!groupDetailBean.getData().isIsin()){
            mGroupStateType = GroupStateType.NOEXIST;
        }
        if(groupDetailBean.getData().getGroup().getGroupName() != null)
            groupNameView.setText(groupDetailBean.getData().getGroup().getGroupName());

        // Only in the NOEXIST state does this method set the button; the manager and member labels
        // come from refreshViewByGroupState.
        if(mGroupStateType == GroupStateType.NOEXIST){
            // 不存在就重新加入群聊字样
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                // For a join score of 50, the text is "加入群聊(消耗50撩币)", 12 characters long. The
                // first span covers characters 0 to 4, the four-character label, at 18dp, and the
                // second covers 4 to 12 at 12dp. dip2px converts both to pixels, which
                // AbsoluteSizeSpan(int) expects.
                String str = "加入群聊(消耗" + groupDetailBean.getData().getJoinScore() + "撩币)";
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(BaseApplication.getInstance() , 18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(BaseApplication.getInstance() , 12)), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                groupBtn.setVisibility(View.VISIBLE);
                groupBtn.setText(spannableString);
            }else {
                groupBtn.setVisibility(View.VISIBLE);
                groupBtn.setText("加入群聊");
            }
        }
    }

    @Override
    public void showNetError(String errorMsg, int errorCode) {
        super.showNetError(errorMsg, errorCode);

        hideDialogLoading();
        // Error type 1 is shown in the overlay; its retry click is the one set in
        // initUiAndListener.
        mEmptyView.showError(1);
    }

    @Override
    public void onRefreshGroupName(String groupName) {
        mGroupName = groupName;
        groupNameView.setText(groupName);
    }

    private void changeGroupName() {
        // The dialog is prefilled with the current name. The name on screen changes only when the
        // presenter later calls onRefreshGroupName, not when the dialog is submitted.
        AppCommon.showNickNameDialog(mContext, "修改群名称", mGroupName, "", "", new NikeNameDialog.NikeNameDialogLisenter() {
            @Override
            public void onNickNameClick(String value) {
                mGroupDetailPresenter.updateGroupName(mGroupId, value);
            }
        });
    }

    /**
     * 加入群聊
     */
    private void onAddGroup(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            // 是普通用户,就直接调用加入接口
            addGroupToManager();
        }else {
            addGroupToManager();
        }
    }

    /**
     * 加入群聊
     */
    private void addGroupToManager(){
        // Does nothing, not even showing the loading dialog, until a detail response has set
        // mGroupInfo.
        if(mGroupInfo != null) {
            showDialogLoading("");
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mGroupInfo.getId() + "");
            groupParamBean.setGroupName(mGroupInfo.getGroupName());
            groupParamBean.setCreatId(mGroupInfo.getCreateId() + "");
            groupParamBean.setGroupImg(mGroupInfo.getGroupImg());
            groupParamBean.setMasterName(mGroupInfo.getMasterName());
            // The member count sent includes the joining user: a group with 9 members is sent as
            // "10".
            groupParamBean.setMemberCount(String.valueOf(mGroupInfo.getCountMember() + 1));

            GroupManager.getInstance().addGroup(groupParamBean, mAddCallBack = new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    // On success, the group chat is opened with the id and name from the detail
                    // response, and then this screen is closed.
                    hideDialogLoading();
                    ToastUtil.showLongToast("加入成功");
                    RongIM.getInstance().startGroupChat(GroupDetailActivity.this, mGroupInfo.getId() + "", mGroupInfo.getGroupName());
                    finish();
                }

                @Override
                public void onError(int errorCode) {
                    hideDialogLoading();

                    // Error 10000 opens the recharge screen; any other code only closes the
                    // loading dialog, with no message.
                    if (errorCode == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    /**
     * 离开群组
     */
    private void leaveGroup() {
        // Passing true is the flag handed to the alert helper; the leave request is sent only from
        // onCommit, after the dialog is dismissed.
        AppCommon.showNomalAlert(mContext, "提示", "是否要退出群组？", true, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog customDialog) {
                customDialog.dismiss();
                showDialogLoading("正在退群...");
                GroupManager.getInstance().delGroup(mGroupId, mDelCallBack = new GroupManager.GroupDelCallBack() {
                    @Override
                    public void onDelGroupSuccess() {
                        hideDialogLoading();

                        // 删除对话
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.showLongToast("退群成功");
                                finish();
                                // finish() does not return from this method, so the event is still
                                // posted. On removal error the activity closes with no toast, and
                                // the event is still posted because the server-side leave
                                // succeeded.
                                EventBusUtil.postEventByEventBus(new IMGroupRemoveEvent() , "IMGroupRemoveEvent");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                finish();
                                EventBusUtil.postEventByEventBus(new IMGroupRemoveEvent() , "IMGroupRemoveEvent");
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideDialogLoading();
                    }
                });
            }

            @Override
            public void onCancel(CustomDialog customDialog) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_group_detail;
    }
}
