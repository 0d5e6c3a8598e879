/*
 * Extends the RongCloud conversation list adapter to restyle each row after the base adapter binds
 * it. Before the base binding, discussion conversations are switched to remind-only unread
 * display. After it, the tag strip is shown and filled by the shared GroupAsynDataUtil with the
 * master name and member count for the target ID. The avatar is then resized to a rounded 55dp and
 * the title is blanked when it just repeats the sender ID. Finally the item frame and message
 * block get fixed dp sizes.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.sleep.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class GroupConversatioinAdapterEx extends ConversationListAdapter {

    /**
     * One loader instance is created per adapter and shared by every bound row.
     */
    private GroupAsynDataUtil mGroupAsynDataUtil;

    public GroupConversatioinAdapterEx(Context context) {
        super(context);
        mGroupAsynDataUtil = new GroupAsynDataUtil();
    }


    /**
     * Always reporting non-empty means an AdapterView using this adapter never switches to its
     * empty view, even when there are no conversations.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }


    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Set before super.bindView so that the base binding already sees REMIND_ONLY for
        // discussion conversations.
        if (data != null){
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
        }
        super.bindView(v, position, data);

        LinearLayout tagLayout = (LinearLayout)v.findViewById(R.id.rc_tag_layout);
        tagLayout.setVisibility(View.VISIBLE);

        TextView masterView = (TextView)v.findViewById(R.id.master_name_view);
        TextView countView = (TextView)v.findViewById(R.id.member_count_view);

        // Tag data is keyed by the conversation target ID, and the results are written into the
        // master and count views of this row.
        mGroupAsynDataUtil.loadTagDataInto(masterView,countView,data.getConversationTargetId());

        AsyncImageView leftImage = (AsyncImageView)v.findViewById(R.id.rc_left);

        //头像设置为55dp
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) leftImage.getLayoutParams();
        // Sizes are converted from dp to pixels on each bind. The 28dp corner radius is just over
        // half of the 55dp side (27.5dp), which gives a round avatar.
        frameLayoutParams.width =  ScreenUtils.dip2px(BaseApplication.getInstance(),55);
        frameLayoutParams.height =  ScreenUtils.dip2px(BaseApplication.getInstance(),55);
        leftImage.setCornerRadius(ScreenUtils.dip2px(BaseApplication.getInstance(),28));


        TextView uiConversationTitle = (TextView)v.findViewById(R.id.rc_conversation_title);
        // The title is cleared when it is missing, when the sender ID is missing, or when both are
        // equal. For example, title "u42" with sender "u42" shows an empty title, while title
        // "Team" shows "Team".
        if (data.getUIConversationTitle() != null && data.getConversationSenderId() != null){
            if (data.getUIConversationTitle().equals(data.getConversationSenderId())){
                uiConversationTitle.setText("");
            }else {
                uiConversationTitle.setText(data.getUIConversationTitle());
            }
        }else
            uiConversationTitle.setText("");

        FrameLayout itemLayout = (FrameLayout) v.findViewById(R.id.rc_item1);
        // The cast shows that rc_item1 sits inside a RelativeLayout; it is fixed at 64dp square
        // around the 55dp avatar.
        RelativeLayout.LayoutParams  frameLayoutParams1 = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
        frameLayoutParams1.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
        frameLayoutParams1.width =  ScreenUtils.dip2px(BaseApplication.getInstance(),64);


        RelativeLayout message = (RelativeLayout) v.findViewById(R.id.rc_message_layout);



        RelativeLayout.LayoutParams  relativeParams = (RelativeLayout.LayoutParams) message.getLayoutParams();
        relativeParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 6);




    }
}
