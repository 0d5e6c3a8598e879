/*
 * Draws a high-quality voice message with the text-row layout and VoiceItemProvider.bindVoice, so
 * both voice types look alike: the duration in a left or right bubble.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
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
import io.rong.message.HQVoiceMessage;

/**
 * A high-quality voice message, drawn like a voice message.
 */
@ProviderTag(messageContent = HQVoiceMessage.class, showReadState = true)
public class HQVoiceItemProvider extends IContainerItemProvider.MessageProvider<HQVoiceMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
        // The text view is stored as the tag so each bind skips the lookup; bindView casts it
        // back, so the layout must keep a TextView with id text1.
        view.setTag(view.findViewById(android.R.id.text1));
        return view;
    }

    @Override
    public void bindView(View v, int position, HQVoiceMessage content, UIMessage message) {
        VoiceItemProvider.bindVoice((TextView) v.getTag(), content.getDuration(), message);
    }

    @Override
    public Spannable getContentSummary(HQVoiceMessage data) {
        // The conversation list shows this fixed label, the same one VoiceItemProvider uses.
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, HQVoiceMessage content, UIMessage message) {
    }
}
