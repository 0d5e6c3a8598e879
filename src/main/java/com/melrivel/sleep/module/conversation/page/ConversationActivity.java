package com.melrivel.sleep.module.conversation.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.database.db.Groups;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.router.RouterConstants;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleCallManager;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.conversation.fragment.ConversationFragmentEx;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.group.ui.GroupInMatchView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 会话页：打开 rong://&lt;包名&gt;/conversation/&lt;类型&gt;?targetId=&amp;title= 链接（RongIM.startPrivateChat /
 * startGroupChat），放 ConversationFragmentEx；单聊有语音、视频通话按钮，输入框上移时按钮跟着上移。
 */
public class ConversationActivity extends BaseActivity {
    /**
     * These views are dereferenced in initUiAndListener and voiceUp/voiceDown, so they must be
     * bound to the layout before those run.
     */
    ImageView audioButton;
    ImageView videoButton;
    TextView mAlertView;
    GroupInMatchView mGroupInMatchView;
    RelativeLayout phoneBack;
    GiftRootLayout mGiftRootLayout;

    /**
     * Taken from the link's targetId. It is used as the call target, the group lookup key and the
     * filter for incoming profile events.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private TitleBuilder mTitleBuilder;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // Kept so the profile event handlers can change the title after the screen is built.
        mTitleBuilder = titleBuilder;
        Uri uri = getIntent().getData();
        mTargetId = uri.getQueryParameter("targetId");
        // Lower-case path segments map to enum names, for example
        // ".../conversation/group?targetId=42" gives GROUP. Locale.US keeps the upper-casing
        // independent of the device language. An unknown segment makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        titleBuilder.setMiddleTitleText(uri.getQueryParameter("title")).setLeftDrawable(R.mipmap.icon_title_back_black);
        // 群聊的标题栏通往群详情：成员、退群，群主改名、移除成员
        if (mConversationType == Conversation.ConversationType.GROUP) {
            titleBuilder.setRightText("群详情");
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        } else if (button == TitleBuilder.TitleButton.RIGHT) {
            // With id 42 and group name "A B", the link is "...?id=42&name=A%20B", plus
            // "&image=..." when the group has a portrait. Uri.encode keeps a name containing & or
            // = from breaking the query.
            String link = RouterConstants.GROUP_DETAIL_ACTIVITY + "?id=" + mTargetId;
            Groups group = GroupManager.getInstance().getGroupByID(mTargetId);
            if (group != null) {
                link += "&name=" + Uri.encode(group.getName()) + (group.getPortraitUri() == null ? "" : "&image=" + Uri.encode(group.getPortraitUri()));
            }
            RouterUtil.openActivityByRouter(this, link);
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // This block relies on mConversationType and mTargetId having been set by initToolBar.
        if (TextUtils.isEmpty(uri.getQueryParameter("title"))) {
            // a link without a title (a push opened with the app closed): the name from the IM profile
            // cache, which asks the app's provider and posts the profile once it is fetched
            RongContext.getInstance().getEventBus().register(this);
            if (mConversationType == Conversation.ConversationType.GROUP) {
                onEventMainThread(RongUserInfoManager.getInstance().getGroupInfo(mTargetId));
            } else {
                onEventMainThread(RongUserInfoManager.getInstance().getUserInfo(mTargetId));
            }
        }

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack two conversations.
        if (savedInstanceState == null) {
            ConversationFragmentEx fragment = new ConversationFragmentEx();
            fragment.setUri(uri);
            // a gift sent from the chat's gift panel plays over the chat
            fragment.setOnGiftListener(new ConversationFragmentEx.OnGiftListener() {
                @Override
                public void onSendGift(GiftSendBean giftSendBean) {
                    mGiftRootLayout.loadGift(giftSendBean);
                }
            });
            // commitNow makes the fragment available at once through findFragmentById, which
            // onActivityResult relies on.
            getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, fragment).commitNow();
        }

        // 通话按钮只在单聊里，由普通用户打给主播
        boolean canCall = mConversationType == Conversation.ConversationType.PRIVATE
                && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
        // Hidden for group chats and for any account type other than NOMAL_USER. The click
        // listeners below are attached in every case.
        phoneBack.setVisibility(canCall ? View.VISIBLE : View.GONE);
        mGroupInMatchView.setVisibility(View.GONE);
        mAlertView.setVisibility(View.GONE);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleCallManager.getInstance().call(ConversationActivity.this, mTargetId, CallCommon.CallMediaType.AUDIO);
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleCallManager.getInstance().call(ConversationActivity.this, mTargetId, CallCommon.CallMediaType.VIDEO);
            }
        });
    }

    public void onEventMainThread(UserInfo info) {
        // Ignores profiles whose id differs from this conversation's target.
        if (info != null && info.getUserId().equals(mTargetId)) {
            mTitleBuilder.setMiddleTitleText(info.getName());
        }
    }

    public void onEventMainThread(Group group) {
        if (group != null && group.getId().equals(mTargetId)) {
            mTitleBuilder.setMiddleTitleText(group.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call, which only happens for links without a title.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    /** 图片插件从本页打开选图（请求码 2），选好的图片交给会话发送 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker, and an empty selection.
        if (requestCode != 2 || resultCode != RESULT_OK || AndroidImagePicker.getInstance().getSelectedImages().isEmpty()) {
            return;
        }
        LinkedHashMap<String, Integer> images = new LinkedHashMap<>();
        for (ImageItem item : AndroidImagePicker.getInstance().getSelectedImages()) {
            // Keys are file URIs in picking order, and each value is 1. Two items with the same
            // path collapse into one entry.
            images.put(Uri.fromFile(new File(item.getPath())).toString(), 1);
        }
        ((ConversationFragmentEx) getSupportFragmentManager().findFragmentById(R.id.conversation_container)).sendImageMessage(images);
    }

    /** 输入框被键盘顶起：通话按钮上移到输入框之上 */
    public void voiceUp() {
        // Shifts the bar up by its own height: a 120-pixel bar ends up at −120. voiceDown resets
        // it to 0.
        phoneBack.setTranslationY(-phoneBack.getHeight());
    }

    /** 输入框回到原位 */
    public void voiceDown() {
        phoneBack.setTranslationY(0);
    }
}
