/*
 * Binds each DynamicBean.ListData to one row of a BaseQuickAdapter list and turns every tap on the
 * row into a call on one of three listener interfaces set by the hosting screen. convert fills the
 * views and attaches fresh click handlers on every bind. Each handler captures the bound item and
 * holder, so a tap acts on the row's current data. Zan and comment counts come from UserStorage,
 * not from the item, so a screen must store them there before rows are bound, as
 * DynamicMainFragment does for each page. setZan redraws one row's zan button after the stored
 * state changes.
 */
package com.app.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.app.dynamic.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.List;

/**
 * One row per moment: head, name, time, text, topic, first picture or video cover, like and comment
 * counts. Like state and counts are read from UserStorage, keyed by the moment id. type says which
 * list the adapter serves (0 feed, 1 my moments, 2 someone's moments); only type 1 rows can be
 * deleted.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicBean.ListData, BaseViewHolder> {

    /**
     * Set by the host before binding; convert reads it on every bind, so a later change shows only
     * once rows are bound again.
     */
    private int type;
    /**
     * Receives zan, navigation and detail taps; every handler skips the call while it is null, so
     * taps before it is set do nothing.
     */
    private DynamicAdapterLisenter mDynamicAdapterLisenter;
    private DynamicAdapterImageLisenter mDynamicAdapterImageLisenter;
    /**
     * Only the delete button calls it, and only its delete method; nothing in this adapter calls
     * setCover.
     */
    private DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter;

    public interface DynamicAdapterLisenter {
        void zan(DynamicBean.ListData dynamicData, int position);

        void unZan(DynamicBean.ListData dynamicData, int position);

        void gotoUserDetail(DynamicBean.ListData dynamicData);

        void gotoGirlDetail(DynamicBean.ListData dynamicData);

        void gotoRoom(DynamicBean.ListData dynamicData);

        void gotoChat(DynamicBean.ListData dynamicData);

        void gotoVideoAfter(DynamicBean.ListData dynamicData);

        void gotoBanner(MatchBannerInfo info);

        void gotoRealTip(DynamicBean.ListData dynamicData);

        void gotoTopic(DynamicBean.ListData dynamicData, String topic);

        void gotoDynamicDetail(DynamicBean.ListData dynamicData);
    }

    public interface DynamicAdapterImageLisenter {
        /**
         * convert always passes 0 here, because a row shows only its first picture.
         */
        void gotoBigImage(DynamicBean.ListData dynamicData, int postion);
    }

    public interface DynamicAdapterDeleteLisenter {
        void setCover(DynamicBean.ListData list);

        void delete(DynamicBean.ListData list);
    }

    public DynamicAdapter(int layoutResId, List<DynamicBean.ListData> data) {
        super(layoutResId, data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmDynamicAdapterLisenter(DynamicAdapterLisenter lisenter) {
        this.mDynamicAdapterLisenter = lisenter;
    }

    public void setmDynamicAdapterImageLisenter(DynamicAdapterImageLisenter lisenter) {
        this.mDynamicAdapterImageLisenter = lisenter;
    }

    public void setmDynamicAdapterDeleteLisenter(DynamicAdapterDeleteLisenter lisenter) {
        this.mDynamicAdapterDeleteLisenter = lisenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicBean.ListData item) {
        ImageView header = helper.getView(R.id.dynamic_header);
        Glide.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.touxiang).into(header);
        helper.setText(R.id.dynamic_name, item.getName());
        helper.setText(R.id.dynamic_top_time, GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        TextView content = helper.getView(R.id.dynamic_content_text);
        content.setText(item.getInfo());
        // setText runs even when the text is hidden, so a recycled row keeps none of its old text;
        // null or empty text hides the view and leaves no blank gap.
        content.setVisibility(item.getInfo() != null && item.getInfo().length() > 0 ? View.VISIBLE : View.GONE);
        final TextView topic = helper.getView(R.id.tv_topic);
        // A topicId of 0 means no topic, so the text is cleared and the view hidden; otherwise the
        // topic is shown with a leading '#', and that is the text the topic click handler passes
        // on.
        topic.setText(item.getTopicId() != 0 ? "#" + item.getTopic() : "");
        topic.setVisibility(item.getTopicId() != 0 ? View.VISIBLE : View.GONE);
        ImageView image = helper.getView(R.id.one_img);
        // A video cover wins over pictures: when a video URL is present the cover image is used
        // even if imgs is also set; otherwise the first picture is used, and with neither the
        // image view is hidden.
        String imageUrl = null;
        if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null) {
            imageUrl = item.getVideo_cover().getVideoImg();
        } else if (item.getImgs() != null && item.getImgs().size() > 0) {
            imageUrl = item.getImgs().get(0).getImg_url();
        }
        image.setVisibility(imageUrl != null ? View.VISIBLE : View.GONE);
        if (imageUrl != null) {
            Glide.with(mContext).load(imageUrl).into(image);
        }
        setZan(helper, item);
        // The comment count is looked up by the id's decimal text, so the row shows whatever was
        // last stored for that moment.
        helper.setText(R.id.dynamic_ping_text, UserStorage.getInstance().pingCount(item.getId() + ""));
        helper.getView(R.id.dynamic_list_delete_btn).setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        helper.getView(R.id.dynamic_zan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterLisenter == null) return;
                // The liked state is read from UserStorage at click time, not from the item.
                if (UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {
                    // getAdapterPosition is read at click time, so it follows rows inserted or
                    // removed since binding; it counts header rows, which
                    // DynamicMainFragment.refreshZan subtracts again.
                    mDynamicAdapterLisenter.unZan(item, helper.getAdapterPosition());
                } else {
                    mDynamicAdapterLisenter.zan(item, helper.getAdapterPosition());
                }
            }
        });
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterLisenter == null) return;
                // Type 0 is a user's moment, any other a girl's.
                if (item.getType() == 0) {
                    mDynamicAdapterLisenter.gotoUserDetail(item);
                } else {
                    mDynamicAdapterLisenter.gotoGirlDetail(item);
                }
            }
        });
        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shown text, including its leading '#'.
                if (mDynamicAdapterLisenter != null) mDynamicAdapterLisenter.gotoTopic(item, topic.getText().toString());
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same test that chose the cover: a video row opens the moment's
                // detail, and a picture row opens the big-image viewer at index 0.
                if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null) {
                    if (mDynamicAdapterLisenter != null) mDynamicAdapterLisenter.gotoDynamicDetail(item);
                } else if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 0);
                }
            }
        });
        helper.getView(R.id.dynamic_list_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterDeleteLisenter != null) mDynamicAdapterDeleteLisenter.delete(item);
            }
        });
        // A tap anywhere on the row that no inner view handles opens the detail.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterLisenter != null) mDynamicAdapterLisenter.gotoDynamicDetail(item);
            }
        });
    }

    /**
     * Redraws the like button of a bound row from UserStorage.
     */
    public void setZan(BaseViewHolder baseViewHolder, DynamicBean.ListData dynamicItem) {
        // The count and the state are both read fresh, using the same decimal-id key as convert
        // and the zan click handler, so the button matches whatever was stored last.
        CommonDynamicLikeView zan = baseViewHolder.getView(R.id.dynamic_zan_btn);
        zan.refreshLikeView(UserStorage.getInstance().zanCount(dynamicItem.getId() + ""), UserStorage.getInstance().isZan(String.valueOf(dynamicItem.getId())), false);
    }
}
