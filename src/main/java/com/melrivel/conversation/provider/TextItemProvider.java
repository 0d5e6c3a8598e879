/*
 * Draws a text message in the shared text-row layout: the text goes in a right bubble in black
 * when sent and a left bubble in grey when received. The list summary is the raw text.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.sleep.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The app's text row: the text in the left or right bubble by direction.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
        // The text view is kept as the tag; bindView casts it to AutoLinkTextView, so the layout's
        // text1 must be one.
        view.setTag(view.findViewById(android.R.id.text1));
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        AutoLinkTextView text = (AutoLinkTextView) v.getTag();
        // Null content becomes an empty string, and text is set on every bind, so a recycled row
        // never keeps an older message's text.
        text.setText(AndroidEmoji.ensure(content.getContent() == null ? "" : content.getContent()));
        // Both branches set the background and the colour, so a recycled row cannot keep the other
        // direction's bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            text.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            text.setTextColor(Color.BLACK);
        } else {
            text.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            text.setTextColor(0xFF262626);
        }
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // A null message or null text gives an empty summary rather than failing.
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
