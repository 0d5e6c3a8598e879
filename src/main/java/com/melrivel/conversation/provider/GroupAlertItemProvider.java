/*
 * Shows group alert messages as a centred line of text and builds their conversation summary. Both
 * bindView and getContentSummary get their text from fetchContent. fetchContent prefers a
 * GroupMessageBean parsed from the message's extra JSON and falls back to the plain content.
 * isJSONValid guards the parse, so extra text that cannot be parsed leads to the raw content
 * instead.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.message.GroupAlertMessage;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.service.bean.group.GroupMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melrivel.sleep.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupAlertMessage.class, showReadState = true, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class GroupAlertItemProvider extends IContainerItemProvider.MessageProvider<GroupAlertMessage> {
    private static final String TAG = "GroupAlertItemProvider";
    private static class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_alert, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.group_alert_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(GroupAlertMessage content) {
        // A null message has no summary.
        if (content == null)
            return null;

        String msg = fetchContent(content.getExtra(),content.getContent());
        if (msg != null) {
            // Summaries are cut to their first 100 characters before AndroidEmoji.ensure converts
            // the emoji.
            if (msg.length() > 100) {
                msg = msg.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(msg));
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(View view, int position, GroupAlertMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, GroupAlertMessage content, UIMessage message) {

    }

    @Override
    public void bindView(View v, int position, GroupAlertMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String contentBean = fetchContent(content.getExtra(),content.getContent());
        holder.message.setText(contentBean);
    }

    /**
     * Picks the text by msgType. Type 1 uses the bean's own content. Type 2 uses a fixed
     * first-person join notice when joinId equals the stored uid, and the message content
     * otherwise. Any other type yields an empty string. For example, extra
     * {"msgType":2,"joinId":7} with stored uid 7 gives the notice, and with uid 8 gives the
     * content. A null or unparseable extra also yields the content.
     */
    private String fetchContent(String extra, String content) {
        String result = "";

        if (extra != null) {
            if (isJSONValid(extra)) {
                // The extra is parsed a second time here, after isJSONValid has already parsed it
                // once.
                Gson gson = new Gson();
                GroupMessageBean bean = gson.fromJson(extra, GroupMessageBean.class);
                switch (bean.getMsgType()) {
                    case 1:
                        result = bean.getContent();
                        break;
                    case 2:
                        if (bean.getJoinId() == UserStorage.getInstance().getUid()) {
                            result = "我加入了群聊";
                        }
                        else {
                            result = content;
                        }
                        break;
                    default:
                        result = "";
                        break;
                }
            } else {
                result = content;
            }
        } else {
            result = content;
        }

        return result;
    }

    /**
     * Returns true when the string is non-empty and Gson parses it as a GroupMessageBean without a
     * JsonSyntaxException. An empty string returns false without any parsing.
     */
    public boolean isJSONValid(String joString) {
        if (joString.length() > 0) {
            Gson gson = new Gson();
            try {
                gson.fromJson(joString, GroupMessageBean.class);
            } catch (JsonSyntaxException ex) {
                return false;
            }

            return true;
        }
        return false;
    }
}
