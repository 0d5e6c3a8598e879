/*
 * Renders FriendMessage items in the Rong IM conversation list and supplies their summary text.
 * newView inflates the text-message layout once and stores its text view in a ViewHolder tag.
 * bindView reuses that holder to style the bubble by message direction, while the text view stays
 * hidden.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.FriendMessage;
import com.melrivel.sleep.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = FriendMessage.class,showPortrait = false,showReadState = true)
public class FriendItemProvider extends IContainerItemProvider.MessageProvider<FriendMessage> {


    /**
     * Caches the looked-up text view so that bindView does not call findViewById again.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) result.findViewById(android.R.id.text1);
        holder.message.setVisibility(View.GONE);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, FriendMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Hidden again on every bind because list rows are recycled.
        holder.message.setVisibility(View.GONE);

        // Sent messages get the right-hand bubble and black text. Received messages get the
        // left-hand bubble and a fixed ARGB colour.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(Color.BLACK);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(0xFF262626);
        }
    }

    @Override
    public Spannable getContentSummary(FriendMessage content) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, FriendMessage content, UIMessage message) {
    }
    /**
     * This context overload delegates to ContentSummary, while the single-argument overload above
     * returns null.
     */
    @Override
    public Spannable getContentSummary(Context context, FriendMessage friendMessage) {
        return ContentSummary.getContentSummary(friendMessage);
    }
}
