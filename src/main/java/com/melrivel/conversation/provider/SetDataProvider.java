/*
 * Shows a centered tip in a RongIM conversation whose text is chosen by the message's type. The
 * text holds blue tappable phrases that open the profile editing page or the certification page
 * through the router. bindView installs the SpannableString built by getContent and turns on
 * LinkMovementMethod so the ClickableSpans receive taps. onItemClick does nothing, so the spans
 * are the only actions. Both getContentSummary overrides pass the message to ContentSummary.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.AppCommon;
import com.melrivel.conversation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

@ProviderTag(
        messageContent = SetDataTipMessage.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = true
)
public class SetDataProvider extends IContainerItemProvider.MessageProvider<SetDataTipMessage> {
    private static final String TAG = "VideoTipProvider";


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_set_data_tip_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tipView = (TextView) view.findViewById(R.id.tv_tip);

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SetDataTipMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The pressed-link highlight uses the same blue as the spans' text color.
        holder.tipView.setHighlightColor(0xFF2D62FD);
        holder.tipView.setText(getContent(content.getType()));
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would not respond.
        holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses on the tip text, so they stop here.
        holder.tipView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    @Override
    public Spannable getContentSummary(Context context, SetDataTipMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    @Override
    public Spannable getContentSummary(SetDataTipMessage content) {

        return ContentSummary.getContentSummary(content);
    }


    /**
     * Left empty: taps act only through the spans inside the text.
     */
    @Override
    public void onItemClick(View view, int position, SetDataTipMessage content, UIMessage data) {
    }

    @Override
    public void onItemLongClick(View view, int position, SetDataTipMessage content, UIMessage data) {


    }

    private static class ViewHolder {

        TextView tipView;

    }


    /**
     * Type 0 gives the profile sentence with one link, type 1 gives the certification sentence
     * with one link, and every other value, negatives included, gives both sentences with two
     * links.
     */
    public SpannableString getContent(int type) {
        if (type == 0) {
            SpannableString spannableString = new SpannableString("完善个人资料会提升自己的魅力哦！");
            // The span runs from index 2 to 6, which is the four characters "个人资料" after the
            // two-character prefix; the end is computed from the phrase's length.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //进入完善个人资料界面
                    if (AppCommon.isFastDoubleNewClick(widget.getId(), 800)) {
                        // A tap that AppCommon.isFastDoubleNewClick flags as a fast repeat on the
                        // same view id (window 800) is ignored, so a double tap does not open two
                        // pages.
                        return;
                    }

                    // ENTER_KEY=3 is passed to the profile page as it stands.
                    RouterUtil.openActivityByRouter(widget.getContext(), "imhuhu://userInfo/mine_info_activity" + "?ENTER_KEY=" + 3);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super runs first and applies the default link styling; the color and
                    // underline settings after it override that, giving blue text with no
                    // underline.
                    super.updateDrawState(ds);
                    ds.setColor(0xFF2D62FD);      //设置颜色
                    ds.setUnderlineText(false);   //设置下划线
                }
            }, 2, 2 + "个人资料".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (type == 1) {
            SpannableString spannableString = new SpannableString("真人认证后收到消息会有收益！");
            // The span runs from 0 to 4, which covers "真人认证" at the start of the sentence.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //进入真人认证界面
                    if (AppCommon.isFastDoubleNewClick(widget.getId(), 800)) {
                        return;
                    }

                    // auditState is read from UserStorage when the link is tapped, so the page
                    // gets the current state, not the state at bind time.
                    RouterUtil.openActivityByRouter(widget.getContext(), "imhuhu://certification/cert_activity" + "?auditState=" + UserStorage.getInstance().getAuditState());

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF2D62FD);      //设置颜色
                    ds.setUnderlineText(false);   //设置下划线
                }
            }, 0, 0 + "真人认证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            // The combined text is the two single sentences joined. The first has 16 characters
            // including the full-width "！", so the second sentence starts at index 16.
            SpannableString spannableString = new SpannableString("完善个人资料会提升自己的魅力哦！真人认证后收到消息会有收益！");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //进入完善个人资料界面
                    if (AppCommon.isFastDoubleNewClick(widget.getId(), 800)) {
                        return;
                    }
                    RouterUtil.openActivityByRouter(widget.getContext(), "imhuhu://userInfo/mine_info_activity" + "?ENTER_KEY=" + 3);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF2D62FD);      //设置颜色
                    ds.setUnderlineText(false);   //设置下划线
                }
            }, 2, 2 + "个人资料".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second span runs from 16 to 20 and marks "真人认证"; if the first sentence changes
            // length, this offset must change with it.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //进入真人认证界面
                    if (AppCommon.isFastDoubleNewClick(widget.getId(), 800)) {
                        return;
                    }

                    RouterUtil.openActivityByRouter(widget.getContext(), "imhuhu://certification/cert_activity" + "?auditState=" + UserStorage.getInstance().getAuditState());

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF2D62FD);      //设置颜色
                    ds.setUnderlineText(false);   //设置下划线
                }
            }, 16, 16 + "真人认证".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * An overload for TextMessage, not an override; it always returns null.
     */
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }
}
