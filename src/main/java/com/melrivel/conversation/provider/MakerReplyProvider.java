/*
 * Draws matchmaker reply messages the same way MakerProvider draws matchmaker messages, but is
 * registered for MakerReplyMessage. newView inflates the shared layout and stores a ViewHolder of
 * its avatar, content frame and tip in the view's tag. bindView reads that holder and uses the
 * "system" content value to decide whether the avatar and frame appear. It then rebuilds the tip
 * with a clickable label that opens the matchmaker settings route. Tapping the avatar opens a
 * detail page picked from the sender's user id prefix, and getContentSummary builds the summary
 * line with a leading gift icon.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.mediator.R;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.conversation.utils.MakerClickSpan;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = MakerReplyMessage.class,showReadState = true,showPortrait = false,centerInHorizontal = true)
public class MakerReplyProvider extends IContainerItemProvider.MessageProvider<MakerReplyMessage> {

    private static final String TAG = "MakerReplyProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_maker_message, null);
        ViewHolder holder = new ViewHolder();
        holder.rcLeft = (AsyncImageView) view.findViewById(R.id.image_left);
        holder.contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        holder.makerTip = (TextView) view.findViewById(R.id.tv_maker_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(MakerReplyMessage makerMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MakerReplyMessage makerMessage) {
        // Content equal to "system" picks the second text. Either way the first character is "#",
        // which the icon span then covers.
        String content= "#智能红娘匹配";
        if(makerMessage.getContent()!=null&&makerMessage.getContent().equals("system")){
            content = "#回消息得礼物";
        }
        SpannableString spannableString = new SpannableString(content);
        Drawable one = context.getResources().getDrawable(R.mipmap.icon_maker_gift);
        one.setBounds(0, 0, ScreenUtils.dip2px(context, 20), ScreenUtils.dip2px(context, 20));
        // the leading "#" is replaced by the gift icon
        spannableString.setSpan(new ImageSpan(one), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void bindView(View view, int i, final MakerReplyMessage makerMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Any other content, including null, hides the avatar and frame. The tip stays visible in
        // both cases, so every bind resets all three views.
        if(makerMessage.getContent()!=null&&makerMessage.getContent().equals("system")){
            if(makerMessage.getUserInfo()!=null){
                AsyncBaseLogs.makeELog("UserInfo:"+makerMessage.getUserInfo().getPortraitUri());
                holder.rcLeft.setResource(makerMessage.getUserInfo().getPortraitUri());
            }
            holder.rcLeft.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.makerTip.setVisibility(View.VISIBLE);
        }else{
            holder.rcLeft.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.makerTip.setVisibility(View.VISIBLE);
        }
        // Attached on each bind even when the avatar is GONE, in which case it cannot be tapped.
        holder.rcLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppCommon.isFastDoubleNewClick(v.getId(),800L)){
                    return;
                }

                // Without sender info there is no user id to route with, so the tap ends here.
                if(makerMessage.getUserInfo()==null){
                    return;
                }
                openUserDetail(v,makerMessage.getUserInfo().getUserId(),makerMessage.getUserInfo().getName());
            }
        });
        SpannableString spannableString = new SpannableString("智能红娘");
        final View v=view;
        // Covers indexes 0 through 3, the full four-character label, which opens the matchmaker
        // settings route.
        spannableString.setSpan(new MakerClickSpan() {
            @Override
            public void onClick(View view) {
                RouterUtil.openActivityByRouter(v.getContext(),"imhuhu://chat/maker_setting_activity");
            }
        },0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending onto a reused view would otherwise repeat the text, so the old content is
        // cleared first.
        holder.makerTip.setText("");
        holder.makerTip.append(spannableString);
        holder.makerTip.append("牵线成功，给对方发消息可获得\n系统礼物，发语音消息可提高回复率哦~");
        // Lets the clickable span receive touch events; without it the label is inert.
        holder.makerTip.setMovementMethod(LinkMovementMethod.getInstance());

        holder.makerTip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consumes the long press on the tip without doing anything.
                return true;
            }
        });
    }

    private void openUserDetail(View view, String userId, String name) {

        // "girl_" and "user_" are both five characters, so substring(5) keeps only the number. For
        // example, "user_45" gives id 45 and the user detail route with join_type=1. A non-numeric
        // remainder throws NumberFormatException.
        if(userId.contains("girl_")){

            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(userId.substring(5)));
            dataBean.setUsername(name);

            String sb = "imhuhu://userInfo/girl_detail_activity" + "?" +
                    "id" + "=" +dataBean.getId() + "&" +
                    "join_type" + "=" + 1;
            RouterUtil.openActivityByRouter(view.getContext(),sb);
        }

        // Checked independently of the girl branch, so an id containing both prefixes opens both
        // routes.
        if(userId.contains("user_")){

            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(userId.substring(5)));
            dataBean.setUsername(name);

            String sb = "imhuhu://userInfo/user_detail_activity" + "?" +
                    "id" + "=" +dataBean.getId() + "&" +
                    "join_type" + "=" + 1;
            RouterUtil.openActivityByRouter(view.getContext(),sb);
        }
    }

    @Override
    public void onItemClick(View view, int i, MakerReplyMessage makerMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, MakerReplyMessage makerMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        AsyncImageView rcLeft;
        FrameLayout contentView;
        TextView makerTip;
    }
}
