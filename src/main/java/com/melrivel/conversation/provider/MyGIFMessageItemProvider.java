/*
 * Draws a GIF message as a still picture from its local file, with the same image layout as
 * MyImageMessageItemProvider; the list summary is a fixed label and taps do nothing.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.sleep.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.GIFMessage;

/**
 * An animated picture in a chat (shown still).
 */
@ProviderTag(messageContent = GIFMessage.class, showReadState = true)
public class MyGIFMessageItemProvider extends IContainerItemProvider.MessageProvider<GIFMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_image_message, group, false);
    }

    @Override
    public void bindView(View v, int position, GIFMessage content, UIMessage message) {
        // The cast needs item_image_message's root to be an AsyncImageView; newView returns that
        // root itself, so no tag is involved.
        AsyncImageView image = (AsyncImageView) v;
        // Only the local URI is read here; there is no thumbnail fallback as the picture row has.
        image.setResource(content.getLocalUri());
    }

    @Override
    public Spannable getContentSummary(GIFMessage data) {
        return new SpannableString("[动图]");
    }

    @Override
    public void onItemClick(View view, int position, GIFMessage content, UIMessage message) {
    }
}
