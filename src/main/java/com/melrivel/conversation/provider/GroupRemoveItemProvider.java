/*
 * Shows group removal messages as a centred line of text and builds their summary, both from the
 * GroupMessageBean in the message's extra JSON. isDelUser decides whether the current user is
 * among the removed ids. If so, a fixed second-person notice is used; otherwise the removed names
 * are listed. Unlike the alert provider, this one parses the extra without a validity check.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.service.bean.group.GroupMessageBean;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.melrivel.sleep.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupRemoveMessage.class, showReadState = true, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class GroupRemoveItemProvider extends IContainerItemProvider.MessageProvider<GroupRemoveMessage> {
    private static final String TAG = "GroupRemoveItemProvider";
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
    public Spannable getContentSummary(GroupRemoveMessage content) {
        if (content == null)
            return null;

        String msg = "";
        String extra = content.getExtra();
        content.getContent();

        // The names list from getRemoveName must be non-null here, and isDelUser needs the userids
        // and girlids arrays to be non-null.
        GroupMessageBean bean = new Gson().fromJson(extra, GroupMessageBean.class);

        if (isDelUser(bean)) {
            msg = "你已被移出群聊";
        }
        else if (bean.getRemoveName().size() > 0) {
            // The names are joined with "," by StringUtils.arrayList2String and followed by a
            // fixed suffix. With no names, msg stays an empty string, so an empty SpannableString
            // is returned rather than null.
            msg = StringUtils.arrayList2String(bean.getRemoveName(), ",") + "被移出群聊";
        }

        if (msg != null) {
            // Applies the same 100-character cut as the alert provider's summary.
            if (msg.length() > 100) {
                msg = msg.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(msg));
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(View view, int position, GroupRemoveMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, GroupRemoveMessage content, UIMessage message) {

    }

    @Override
    public void bindView(View v, int position, GroupRemoveMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        TextView textView = holder.message;

        GroupMessageBean bean = new Gson().fromJson(content.getExtra(), GroupMessageBean.class);
        // Mirrors getContentSummary, except that an empty names list explicitly clears the text so
        // a recycled row does not keep its old line.
        if (!isDelUser(bean)) {
            if (bean.getRemoveName().size() > 0) {
                textView.setText(StringUtils.arrayList2String(bean.getRemoveName(), ",") + "被移出群聊");
            } else {
                textView.setText("");
            }
        }
        else {
            textView.setText("你已被移出群聊");
        }
    }

    /**
     * Compares the stored uid with each entry of userids, then with each entry of girlids, and
     * returns true at the first match. For example, with userids [3,5], girlids [9] and uid 9, the
     * first loop finds nothing and the second one matches.
     */
    public static boolean isDelUser(GroupMessageBean result) {
        boolean isRemove = false;

        for (int i = 0; i < result.getUserids().length; i++) {
            if (UserStorage.getInstance().getUid() == result.getUserids()[i]) {
                isRemove = true;
                return isRemove;
            }
        }

        if (!isRemove) {
            for (int y = 0; y < result.getGirlids().length; y++) {
                if (UserStorage.getInstance().getUid() == result.getGirlids()[y]) {
                    isRemove = true;
                    return isRemove;
                }
            }
        }
        return isRemove;
    }
}
