// Stand-in for the IM UI kit's conversation-list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter):
// one row per conversation with portrait, title, last-message summary, time and unread mark
// (layout rc_item_conversation). Written from the app's subclasses.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    /** Told when a row's portrait is tapped. */
    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);
    }

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        onPortraitItemClick = listener;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<UIConversation> conversations) {
        items.addAll(conversations);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
    }

    protected void bindView(View v, int position, final UIConversation data) {
        AsyncImageView portrait = (AsyncImageView) v.findViewById(R.id.rc_left);
        // Web URLs show the default portrait here, because this AsyncImageView opens only file,
        // content and resource URIs. The real kit's portrait view downloads them.
        portrait.setResource(data.getIconUrl(), R.drawable.rc_default_portrait);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPortraitItemClick != null) {
                    onPortraitItemClick.onPortraitItemClick(view, data);
                }
            }
        });
        ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        ((TextView) v.findViewById(R.id.rc_conversation_content)).setText(data.getConversationContent());
        ((TextView) v.findViewById(R.id.rc_conversation_time)).setText(data.getUIConversationTime() == 0 ? ""
                : DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        TextView unread = (TextView) v.findViewById(R.id.rc_unread_message);
        int count = data.getUnReadMessageCount();
        if (count == 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
            unread.setText(data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? ""
                    : count > 99 ? "99+" : String.valueOf(count));
        }
        v.findViewById(R.id.rc_tag_layout).setVisibility(View.GONE);
    }
}
