/*
 * Draws the chat-list item for a call-end message in a RongIM conversation: a speech bubble with a
 * one-line call summary and, under it, a hint line whose text depends on the user type. bindView
 * chooses the bubble side and text colour from the message direction and maps the disconnect
 * reason to a text. For hang-ups and network errors it adds the duration taken from the message's
 * extra, and it labels random calls and the media type. Tapping takes normal users to a comment
 * page for the conversation's target, and a long press offers deleting the message.
 */
package com.melrivel.callkit.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.R;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * The tag turns off read state, warning and progress display for this message type, and keeps the
 * sender's name out of its summary.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showReadState = false, showWarning = false, showProgress = false,showSummaryWithName = false)
public class CallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {

    private static class ViewHolder {
        AutoLinkTextView message;
        TextView textAlertView;
    }

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // The view is inflated with no parent, and its holder is stored as the view's tag for
        // bindView.
        View view = LayoutInflater.from(context).inflate(R.layout.call_end_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        holder.textAlertView = view.findViewById(R.id.text_alert_view);
        holder.textAlertView.setVisibility(View.VISIBLE);
        // The hint text is set once when the view is created, not per bind, so it reflects the
        // user type at that moment.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            holder.textAlertView.setText("评价/举报");
        } else {
            holder.textAlertView.setText("通话有问题点这");
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CallSTerminateMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // With a null message or content, the reused view keeps whatever it last showed.
        if (message != null && content != null) {

            if (message.getMessageDirection() == Message.MessageDirection.SEND) {

                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.message.setTextColor(Color.BLACK);
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.message.setTextColor(0xff262626);
            }

            String messageContent;
            CallCommon.CallMediaType mMediaType = content.getMediaType();
            String mExtra = "";
            // When the extra contains "random", only the part before the first '&' is kept; for
            // example "03:21&random" gives "03:21". Any other extra is used whole, and a null
            // extra gives an empty string.
            if (content.getExtra() != null) {
                if (content.getExtra().contains("random")) {
                    String[] extras = content.getExtra().split("&");
                    if (extras.length > 0) {
                        mExtra = extras[0];
                    }
                } else {
                    mExtra = content.getExtra();
                }
            }

            String reasonContent = "";
            // Reasons with no case here leave the reason text empty, which the summary below
            // handles.
            switch (content.getReason()) {
                case CANCEL:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mo_cancel);
                    break;
                case REJECT:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mo_reject);
                    break;
                case NO_RESPONSE:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mo_no_response);
                    break;
                case REMOTE_BUSY_LINE:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mt_busy);
                    break;
                case REMOTE_CANCEL:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mt_cancel);
                    break;
                case REMOTE_REJECT:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mt_reject);
                    break;
                case REMOTE_NO_RESPONSE:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mt_no_response);
                    break;
                case HANGUP:
                case REMOTE_HANGUP:
                    // Both hang-up sides show the duration text followed by the parsed extra.
                    reasonContent = v.getResources().getString(R.string.rc_voip_call_time_length) + mExtra;
                    break;
                // The local busy reason reuses the no-response text.
                case BUSY_LINE:
                    reasonContent = v.getResources().getString(R.string.rc_voip_mo_no_response);
                    break;
                case NETWORK_ERROR:
                case REMOTE_NETWORK_ERROR:
                    reasonContent = v.getResources().getString(R.string.rc_voip_call_interrupt) + mExtra;
                    break;
                case OTHER_DEVICE_HAD_ACCEPTED:
                    reasonContent = v.getResources().getString(R.string.rc_voip_call_other);
                    break;
                case INIT_VIDEO_ERROR:
                    reasonContent = "初始化视频失败";
                    break;
                case ENGINE_UNSUPPORTED:
                    reasonContent = "系统权限未开启";
                    break;
                case REMOTE_ENGINE_UNSUPPORTED:
                    reasonContent = "对方系统权限未开启";
                    break;
                case CALL_ERROR:
                    reasonContent = "无人接听";
                default:
                    break;
            }
            // This reason ignores the mapped text and always shows a fixed cancelled line that
            // names the random or normal call type.
            if (content.getReason() == CallCommon.CallDisconnectedReason.CALL_RECOARD) {
                boolean randomCall = false;
                if (content.getExtra() != null) {
                    if (content.getExtra().contains("random")) {
                        randomCall = true;
                    }
                }
                if (randomCall) {
                    messageContent = mMediaType.equals(CallCommon.CallMediaType.AUDIO) ? "对方已取消(随机语音通话)" : "对方已取消(随机视频通话)";
                } else {
                    messageContent = mMediaType.equals(CallCommon.CallMediaType.AUDIO) ? "对方已取消(语音通话)" : "对方已取消(视频通话)";
                }
            } else {
                boolean randomCall = false;
                if (content.getExtra() != null) {
                    if (content.getExtra().contains("random")) {
                        randomCall = true;
                    }
                }
                // A random call with no reason text shows a fixed hung-up line; otherwise the
                // reason is followed by the random-call label. A non-random call appends the media
                // label to the reason as it stands, even when the reason is empty.
                if (randomCall) {
                    messageContent = mMediaType.equals(CallCommon.CallMediaType.AUDIO) ? reasonContent.isEmpty() ? reasonContent + "已挂断 (随机语音通话)" : reasonContent + " (随机语音通话)"
                            : reasonContent.isEmpty() ? reasonContent + "已挂断 (随机视频通话)" : reasonContent + " (随机视频通话)";
                } else {
                    messageContent = mMediaType.equals(CallCommon.CallMediaType.AUDIO) ? reasonContent + " (语音通话)" : reasonContent + " (视频通话)";
                }
            }
            holder.message.setText(messageContent);
            // Padding of 15 px between the text and any compound drawable.
            holder.message.setCompoundDrawablePadding(15);
        }
    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {
        // Any media type other than audio falls to the video summary string.
        if (data.getMediaType().equals(CallCommon.CallMediaType.AUDIO))
            return new SpannableString(RongContext.getInstance().getString(R.string.rc_voip_message_audio));
        else
            return new SpannableString(RongContext.getInstance().getString(R.string.rc_voip_message_video));

    }

    @Override
    public void onItemClick(View view, int i, CallSTerminateMessage callSTerminateMessage, UIMessage uiMessage) {
        // Only normal users are routed; for other user types a tap does nothing.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            StringBuilder builder = new StringBuilder(512);
            // Builds a router URI carrying the conversation's target id as the targetId query
            // parameter; the id is appended as is.
            builder.append("imhuhu://comment/index_activity")
                    .append("?").append("targetId")
                    .append("=").append(uiMessage.getTargetId());
            RouterUtil.openActivityByRouter(view.getContext(), builder.toString());
        }
    }

    @Override
    public void onItemLongClick(View view, int i, CallSTerminateMessage callSTerminateMessage, final UIMessage uiMessage) {
        // The dialog has a single option, so index 0 is delete. It deletes by local message id and
        // passes no result callback.
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }
}
