/*
 * Shows a family of app-defined JSON messages as centred tip rows in a RongIM conversation and
 * handles taps on them. newView builds a row and keeps its text view in the row's tag. bindView
 * fills that view from the message content, and getContentSummary gives the conversation-list
 * preview. A tap asks getRoute, which subclasses may override, and opens the returned route
 * through RouterUtil. A long press offers a single delete option.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.message.JsonMessage;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The app's system tips in a chat: the message text centred in a grey row; a tip that leads
 * somewhere opens its route on tap; a long press deletes it.
 */
public abstract class TipMessageItemProvider<T extends JsonMessage> extends IContainerItemProvider.MessageProvider<T> {

    /** The page a tap on the tip opens, or null. */
    protected String getRoute(T content) {
        // There is no route by default, so a tap on a subclass that does not override this does
        // nothing.
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tip_message, group, false);
        // Keeping the text view as the tag lets bindView reach it with one cast instead of a
        // lookup on every bind.
        view.setTag(view.findViewById(R.id.tip_message));
        return view;
    }

    @Override
    public void bindView(View v, int position, T content, UIMessage message) {
        ((TextView) v.getTag()).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(T data) {
        // Null content or null text gives an empty preview rather than passing null into the
        // SpannableString.
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, T content, UIMessage message) {
        String route = getRoute(content);
        if (route != null) {
            RouterUtil.openActivityByRouter(view.getContext(), route);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, T content, final UIMessage message) {
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Index 0 is the only entry in the list, so only that choice deletes. The delete
                // is given no callback, so its outcome is not reported here.
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }
}
