/*
 * Draws a picture message in the shared image layout, preferring the thumbnail over the local
 * picture; the list summary is a fixed label and taps do nothing.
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
import io.rong.message.ImageMessage;

/**
 * A picture in a chat: its thumbnail (else the picture).
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = true)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_image_message, group, false);
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        AsyncImageView image = (AsyncImageView) v;
        // The thumbnail wins whenever it is set, and the local picture loads only when getThumUri
        // is null; a message with both shows the thumbnail.
        image.setResource(content.getThumUri() != null ? content.getThumUri() : content.getLocalUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
