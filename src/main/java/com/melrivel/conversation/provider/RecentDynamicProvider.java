/*
 * Shows a RongIM message about a posted moment as a centered card with a thumbnail, text and time,
 * and opens a router page for that moment when tapped. newView inflates the card once and stores
 * its child views in a ViewHolder tag. bindView reads that holder back and fills it from the
 * message's extra JSON, which Gson parses into a DynamicRecentBean.Moment. onItemClick parses the
 * same extra again to build the router URL. getContentSummary gives the fixed label used in
 * conversation lists.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for RecentDynamicMessage, so the item is centered, drawn without a
 * portrait and shows read state.
 */
@ProviderTag(
        messageContent = RecentDynamicMessage.class,
        centerInHorizontal = true,
        showPortrait = false,
        showReadState = true
)
public class RecentDynamicProvider extends IContainerItemProvider.MessageProvider<RecentDynamicMessage> {
    private static final String TAG = "RecentDynamicProvider";


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recent_dynamic, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.roundedImageView = view.findViewById(R.id.recent_dynamic_img);
        viewHolder.contentText = view.findViewById(R.id.recent_dynamic_content);
        viewHolder.timeText = view.findViewById(R.id.recent_dynamic_time);
        viewHolder.videoImageView = view.findViewById(R.id.recent_dynamic_video);
        // The holder goes in the view tag so bindView can reach the children through getTag() when
        // the view is reused for another message, without searching for them again.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RecentDynamicMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // With no extra JSON there is no moment, so the else branch uses the generic text, hides
        // the video badge, loads the default image and shows the message's own sent time.
        if (content.getExtra() != null) {
            Gson gson = new Gson();
            DynamicRecentBean.Moment moment = gson.fromJson(content.getExtra(), DynamicRecentBean.Moment.class);
            // Empty or missing info text is replaced by the generic posted line, so a reused view
            // never keeps an earlier message's text.
            if (StringUtils.isNotEmpty(moment.getInfo())) {
                holder.contentText.setText(moment.getInfo());
            } else {
                holder.contentText.setText("发布了动态");
            }

            holder.timeText.setText(GetTimeUtil.getDynamicTime(String.valueOf(moment.getCreate_time())));
            // The badge is hidden first because a reused view may still show it from an earlier
            // bind; only the video branch turns it back on.
            holder.videoImageView.setVisibility(View.GONE);
            // A video counts only when the cover exists and its video_url is non-empty; the
            // cover's video_img, not the url, is loaded with corner radius 8 and
            // icon_recent_dynamic for both default images.
            if (moment.getVideo_cover() != null&&moment.getVideo_cover().getVideo_url()!=null&&moment.getVideo_cover().getVideo_url().length()>0 ) {
                holder.videoImageView.setVisibility(View.VISIBLE);
                AsyncBaseLogs.makeELog("getVideo_cover--->"+moment.getVideo_cover().getVideo_img());
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(),moment.getVideo_cover().getVideo_img(),holder.roundedImageView,R.mipmap.icon_recent_dynamic ,R.mipmap.icon_recent_dynamic,8);
            } else {
                // With no video, only the first entry of imgs is used; for example, three images
                // show imgs.get(0).
                if (moment.getImgs() != null && moment.getImgs().size() > 0) {
                    DynamicBean.ImgData imgData = moment.getImgs().get(0);
                    GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(),imgData.getImg_url(),holder.roundedImageView,R.mipmap.icon_recent_dynamic ,R.mipmap.icon_recent_dynamic,8);

                } else {
                    // With no video and no images, an empty URL is passed with the same default
                    // icon resources.
                    GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(),"",holder.roundedImageView,R.mipmap.icon_recent_dynamic ,R.mipmap.icon_recent_dynamic,8);
                }
            }


        } else {
            holder.contentText.setText("发布了动态");
            holder.videoImageView.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(),"",holder.roundedImageView,R.mipmap.icon_recent_dynamic ,R.mipmap.icon_recent_dynamic,8);
            // Here the time comes from the UIMessage's sent time instead of a moment's
            // create_time.
            holder.timeText.setText(GetTimeUtil.getDynamicTime(String.valueOf(data.getSentTime())));
        }


    }


    @Override
    public Spannable getContentSummary(RecentDynamicMessage content) {
        // A null message gives a null summary; any other message gets the fixed "[动态]" label
        // through AndroidEmoji.ensure, whatever its extra holds.
        if (content == null) {
            return null;
        }
        return new SpannableString(AndroidEmoji.ensure("[动态]"));
    }

    @Override
    public void onItemClick(View view, int position, RecentDynamicMessage content, UIMessage data) {
        // While CallCheckUtil.isMatch() is true, a tap only shows a toast, and nothing is parsed
        // or opened.
        if (CallCheckUtil.isMatch()){
            ToastUtil.showToast("请先退出直播间");
            return;
        }
        // Taps are ignored without extra JSON, because type_id and name come only from the parsed
        // moment.
        if (content.getExtra() != null) {
            Gson gson = new Gson();
            DynamicRecentBean.Moment moment = gson.fromJson(content.getExtra(), DynamicRecentBean.Moment.class);

            // The target id sets the sex query value: ids starting with "girl_" send sex=1 and all
            // others send sex=0.
            if (data.getTargetId().startsWith("girl_") == true) {
                //女生
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    // Taps on a "girl_" conversation are dropped when getSameSexAction() is false
                    // and the current user is MARK_USER.
                    return;
                }
                // Uri.encode escapes the name so characters such as & or spaces cannot break the
                // query; for example, type_id 42 and name "a b" give ?id=42&title=a%20b&sex=1.
                String url = "imhuhu://userInfo/data_dynamic_activity" + "?id=" + moment.getType_id() + "&title=" + Uri.encode(moment.getName()) + "&sex=" + 1;
                RouterUtil.openActivityByRouter(view.getContext(), url);
            } else {
                //用户
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // Same rule for other targets: the tap is dropped when getSameSexAction() is
                    // false and the user is NOMAL_USER.
                    return;
                }
                String url = "imhuhu://userInfo/data_dynamic_activity" + "?id=" + moment.getType_id() + "&title=" + Uri.encode(moment.getName()) + "&sex=" + 0;
                RouterUtil.openActivityByRouter(view.getContext(), url);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RecentDynamicMessage content, UIMessage data) {


    }

    /**
     * Holds the four child views found in newView so each bind reuses them.
     */
    private static class ViewHolder {

        RoundedImageView roundedImageView;

        TextView contentText;

        TextView timeText;

        ImageView videoImageView;
    }


}
