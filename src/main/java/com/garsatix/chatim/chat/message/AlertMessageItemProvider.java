/*
 * Renders the app's alert message as a centered item in a Rong IM conversation. newView inflates
 * the layout once and stores its views in a ViewHolder tag, and bindView fetches them again to
 * show a two-colored notice. The notice ends in a clickable label that drops the label and records
 * the choice in UserStorage. A tap on the top area opens the help page. A long press offers a
 * delete dialog, and getContentSummary supplies the conversation-list preview.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.binaryfork.spanny.Spanny;
import com.melrivel.sleep.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The alert is drawn centered, without a portrait.
 */
@ProviderTag(messageContent = AlertMessage.class,
        showReadState = true,
        showPortrait = false,
        centerInHorizontal = true)
public class AlertMessageItemProvider extends IContainerItemProvider.MessageProvider<AlertMessage> {
    private static final String TAG = "AlertMessageItemProvider";


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alert_message, null);
        // The holder is stored as the view's tag, so bindView can cast the tag instead of
        // repeating findViewById; bindView therefore needs a view that came from newView.
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.c_alert_message);
        // Without LinkMovementMethod the ClickableSpan in the text never receives taps.
        holder.message.setMovementMethod(LinkMovementMethod.getInstance());
        holder.topView = (RelativeLayout) view.findViewById(R.id.c_alert_top_view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(AlertMessage alertMessage) {
        // A null message returns before any getter is called, so the list gets a null summary
        // instead of a crash.
        if (alertMessage == null) {
            return null;
        }

        String content = "";
        // The summary is null when the message lacks a sender user id. Otherwise it is built from
        // content, which is empty here.
        if (alertMessage.getUserInfo() == null || alertMessage.getUserInfo().getUserId() == null) {
            return null;
        }

        // The preview is capped at 100 characters; for example, 150 characters of content keep
        // only the first 100.
        if (content.length() > 100) {
            content = content.substring(0, 100);
        }
        return new SpannableString(AndroidEmoji.ensure(content));
    }

    /**
     * Taps on the item do nothing here; the link and the top area handle their own clicks.
     */
    @Override
    public void onItemClick(View view, int i, AlertMessage alertMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, AlertMessage alertMessage, final UIMessage uiMessage) {
        // The only option is delete, so index 0 deletes this message.
        String[] items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        // The listener captures the final uiMessage, so the delete acts on the long-pressed
        // message's id.
        OptionsPopupDialog.newInstance(view.getContext(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            // The callback is null, so the delete result is not reported back.
                            RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                        }
                    }
                }).show();
    }

    @Override
    public void bindView(View view, int i, AlertMessage alertMessage, UIMessage uiMessage) {
        // The holder is final so that the anonymous span listener can reach holder.message.
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Spanny joins two styled pieces: the notice in dark gray, then the label in the same teal
        // that Clickable paints.
        Spanny spanny = new Spanny("绿色交友提醒：禁止聊天、视频中有任何涉黄行为，拒绝任何色情擦边行为，发现立即封号。交友过程中请勿相信“送礼物可裸露”、“到微信可色情交易”、“投资赚钱”，此类都是骗子！",
                new ForegroundColorSpan(Color.parseColor("#2E2E2E")))
                .append("不再提醒",
                        new ForegroundColorSpan(Color.parseColor("#48DACF")));

        // The clickable range starts at the notice's length and ends 4 chars later, covering
        // exactly the appended "不再提醒". If either text changes, these offsets must change with it.
        spanny.setSpan(new Clickable(new ClickableLisenter() {
            @Override
            public void onClick() {
                // Replacing the text with the plain notice removes the link at once, and
                // hiddenShowAlert stores the choice.
                holder.message.setText("绿色交友提醒：禁止聊天、视频中有任何涉黄行为，拒绝任何色情擦边行为，发现立即封号。交友过程中请勿相信“送礼物可裸露”、“到微信可色情交易”、“投资赚钱”，此类都是骗子！");
                UserStorage.getInstance().hiddenShowAlert();
            }
        }), "绿色交友提醒：禁止聊天、视频中有任何涉黄行为，拒绝任何色情擦边行为，发现立即封号。交友过程中请勿相信“送礼物可裸露”、“到微信可色情交易”、“投资赚钱”，此类都是骗子！".length(),
                "绿色交友提醒：禁止聊天、视频中有任何涉黄行为，拒绝任何色情擦边行为，发现立即封号。交友过程中请勿相信“送礼物可裸露”、“到微信可色情交易”、“投资赚钱”，此类都是骗子！".length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each bind sets the full text again, link included, whatever an earlier tap set on this
        // reused view.
        holder.message.setText(spanny);
        // Tapping the top area opens the help page in HelpWebActivity, with its address passed
        // under KEY_INTENT_ACTIVITY.
        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), HelpWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", "https://www.app.example/jiaoyoutixing.html");
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });
    }


    /**
     * A callback that lets bindView supply the link's action without a new span subclass.
     */
    public interface ClickableLisenter {
        void onClick();
    }

    /**
     * Holds the two child views that newView finds once per inflated layout.
     */
    private static class ViewHolder {
        TextView message;
        RelativeLayout topView;
    }

    /**
     * ClickableSpan.onClick(View) also fulfils View.OnClickListener. The stored listener is called
     * only if set.
     */
    private class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * May be null, which is why onClick checks it before calling.
         */
        private ClickableLisenter iClickableLisenter;

        public void setiClickableLisenter(ClickableLisenter iClickableLisenter) {
            this.iClickableLisenter = iClickableLisenter;
        }

        public Clickable(ClickableLisenter l) {
            setiClickableLisenter(l);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the standard link color and underline first. The next two
            // lines then override them to teal with no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#48DACF"));
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(View widget) {
            // A span built with a null listener ignores taps instead of throwing.
            if (iClickableLisenter != null) {
                iClickableLisenter.onClick();
            }
        }
    }

}
