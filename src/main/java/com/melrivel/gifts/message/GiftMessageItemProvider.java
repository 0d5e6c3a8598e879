/*
 * Renders gift messages in a Rong IM conversation as a centered text item without a portrait, and
 * builds their one-line summary. newView inflates the item and stores its TextView in a ViewHolder
 * tag, which bindView reads back. Both paths show getContent for messages the current user sent
 * and getExtra for ones received. bindView decides this from the message direction.
 * getContentSummary decides it by comparing the sender id, after removing its prefix, with the
 * stored user id.
 */
package com.melrivel.gifts.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.user.UserStorage;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GiftMessage.class, showPortrait = false, centerInHorizontal = true, showReadState = true)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    private static final String TAG = "GiftMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so layout params on the XML root are not applied to the
        // returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_gift, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.gift_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GiftMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        TextView giftContent = holder.message;

        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            //是自己发出去的
            giftContent.setText(content.getContent());
        } else {
            //对方发过来的
            giftContent.setText(content.getExtra());
        }
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {

        // Stays null when the message is null or the chosen text is null.
        SpannableString spannableString = null;

        if (data != null) {
            String text = "";
          String UserIds = "";
          // A "user_" or "girl_" prefix, five characters each, is removed so the id can be matched
          // against the bare uid, e.g. "user_123" becomes "123". The check uses contains, while
          // substring(5) always drops the first five characters.
          if (data.getUserInfo().getUserId().contains("user_")) {
              UserIds = data.getUserInfo().getUserId().substring(5);
          }else if (data.getUserInfo().getUserId().contains("girl_")){
              UserIds = data.getUserInfo().getUserId().substring(5);
          }else {
              UserIds = data.getUserInfo().getUserId();
          }

            if (UserIds.equals(String.valueOf(UserStorage.getInstance().getUid()))) {
                //是自己发出去的
                text = data.getContent();
            } else {
                //对方发过来的
                text = data.getExtra();
            }

            // Longer text is cut to its first 100 characters, e.g. 150 characters become 100.
            if (text != null) {
                if (text.length() > 100) {
                    text = text.substring(0, 100);
                }

                spannableString = new SpannableString(AndroidEmoji.ensure(text));
            }
        }

        return spannableString;
    }

    /**
     * Taps and long presses on gift messages do nothing.
     */
    @Override
    public void onItemClick(View view, int i, GiftMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, GiftMessage gifitMessageContent, UIMessage uiMessage) {

    }

    /**
     * Holds the content TextView so bindView does not look it up again.
     */
    private static class ViewHolder {
        TextView message;
    }

}
