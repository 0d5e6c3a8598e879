/*
 * Binds the post rows (item type 2) of a list on top of the parent adapter's binding. For each
 * post it fills the author header, like state, time, comment count, text and topic, then shows
 * exactly one media layout: a video cover, one image, a two-image row, two two-image rows for four
 * images, or a grid. Single-image and video display sizes are computed once per post id and kept
 * in shared maps. Long-image flags are kept per URL, so re-binding a recycled row can size and tag
 * it without waiting for the image. Clicks are forwarded to two optional listeners, and each click
 * is ignored while its listener is unset; the video click opens a router path instead.
 */
package com.melrivel.sleep.module.user.detail.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.app.dynamic.adapter.DynamicImageAdapter;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.sleep.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its own state is the two listeners plus three maps that live as long as the adapter; no code
 * here removes entries, so every size or flag computed once is reused for the rest of the
 * adapter's life.
 */
public class UserOrGirlDetailAdapterExt extends UserOrGirlDetailAdapter{
    /**
     * Receives the post when its owner taps the delete button; while it is null the button is
     * still shown to the owner but the tap does nothing.
     */
    private DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter;

    /**
     * Can be set or replaced at any time, because the click handler reads the field when the tap
     * happens rather than when the row is bound.
     */
    public void setmDynamicAdapterDeleteLisenter(DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter) {
        this.mDynamicAdapterDeleteLisenter = mDynamicAdapterDeleteLisenter;
    }

    //单图/视频显示尺寸缓存 <动态id, 尺寸>，长图标记 <url, url>
   private Map<String,String> oneImgHeights=new HashMap<>();
    /**
     * Both maps are keyed by the post id as a string and store ints as strings. A width is later
     * used directly as a pixel size. A height is passed through dip2px, so it is treated as a dp
     * value. Video and single-image posts share these maps under the same id.
     */
    private Map<String,String> oneImgWidths=new HashMap<>();
    /**
     * Used as a set, since the value always equals the key. A URL that is missing may be short or
     * may simply not have been measured yet.
     */
    private Map<String, String> imageLong = new HashMap<>();

    /**
     * Callbacks for taps on a post row; each is guarded by a null check at the call site.
     */
    public interface UserDetailDynamicListener {
        void gotoDynamicDetail(DynamicBean.ListData dynamicItem);

        void gotoTopic(DynamicBean.ListData dynamicItem,String topic);

        /**
         * potion is the holder's adapter position read at click time, not the position the row had
         * when it was bound.
         */
        void zan(DynamicBean.ListData dynamicItem, int potion);

        void unZan(DynamicBean.ListData dynamicItem, int potion);

        /**
         * potion is the 0-based index of the tapped image. The fixed views pass 0, 1, 2 or 3, and
         * the grid passes the index that DynamicImageAdapter reports.
         */
        void gotoBigImage(DynamicBean.ListData dynamicItem, int potion);

    }

    private UserDetailDynamicListener iUserDetailDynamicListener;

    /**
     * Like the delete listener, this is read on every click, so setting it after binding still
     * takes effect.
     */
    public void setIUserDetailDynamicListener(UserDetailDynamicListener iUserDetailDynamicListener) {
        this.iUserDetailDynamicListener = iUserDetailDynamicListener;
    }

    public UserOrGirlDetailAdapterExt(List<UserOrGirlDetailTypeBean> data) {
        super(data);
    }

    /**
     * The parent binds first; this override only adds work for rows whose item type is 2, and
     * other types are left as the parent set them.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        super.convert(helper, item);
        // Read unconditionally but only used inside the type 2 branch, so non-post rows may carry
        // a null post.
        final DynamicBean.ListData dynamicItem = item.getDynamicItem();
        if (item.getItemType() == 2) {
            setHeadAndName(helper, dynamicItem);
            setMarkStatus(helper,dynamicItem);
            ImageView dynamic_sex_img = helper.getView(R.id.dynamic_sex_img);
            // Type 0 gets one icon; every other value, including unexpected ones, falls through to
            // the second icon.
            if (dynamicItem.getType() == 0) {
                dynamic_sex_img.setImageResource(R.mipmap.nan_d);
            } else {
                dynamic_sex_img.setImageResource(R.mipmap.nv_d);
            }

            setZan(helper, dynamicItem);

            // The same formatted creation time goes into two views. The inline one is hidden and
            // the top one is shown, so only the top position is visible in this list.
            TextView dynamic_time = helper.getView(R.id.dynamic_time);
            dynamic_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(dynamicItem.getCreateTime())));
            dynamic_time.setVisibility(View.GONE);
            TextView dynamic_top_time = helper.getView(R.id.dynamic_top_time);
            dynamic_top_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(dynamicItem.getCreateTime())));
            dynamic_top_time.setVisibility(View.VISIBLE);

            TextView dynamic_ping_text = helper.getView(R.id.dynamic_ping_text);
            // The comment count comes from UserStorage keyed by the post id, not from the bean, so
            // it reflects counts kept locally.
            dynamic_ping_text.setText(UserStorage.getInstance().pingCount(dynamicItem.getId() + ""));
            TextView dynamic_content_text = helper.getView(R.id.dynamic_content_text);
            if (dynamicItem.getInfo() != null && dynamicItem.getInfo().length() > 0) {
                dynamic_content_text.setVisibility(View.VISIBLE);
                dynamic_content_text.setText(dynamicItem.getInfo());
            } else {
                dynamic_content_text.setVisibility(View.GONE);
            }
            TextView tv_topic = helper.getView(R.id.tv_topic);
            // A topic id of 0 means no topic. The text is also cleared so a recycled row cannot
            // keep an old topic that the topic click would then send.
            if (dynamicItem.getTopicId() != 0) {
                tv_topic.setText("#" + dynamicItem.getTopic());
                tv_topic.setVisibility(View.VISIBLE);
            } else {
                tv_topic.setText("");
                tv_topic.setVisibility(View.GONE);
            }
            final View viewBottom = helper.getView(R.id.view_bottom);
            // Only the last row gets the bottom spacer, and only when the list has more than one
            // row. With a single row it stays hidden. The 68dp height is written into the spacer's
            // existing layout params object.
            if (helper.getAdapterPosition() == getData().size() - 1  && getData().size()>1) {
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) viewBottom.getLayoutParams();
                layoutParams.height=ScreenUtils.dip2px(mContext,68);
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
            // Must run before the media branch. The set* methods below only make their own
            // container visible, so without this reset a recycled row could show an earlier post's
            // video or images next to the new ones.
            hiddenAllImages(helper, dynamicItem);
            RelativeLayout dynamic_cover_back = helper.getView(R.id.dynamic_cover_back);
            // A non-empty video URL takes priority: a post with both a video and images shows only
            // the video.
            if (dynamicItem.getVideo_cover() != null && dynamicItem.getVideo_cover().getVideoUrl() != null && dynamicItem.getVideo_cover().getVideoUrl().length() > 0) {
                setVideoImageView(helper,dynamicItem);
            } else {
                dynamic_cover_back.setVisibility(View.GONE);
                if (dynamicItem.getImgs() != null && dynamicItem.getImgs().size() > 0) {
                    // Three images and any count above four both use the grid. One, two and four
                    // use fixed views; for example five images go to the default case and the
                    // grid.
                    switch (dynamicItem.getImgs().size()) {
                        case 1:
                            setOneImageView(helper,dynamicItem);
                            break;
                        case 2:
                            setTwoImageView(helper,dynamicItem);
                            break;
                        case 3:
                            setMoreImageView(helper,dynamicItem);
                            break;
                        case 4:
                            setFourImageView(helper,dynamicItem);
                            break;
                        default:
                            setMoreImageView(helper, dynamicItem);
                            break;

                    }
                }
            }

            // With no image list, the single image view is reset to the placeholder at 135x190dp
            // so a recycled row does not keep an earlier post's size.
            if (dynamicItem.getImgs() == null) {
                final ImageView one_img = helper.getView(R.id.one_img);
                one_img.setImageResource(R.mipmap.touxiang);
                int width = ScreenUtils.dip2px(mContext, 135);
                float maxHeight = 190;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, maxHeight));
                one_img.setLayoutParams(layoutParams);
            }

            // Same reset for the video cover image when the post has no video cover object at all.
            if (dynamicItem.getVideo_cover() == null) {
                CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
                video_img_back.getImageView().setImageResource(R.mipmap.touxiang);
                int width = ScreenUtils.dip2px(mContext, 135);
                float maxHeight = 190;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, maxHeight));
                video_img_back.getImageView().setLayoutParams(layoutParams);
            }

            // With two or more images the single image view is hidden, but it is still reset so
            // that a later bind reusing it starts from placeholder size.
            if (dynamicItem.getImgs() != null && dynamicItem.getImgs().size() > 1) {
                final ImageView one_img = helper.getView(R.id.one_img);
                one_img.setImageResource(R.mipmap.touxiang);
                int width = ScreenUtils.dip2px(mContext, 135);
                float maxHeight = 190;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, maxHeight));
                one_img.setLayoutParams(layoutParams);
            }
            // Click listeners are attached on every bind, so they always capture the post and
            // holder of the current bind.
            addAction(helper,dynamicItem);


            final RelativeLayout dynamic_list_delete_btn = helper.getView(R.id.dynamic_list_delete_btn);
            TextView dynamic_list_delete_text = helper.getView(R.id.dynamic_chat_btn);
            dynamic_list_delete_text.setVisibility(View.GONE);
            // The delete button is shown only when the post's typeId equals the logged-in uid. For
            // other posts its listener is removed as well as hidden, so a recycled row cannot
            // delete a previous post.
            if (dynamicItem.getTypeId() == UserStorage.getInstance().getUid()) {
                dynamic_list_delete_btn.setVisibility(View.VISIBLE);
                dynamic_list_delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDynamicAdapterDeleteLisenter != null) {
                            AsyncBaseLogs.makeELog(UserOrGirlDetailAdapterExt.this.getClass(), "删除动态：" + dynamicItem.getId());
                            mDynamicAdapterDeleteLisenter.delete(dynamicItem);
                        }

                    }
                });
            } else {
                dynamic_list_delete_btn.setOnClickListener(null);
                dynamic_list_delete_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the avatar through GlideUtils with the placeholder used for both loading and error,
     * and sets the name; nothing else in the header is touched.
     */
    private void setHeadAndName(BaseViewHolder baseViewHolder, DynamicBean.ListData dynamicItem) {
        RoundedImageView dynamic_header = baseViewHolder.getView(R.id.dynamic_header);
        TextView dynamic_name = baseViewHolder.getView(R.id.dynamic_name);
        RelativeLayout dynamic_name_back = baseViewHolder.getView(R.id.dynamic_name_back);
        GlideUtils.getInstance().LoadContextBitmap(mContext, dynamicItem.getHead_img(), dynamic_header, R.mipmap.touxiang, R.mipmap.touxiang);
        dynamic_name.setText(dynamicItem.getName());

    }

    /**
     * Every post row hides the mark label and hides and stops its animation view, so a recycled
     * row never shows a running animation from another use.
     */
    private void setMarkStatus(BaseViewHolder baseViewHolder, DynamicBean.ListData dynamicItem) {
        TextView markStatus = baseViewHolder.getView(R.id.tv_mark_status);
        HomeMarkAnimationView animationView = baseViewHolder.getView(R.id.animation_view);
        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
        markStatus.setVisibility(View.GONE);
    }

    /**
     * The like handler decides between zan and unZan by asking UserStorage at tap time, so a
     * second tap after the state changes sends the opposite call.
     */
    private void addAction(final BaseViewHolder helper ,final DynamicBean.ListData item) {
        CommonDynamicLikeView dynamic_zan_btn = helper.getView(R.id.dynamic_zan_btn);
        dynamic_zan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {

                    if (iUserDetailDynamicListener != null) {
                        iUserDetailDynamicListener.unZan(item, helper.getAdapterPosition());
                    }
                } else {
                    if (iUserDetailDynamicListener != null) {
                        iUserDetailDynamicListener.zan(item, helper.getAdapterPosition());
                    }
                }

            }
        });

        // Taps on the video view open the video screen only when the post has a video URL. The
        // route carries the post id, author id and type, the cover path and the whole post as
        // JSON, so the target screen can rebuild the post.
        CommonListVideoView common_video_view=helper.getView(R.id.video_img_back);
        common_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video path, the cover path and the JSON form of the item are URL-encoded.
                if(item.getVideo_cover()!=null &&item.getVideo_cover().getVideoUrl()!=null) {
                    String json = new Gson().toJson(item);
                    String str = URLEncoder.encode(json);
                    RouterUtil.openActivityByRouter(mContext, "imhuhu://dynamic/dynamic_video_activity?path=" + Uri.encode(item.getVideo_cover().getVideoUrl()) + "&dynamicId=" + item.getId()
                            + "&sUserId=" + item.getTypeId() + "&userType=" + item.getType() + "&image_path=" + Uri.encode(item.getVideo_cover().getVideoImg()) + "&viewType=0&json=" + str);
                }
            }
        });
        // Sends the topic text as it is displayed, which includes the leading "#" added in
        // convert.
        final TextView tv_topic=helper.getView(R.id.tv_topic);
        tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null){
                    iUserDetailDynamicListener.gotoTopic(item,tv_topic.getText().toString());
                }
            }
        });
       // A tap anywhere else on the row opens the post detail; the more specific listeners above
       // take their own taps first.
       helper.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (iUserDetailDynamicListener != null){
                   iUserDetailDynamicListener.gotoDynamicDetail(item);
               }
           }
       });

    }


    /**
     * Public so a caller can refresh one row's like view after a zan or unZan, using the count and
     * liked state held in UserStorage rather than in the post bean.
     */
    public void setZan( BaseViewHolder baseViewHolder,final DynamicBean.ListData dynamicItem) {
        AsyncBaseLogs.makeELog("setZan=====" + baseViewHolder.getAdapterPosition());
        CommonDynamicLikeView dynamic_zan_btn = baseViewHolder.getView(R.id.dynamic_zan_btn);
        dynamic_zan_btn.refreshLikeView(UserStorage.getInstance().zanCount(dynamicItem.getId() + ""), UserStorage.getInstance().isZan(String.valueOf(dynamicItem.getId())), false);
    }

    public interface DynamicAdapterDeleteLisenter {
        void delete(DynamicBean.ListData dynamicItem);
    }
    /**
     * Sizes the video cover in one of two ways. If a size is already cached for this post id, it
     * is applied at once and the cover is loaded before the next draw. If not, the cover is loaded
     * first and the size is computed from the decoded image and cached.
     */
    private void setVideoImageView(BaseViewHolder helper,final DynamicBean.ListData item){
        final CommonListVideoView video_img_back=helper.getView(R.id.video_img_back);
        video_img_back.setDefaultCenter();
        video_img_back.setVisibility(View.VISIBLE);

        // Tries to read the size from the cover URL so the first bind can skip waiting for the
        // image. It does this only if the post has no cached size yet.
        if(item.getVideo_cover().getVideoImg().contains("@") && !oneImgHeights.containsKey(item.getId()+"")){
            try {
                String s = item.getVideo_cover().getVideoImg().substring(item.getVideo_cover().getVideoImg().indexOf("@") + 1, item.getVideo_cover().getVideoImg().lastIndexOf("."));
                String[] split = s.split("_");
                setVideoImageViewSize(item.getId(),Integer.valueOf(split[1]),Integer.valueOf(split[0]));
            } catch (Exception e) {
            }
        }
        // The tag holds the URL last bound to this view. A non-null tag means an earlier request
        // may still be running for another post, so it is cleared before the new URL is recorded.
        if(video_img_back.getImageView().getTag(R.id.imageloader_uri)!=null){
            GlideUtils.getInstance().clear(mContext,video_img_back.getImageView());
        }
        video_img_back.getImageView().setTag(R.id.imageloader_uri,item.getVideo_cover().getVideoImg());
        // A cached entry means both width and height maps hold this id, because every write below
        // puts both.
        if(oneImgHeights.containsKey(item.getId()+"")){
            if(video_img_back.getImageView().getTag(R.id.imageloader_uri)!=null && video_img_back.getImageView().getTag(R.id.imageloader_uri).equals(item.getVideo_cover().getVideoImg())) {
                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float maxHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, maxHeight));
                video_img_back.setImageLayoutParams(layoutParams,true);
                video_img_back.openBlurBg((int)width,ScreenUtils.dip2px(mContext, maxHeight),item.getVideo_cover().getVideoImg());
                // The load runs once, just before the next draw, after the new layout params are
                // in place; the listener removes itself so later frames do not reload.
                video_img_back.getImageView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, item.getVideo_cover().getVideoImg(), video_img_back.getImageView(), R.mipmap.touxiang, R.mipmap.touxiang);
                        video_img_back.getImageView().getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

            }
        }else if(mContext!=null){
            // Activity.isDestroyed exists only above API 16. If the context is a destroyed
            // Activity no load is started, and the view keeps whatever reset it got in convert.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN  && mContext instanceof Activity && ((Activity)mContext).isDestroyed()){

            }else{
                if(video_img_back.getImageView().getTag(R.id.imageloader_uri)!=null){
                    GlideUtils.getInstance().clear(mContext,video_img_back.getImageView());
                }else{
                    video_img_back.getImageView().setTag(R.id.imageloader_uri,item.getVideo_cover().getVideoImg());
                }
                // When the cover arrives, its intrinsic size is turned into display size and
                // cached under the post id before the layout is applied. The next bind of this
                // post then takes the cached branch.
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, item.getVideo_cover().getVideoImg(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(video_img_back.getImageView()) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            // ints[0] is used as pixels and ints[1] is converted from dp, matching
                            // how the cached branch reads the same values.
                            int[] ints = setVideoImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ints[0], ScreenUtils.dip2px(mContext, ints[1]));
                            video_img_back.setImageLayoutParams(layoutParams,true);
                            video_img_back.getImageView().setImageDrawable(resource);
                            video_img_back.openBlurBg(resource.getIntrinsicWidth(),resource.getIntrinsicHeight(),item.getVideo_cover().getVideoImg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Works like setVideoImageView, but it caps the height at 220dp and also records whether the
     * image is long so a tip can be shown.
     */
    private void setOneImageView(BaseViewHolder helper,final DynamicBean.ListData item) {

        final FrameLayout one_img_back = helper.getView(R.id.one_img_back);
        final ImageView one_img = helper.getView(R.id.one_img);
        final DynamicBean.ImgData imgData = item.getImgs().get(0);
        final TextView one_img_tip = helper.getView(R.id.one_img_tip);
        one_img_back.setVisibility(View.VISIBLE);
        if(imgData.getImg_url().contains("@") && !oneImgHeights.containsKey(item.getId()+"")){
            try {
                String s = imgData.getImg_url().substring(imgData.getImg_url().indexOf("@") + 1, imgData.getImg_url().lastIndexOf("."));
                String[] split = s.split("_");
                setImageViewSize(item.getId(),Integer.valueOf(split[1]),Integer.valueOf(split[0]));
                if(!imageLong.containsKey(imgData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                        imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                    }
                }
            } catch (Exception e) {
            }
        }
        if(one_img.getTag(R.id.imageloader_uri)!=null){
            GlideUtils.getInstance().clear(mContext,one_img);
        }
        one_img.setTag(R.id.imageloader_uri,imgData.getImg_url());
        // In the cached branch the tag was set just above, so the equality check passes and the
        // size is applied at once.
        if(oneImgHeights.containsKey(item.getId()+"")){
            if(one_img.getTag(R.id.imageloader_uri)!=null && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {
                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float maxHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
                // Example: a cached height of 260 converts to more pixels than 220dp, so the view
                // is 220dp tall. A height of 180 is used as it is.
                if(ScreenUtils.dip2px(mContext,maxHeight)>ScreenUtils.dip2px(mContext,220)){
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext,220));
                    one_img.setLayoutParams(layoutParams);
                }else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, maxHeight));
                    one_img.setLayoutParams(layoutParams);
                }
                // The load waits for the next draw so the image request sees the new layout size,
                // and the listener removes itself after one run.
                one_img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        AsyncBaseLogs.makeELog("LoadImage---" + helper.getAdapterPosition());
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, imgData.getImg_url(), one_img, R.mipmap.touxiang, R.mipmap.touxiang);
                        one_img.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

                // The tip here relies only on the imageLong map. An image whose URL had no size
                // and was never loaded shows no long tip until a load measures it.
                if(imageLong.get(imgData.getImg_url())!=null) {
                    showImageTip(imgData.getImg_url(),one_img_tip,true);
                } else {
                    showImageTip(imgData.getImg_url(),one_img_tip,false);
                }
            }
        }else if(mContext!=null){
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN  && mContext instanceof Activity && ((Activity)mContext).isDestroyed()){

            }else{
                if(one_img.getTag(R.id.imageloader_uri)!=null){
                    GlideUtils.getInstance().clear(mContext,one_img);
                }else{
                    one_img.setTag(R.id.imageloader_uri,imgData.getImg_url());
                }
                // The load path runs when the URL gave no usable size. The decoded drawable's
                // intrinsic size is cached under the post id and then the height is capped as
                // above.
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, imgData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(one_img) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            int[] ints = setImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            // This checks that the view was not rebound to another URL while the
                            // image loaded; if it was, the size is still cached for this post but
                            // the view is left alone.
                            if(one_img.getTag(R.id.imageloader_uri)!=null && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {
                                if(ScreenUtils.dip2px(mContext,ints[1])>ScreenUtils.dip2px(mContext,220)){
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ints[0], ScreenUtils.dip2px(mContext, 220));
                                    one_img.setLayoutParams(layoutParams);
                                }else {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ints[0], ScreenUtils.dip2px(mContext, ints[1]));
                                    one_img.setLayoutParams(layoutParams);
                                }
                                one_img.setImageDrawable(resource);
                                // The tip is set here only for URLs not yet judged long. For a URL
                                // already in the map, the tip stays as the earlier bind left it.
                                if(!imageLong.containsKey(imgData.getImg_url())) {
                                    if (ImageCalculateManger.isLongPic(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())) {
                                        imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                                        showImageTip(imgData.getImg_url(),one_img_tip,true);
                                    } else {
                                        showImageTip(imgData.getImg_url(),one_img_tip,false);
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }
    }

    /**
     * Fills the two-image row from images 0 and 1, so the post must hold at least two. Each tip
     * starts hidden and is shown again when the image is a gif or is judged long.
     */
    private void setTwoImageView(BaseViewHolder helper,DynamicBean.ListData item) {
        LinearLayout two_img_back = (LinearLayout) helper.getView(R.id.two_img_back);
        final ImageView two_img_1 = (ImageView) helper.getView(R.id.two_img_1);
        final TextView two_img_1_tip=helper.getView(R.id.two_img_1_tip);
        final ImageView two_img_2 = (ImageView) helper.getView(R.id.two_img_2);
        final TextView two_img_2_tip=helper.getView(R.id.two_img_2_tip);
        two_img_back.setVisibility(View.VISIBLE);
        two_img_1.setVisibility(View.VISIBLE);
        two_img_1_tip.setVisibility(View.GONE);
        two_img_2.setVisibility(View.VISIBLE);
        two_img_2_tip.setVisibility(View.GONE);

        final DynamicBean.ImgData imgData_1 = item.getImgs().get(0);
        final DynamicBean.ImgData imgData_2 = item.getImgs().get(1);
        // The URL parse here only feeds the long-image flag; the two-image views are not sized
        // from it.
        if(imgData_1.getImg_url().contains("@")){
            try {
                String s = imgData_1.getImg_url().substring(imgData_1.getImg_url().indexOf("@") + 1, imgData_1.getImg_url().lastIndexOf("."));
                String[] split = s.split("_");
                if(!imageLong.containsKey(imgData_1.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                        imageLong.put(imgData_1.getImg_url(), imgData_1.getImg_url());
                    }
                }
            } catch (Exception e) {
            }
        }
        if(imgData_2.getImg_url().contains("@")){
            try {
                String s = imgData_2.getImg_url().substring(imgData_2.getImg_url().indexOf("@") + 1, imgData_2.getImg_url().lastIndexOf("."));
                String[] split = s.split("_");
                if(!imageLong.containsKey(imgData_2.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                        imageLong.put(imgData_2.getImg_url(), imgData_2.getImg_url());
                    }
                }
            } catch (Exception e) {
            }
        }
        // Each tip is tagged with its image's URL so a load callback can tell whether the tip
        // still belongs to that image after the row was recycled.
        two_img_1_tip.setTag(R.id.imageloader_uri, imgData_1.getImg_url());
        two_img_2_tip.setTag(R.id.imageloader_uri, imgData_2.getImg_url());
        // BitmapImageViewTarget sets the bitmap through super. The long check runs on the decoded
        // bitmap size and only for URLs not already flagged.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData_1.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if(!imageLong.containsKey(imgData_1.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData_1.getImg_url(), imgData_1.getImg_url());
                            if(two_img_1_tip.getTag(R.id.imageloader_uri)!=null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData_1.getImg_url())) {
                                showImageTip(imgData_1.getImg_url(), two_img_1_tip, true);
                            }
                        } else {
                            if(two_img_1_tip.getTag(R.id.imageloader_uri)!=null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData_1.getImg_url())) {
                                showImageTip(imgData_1.getImg_url(), two_img_1_tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The tip is set from what is already known as soon as the load starts. The callback above
        // may update it later, once it has measured an unknown URL.
        if (imageLong.get(imgData_1.getImg_url()) != null) {
            showImageTip(imgData_1.getImg_url(), two_img_1_tip, true);
        } else {
            showImageTip(imgData_1.getImg_url(), two_img_1_tip, false);
        }
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData_2.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if(!imageLong.containsKey(imgData_2.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData_2.getImg_url(), imgData_2.getImg_url());
                            if(two_img_2_tip.getTag(R.id.imageloader_uri)!=null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData_2.getImg_url())) {
                                showImageTip(imgData_2.getImg_url(), two_img_2_tip, true);
                            }
                        } else {
                            if(two_img_2_tip.getTag(R.id.imageloader_uri)!=null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData_2.getImg_url())) {
                                showImageTip(imgData_2.getImg_url(),two_img_2_tip,false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if(imageLong.get(imgData_2.getImg_url())!=null){
            showImageTip(imgData_2.getImg_url(),two_img_2_tip,true);
        }else{
            showImageTip(imgData_2.getImg_url(),two_img_2_tip,false);
        }
    }

    /**
     * Used only for exactly four images. Images 0 and 1 go to the two-image row, then images 2 and
     * 3 fill the second row the same way.
     */
    private void setFourImageView(BaseViewHolder helper,DynamicBean.ListData item) {
        setTwoImageView(helper,item);

        LinearLayout four_img_back = (LinearLayout) helper.getView(R.id.four_img_back);
        final ImageView four_img_1 = (ImageView) helper.getView(R.id.four_img_1);
        final TextView four_img_1_tip=helper.getView(R.id.four_img_1_tip);
        final ImageView four_img_2 = (ImageView) helper.getView(R.id.four_img_2);
        final TextView four_img_2_tip=helper.getView(R.id.four_img_2_tip);
        four_img_back.setVisibility(View.VISIBLE);
        four_img_1.setVisibility(View.VISIBLE);
        four_img_1_tip.setVisibility(View.GONE);
        four_img_2.setVisibility(View.VISIBLE);
        four_img_2_tip.setVisibility(View.GONE);

        // The names imgData_1 and imgData_2 refer to images 2 and 3 of the post here, not the
        // first two.
        final DynamicBean.ImgData imgData_1 = item.getImgs().get(2);
        final DynamicBean.ImgData imgData_2 = item.getImgs().get(3);
        if(imgData_1.getImg_url().contains("@")){
            try {
                String s = imgData_1.getImg_url().substring(imgData_1.getImg_url().indexOf("@") + 1, imgData_1.getImg_url().lastIndexOf("."));
                String[] split = s.split("_");
                if(!imageLong.containsKey(imgData_1.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                        imageLong.put(imgData_1.getImg_url(), imgData_1.getImg_url());
                    }
                }
            } catch (Exception e) {
            }
        }
        if(imgData_2.getImg_url().contains("@")){
            try {
                String s = imgData_2.getImg_url().substring(imgData_2.getImg_url().indexOf("@") + 1, imgData_2.getImg_url().lastIndexOf("."));
                String[] split = s.split("_");
                if(!imageLong.containsKey(imgData_2.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                        imageLong.put(imgData_2.getImg_url(), imgData_2.getImg_url());
                    }
                }
            } catch (Exception e) {
            }
        }
        four_img_1_tip.setTag(R.id.imageloader_uri, imgData_1.getImg_url());
        four_img_2_tip.setTag(R.id.imageloader_uri, imgData_2.getImg_url());
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData_1.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if(!imageLong.containsKey(imgData_1.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData_1.getImg_url(), imgData_1.getImg_url());
                            if(four_img_1_tip.getTag(R.id.imageloader_uri)!=null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData_1.getImg_url())) {
                                showImageTip(imgData_1.getImg_url(), four_img_1_tip, true);
                            }
                        } else {
                            if(four_img_1_tip.getTag(R.id.imageloader_uri)!=null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData_1.getImg_url())) {
                                showImageTip(imgData_1.getImg_url(), four_img_1_tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (imageLong.get(imgData_1.getImg_url()) != null) {
            showImageTip(imgData_1.getImg_url(), four_img_1_tip, true);
        } else {
            showImageTip(imgData_1.getImg_url(), four_img_1_tip, false);
        }
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData_2.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if(!imageLong.containsKey(imgData_2.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData_2.getImg_url(), imgData_2.getImg_url());
                            if(four_img_2_tip.getTag(R.id.imageloader_uri)!=null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData_2.getImg_url())) {
                                showImageTip(imgData_2.getImg_url(), four_img_2_tip, true);
                            }
                        } else {
                            if(four_img_2_tip.getTag(R.id.imageloader_uri)!=null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData_2.getImg_url())) {
                                showImageTip(imgData_2.getImg_url(), four_img_2_tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if(imageLong.get(imgData_2.getImg_url())!=null){
            showImageTip(imgData_2.getImg_url(),four_img_2_tip,true);
        }else{
            showImageTip(imgData_2.getImg_url(),four_img_2_tip,false);
        }
    }

    /**
     * Used for three images and for five or more. A new DynamicImageAdapter is built on each bind,
     * so the grid always shows the current post's image list.
     */
    private void setMoreImageView(BaseViewHolder helper,final DynamicBean.ListData item) {
        GridView gv_image = (GridView) helper.getView(R.id.gv_image);
        gv_image.setVisibility(View.VISIBLE);

        // The grid reports the tapped image index, which is forwarded as potion so the big-image
        // view can open at that image.
        DynamicImageAdapter dynamicImageAdapter = new DynamicImageAdapter(mContext, item.getImgs());
        dynamicImageAdapter.setOnImageClickListener(new DynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int potion) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, potion);
                }
            }
        });
        gv_image.setAdapter(dynamicImageAdapter);
    }

    /**
     * Resets every media container to GONE and the four row images to INVISIBLE; set* methods make
     * visible only what the current post needs.
     */
    private void hiddenAllImages(BaseViewHolder helper, final DynamicBean.ListData item) {
        final FrameLayout one_img_back = helper.getView(R.id.one_img_back);
        final ImageView one_img = helper.getView(R.id.one_img);
        final CommonListVideoView video_img = helper.getView(R.id.video_img_back);
        final LinearLayout two_img_back = helper.getView(R.id.two_img_back);
        final ImageView two_img_1 = helper.getView(R.id.two_img_1);
        final ImageView two_img_2 = helper.getView(R.id.two_img_2);
        final LinearLayout four_img_back = helper.getView(R.id.four_img_back);
        final ImageView four_img_1 = helper.getView(R.id.four_img_1);
        final ImageView four_img_2 = helper.getView(R.id.four_img_2);
        final GridView gv_image = helper.getView(R.id.gv_image);


        video_img.setVisibility(View.GONE);
        one_img_back.setVisibility(View.GONE);
        two_img_back.setVisibility(View.GONE);
        four_img_back.setVisibility(View.GONE);
        gv_image.setVisibility(View.GONE);

        // The inner row images are INVISIBLE rather than GONE, so they are hidden until
        // setTwoImageView or setFourImageView shows them.
        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);
        four_img_1.setVisibility(View.INVISIBLE);
        four_img_2.setVisibility(View.INVISIBLE);

        // Each fixed image view passes a fixed index: 0 for the single image and the first of two,
        // then 1, 2 and 3 for the rest. These match the image list order used when the views are
        // filled.
        one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 0);
                }
            }
        });
        two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 0);
                }
            }
        });
        two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 1);
                }
            }
        });
        four_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 2);
                }
            }
        });
        four_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 3);
                }
            }
        });

    }

    /**
     * 显示图片tip(长图，动图)
     * @param img_url
     * @param tip
     * @param isLongImg
     */
    private void showImageTip(String img_url,TextView tip,boolean isLongImg) {
        // The gif check comes first, so a gif that is also long shows the gif tip. The check is a
        // case-sensitive suffix match on the URL.
        if (img_url.endsWith(".gif")) { //动图
            tip.setText("动图");
            tip.setVisibility(View.VISIBLE);
        } else if (isLongImg){ //长图
            tip.setText("长图");
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the image size to display size through ImageCalculateManger and stores both values
     * under the post id. This replaces any earlier entry, so a real decoded size overwrites one
     * parsed from the URL.
     */
    private int[] setImageViewSize(int id,int imgWidth,int imgHeight){
        int[] ints = ImageCalculateManger.singleListImageViewSize(mContext, imgWidth, imgHeight);
        oneImgWidths.put(id+"",ints[0]+"");
        oneImgHeights.put(id+"",ints[1]+"");
        return ints;
    }
    /**
     * The video counterpart of setImageViewSize uses VideoCalculateManger, but writes to the same
     * maps. A post id has one cached size whether it came from a video cover or an image.
     */
    private int[] setVideoImageViewSize(int id,int imgWidth,int imgHeight){
        int[] ints = VideoCalculateManger.singleListVideoViewSize(mContext, imgWidth, imgHeight);
        oneImgWidths.put(id+"",ints[0]+"");
        oneImgHeights.put(id+"",ints[1]+"");
        return ints;
    }
}
