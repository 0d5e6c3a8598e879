/*
 * Shows a centered call-invitation card in a RongIM conversation. Its wording depends on the
 * message's msgType, and its button posts ChatVideoClickEvent. bindView prefers a price cached by
 * IMVideoTipManager over the one carried in the message, and treats -1 as no cached value. The
 * button sends the event through EventBus and leaves the call to whoever subscribes. getContent
 * builds the colored earnings sentence used when msgType is not 0.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.event.ChatVideoClickEvent;
import com.melrivel.conversation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

@ProviderTag(
        messageContent = VideoTipMessage.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = true
)
public class VideoTipProvider extends IContainerItemProvider.MessageProvider<VideoTipMessage> {
    private static final String TAG = "VideoTipProvider";


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_tip_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.btnVideo = (TextView) view.findViewById(R.id.btn_msg_video);
        viewHolder.priceView = (TextView) view.findViewById(R.id.tv_msg_price);
        viewHolder.titleView = (TextView) view.findViewById(R.id.tv_msg_title);
        viewHolder.contentView = (TextView) view.findViewById(R.id.tv_msg_content);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, VideoTipMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // msgType 0 shows a fixed title and text with a visible price line; any other value shows
        // the earnings sentence and hides the price line. Visibility is set in both branches
        // because a view can be reused across types.
        if (content.getMsgType() == 0) {
            //用户
            holder.titleView.setText("发起通话更易脱单！");
            holder.contentView.setText("通话成功有助于关系更进一步，和喜欢的人面对面聊天");
            holder.priceView.setVisibility(View.VISIBLE);
            // A cached price of -1 means nothing is cached, so the message's videoPrice is shown;
            // for example, cache -1 with message price 20 shows "20金币/分钟", while cache 30 shows
            // "30金币/分钟" whatever the message says.
            if (IMVideoTipManager.getInstance().getCacheVideoPrice() == -1) {
                holder.priceView.setText(content.getVideoPrice() + "金币/分钟");
            } else {
                holder.priceView.setText(IMVideoTipManager.getInstance().getCacheVideoPrice() + "金币/分钟");
            }

        } else {
            //女生
            holder.titleView.setText("邀请对方通话");
            if (IMVideoTipManager.getInstance().getCacheVideoPrice() == -1) {
                holder.contentView.setText(getContent(content.getVideoPrice()));
            } else {
                holder.contentView.setText(getContent(IMVideoTipManager.getInstance().getCacheVideoPrice()));
            }

            holder.priceView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, but it uses no message data, so every card's button
        // behaves the same.
        holder.btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps (window 800) are ignored first, then the call is refused with a
                // toast while CallCheckUtil.isMatch() is true.
                if (AppCommon.isFastDoubleNewClick(v.getId(),800)){
                    return;
                }
                if (CallCheckUtil.isMatch()){
                    ToastUtil.showToast("退出直播间才可以通话哦");
                    return;
                }
                // Posts the event under the tag "ChatVideoClickEvent"; this provider starts no
                // call itself.
                EventBusUtil.postEventByEventBus(new ChatVideoClickEvent(),"ChatVideoClickEvent");
            }
        });

    }


    @Override
    public Spannable getContentSummary(Context context, VideoTipMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    @Override
    public Spannable getContentSummary(VideoTipMessage content) {

        return ContentSummary.getContentSummary(content);
    }


    /**
     * Left empty: taps on the card outside the button do nothing.
     */
    @Override
    public void onItemClick(View view, int position, VideoTipMessage content, UIMessage data) {


    }

    @Override
    public void onItemLongClick(View view, int position, VideoTipMessage content, UIMessage data) {


    }

    private static class ViewHolder {

        TextView btnVideo;

        TextView priceView;

        TextView titleView;

        TextView contentView;

    }


    public SpannableString getContent(int price) {

        // For price 30 the text is "邀请对方视频通话可收益30积分 /分钟。", which is 20 characters.
        String temp = "邀请对方视频通话可收益" + price + "积分 /分钟。";
        SpannableString spannableString = new SpannableString(temp);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF1F1F1F);
        // Indices 0 to 8 are dark. The red span runs from 9 to the end, so it covers the price and
        // unit however many digits the price has.
        spannableString.setSpan(colorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xFFF21B1B);
        spannableString.setSpan(colorSpan2, 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    /**
     * An overload for TextMessage, not an override; it always returns null.
     */
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }
}
