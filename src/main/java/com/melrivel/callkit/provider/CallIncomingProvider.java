/*
 * Lets the chat list show invitation messages: newView inflates the row and stores a holder in its
 * tag, and bindView reads that holder back to style the recycled row by message direction. The
 * bubble text, icon and list summary are the same for every message. A tap starts a video call to
 * the conversation's target for normal users only, and a long press offers deletion of the single
 * message.
 */
package com.melrivel.callkit.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleCallManager;
import com.melrivel.calllib.common.CallCommon;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Renders a video invitation message, with read state and portrait shown.
 */
@ProviderTag(messageContent = InComeMessage.class, showReadState = true, showPortrait = true)
public class CallIncomingProvider extends IContainerItemProvider.MessageProvider<InComeMessage> {


    /**
     * Kept in the row's tag so bindView reaches the text view without another findViewById on each
     * rebind.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
    }

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // A null parent means the list attaches the row itself, so layout params declared on the
        // XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.call_income_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.in_come_view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, InComeMessage content, UIMessage message) {

        // The cast assumes v was built by newView. A view without this tag gives a null holder and
        // fails on the first setter.
        ViewHolder holder = (ViewHolder) v.getTag();

        // With a null message or content, a recycled row keeps whatever text, colours and icon it
        // was last bound with.
        if (message != null && content != null) {

            // Direction picks both bubble and text colour together, so each branch sets both and a
            // recycled row never mixes styles.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.message.setTextColor(Color.BLACK);
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.message.setTextColor(0xff262626);
            }
            // Text and icon are fixed. No field of the message content is read.
            holder.message.setText("视频邀请");
            holder.message.setCompoundDrawablePadding(15);
            Drawable callImage = v.getResources().getDrawable(R.drawable.shipinyaoqing_in);
            // setCompoundDrawables needs explicit bounds. The intrinsic size is used here, and the
            // icon sits on the right.
            callImage.setBounds(0, 0, callImage.getIntrinsicWidth(), callImage.getIntrinsicHeight());
            // The null slots also remove any drawable left on the left, top or bottom of a
            // recycled row.
            holder.message.setCompoundDrawables(null, null, callImage, null);
        }
    }

    @Override
    public Spannable getContentSummary(InComeMessage data) {
        // The summary ignores the message, so every invitation reads the same in conversation
        // lists.
        return new SpannableString("[视频邀请]");
    }

    @Override
    public void onItemClick(View view, int i, InComeMessage imageMessage, UIMessage uiMessage) {
        // Only normal users start a video call to the conversation's target on tap. Others get no
        // action.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            SingleCallManager.getInstance().call(view.getContext(), uiMessage.getTargetId(), CallCommon.CallMediaType.VIDEO);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, InComeMessage imageMessage, final UIMessage uiMessage) {
        // The dialog has a single entry, so index 0 is delete. Deletion passes a null callback.
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // The array holds one id, so only this message is deleted.
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }
}
