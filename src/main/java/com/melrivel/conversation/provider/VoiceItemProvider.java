/*
 * Draws a voice message as its duration in a chat bubble, and shares that drawing with
 * HQVoiceItemProvider through the static bindVoice. The list summary is a fixed label.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivel.sleep.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * A voice message: its length in a bubble.
 */
@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
        // The tag holds the text view, which both this class and HQVoiceItemProvider cast back to
        // TextView.
        view.setTag(view.findViewById(android.R.id.text1));
        return view;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        bindVoice((TextView) v.getTag(), content.getDuration(), message);
    }

    /**
     * Package-private and static so HQVoiceItemProvider can reuse it; a duration of 12 shows 12"
     * with a double quote after it.
     */
    static void bindVoice(TextView text, int duration, UIMessage message) {
        text.setText(duration + "\"");
        // Sent messages get the right bubble in black and received ones the left bubble in
        // 0xFF262626; both are set every time for recycled rows.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            text.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            text.setTextColor(Color.BLACK);
        } else {
            text.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            text.setTextColor(0xFF262626);
        }
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
    }
}
