/*
 * Binds the rows of a profile detail screen for either a girl or a regular user, chosen by
 * viewSex. The list's rows each carry a type from 0 to 6, and each type gets its own layout and
 * render method. Those methods read data that the screen pushes in through the public setters
 * (girl info, user info, detail info with its person list, and the user card), and each setter
 * rebinds every row. The title row keeps its tip views in fields so that refreshCityView can
 * update them in place. A moment with one image or a video caches its computed size by moment id,
 * so later binds skip measuring.
 */
package com.melrivel.match.module.card.adapter;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.dynamic.DynamicBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.recycleradapter.BaseMultiItemQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.melrivel.match.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type adapter: the base class inflates a layout by item type and calls convert for each
 * visible row, passing the row's view holder.
 */
public class MatchUserOrGirlDetailAdapter extends BaseMultiItemQuickAdapter<UserOrGirlDetailTypeBean,BaseViewHolder> {

    /**
     * A value of 1 makes the title row render the girl layout; every other value, including the
     * default 0, renders the user layout.
     */
    private int viewSex;
    private SingleGirlInfo mSingleGirlInfo;
    private SingleUserInfo mSingleUserInfo;
    private DetailPersonInfo mDetailPersonInfo;
    private List<DetailPersonBean> personBeanList;
    /**
     * Captured from the most recent title binding, so they point at whichever title row was bound
     * last; refreshCityView writes to them directly.
     */
    private SmallTipView mSexBackView,mCityTextView;
    /**
     * Source of region and user age; while it is null, the city shows the placeholder text and a
     * user's age shows "0".
     */
    private UserCardBean mUserCardBean;
    private RelativeLayout momentBackView;
    private TextView momentTextView;
    private int momentCount = 0;
    private UserType lookUserType;
    /**
     * Size cache keyed by the moment id as a string; width and height are stored as float strings
     * and written together in the image load callbacks. The width is in pixels, but the height is
     * in dp and is converted with dip2px when used.
     */
    private Map<String, String> oneImgHeights = new HashMap<String, String>();
    private Map<String, String> oneImgWidths = new HashMap<>();
    /**
     * Receives image and group clicks; every click handler checks it for null, so clicks do
     * nothing until it is set.
     */
    private UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter;

    /**
     * Does not rebind; the new value only takes effect at the next title bind, so set it before
     * data arrives or call a data setter afterwards.
     */
    public void setViewSex(int viewSex) {
        this.viewSex = viewSex;
    }

    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter) {
        this.iUserOrGirlDetailAdapterLisenter = iUserOrGirlDetailAdapterLisenter;
    }

    /**
     * Each item type maps to one layout, and the numbers must match what
     * UserOrGirlDetailTypeBean.getItemType returns for the rows in data.
     */
    public MatchUserOrGirlDetailAdapter(List<UserOrGirlDetailTypeBean> data) {
        super(data);
        addItemType(0, R.layout.match_item_person_title);
        addItemType(1, R.layout.match_item_person_sign);
        addItemType(2, R.layout.match_item_person_dynamic);
        addItemType(3, R.layout.match_item_person_basedata);
        addItemType(4, R.layout.match_item_person_condition);
        addItemType(5, R.layout.match_item_person_group);
        addItemType(6, R.layout.match_item_person_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        // Dispatches on the same type numbers that the constructor registered.
        switch (item.getItemType()){
            case 0:
                renderTitle(helper,item);
                break;
            case 1:
                renderSign(helper,item);
                break;
            case 2:
                renderDynamic(helper,item);
                break;
            case 3:
                renderBaseInfo(helper,item);
                break;
            case 4:
                renderCondition(helper,item);
                break;
            case 5:
                renderGroup(helper,item);
                break;
            // Type 6 (the bottom row) and any unregistered type fall through here, so the bottom
            // row shows its layout with nothing bound.
            default:
                break;
        }
    }

    /**
     * Stores the detail info and the person list together; renderDynamic, renderCondition and
     * renderGroup read the first, and renderBaseInfo reads the second.
     */
    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo,List<DetailPersonBean> personList) {
        this.mDetailPersonInfo = mDetailPersonInfo;
        this.personBeanList = personList;
        notifyDataSetChanged();
    }

    /**
     * Read by renderGirlTitle, and also by renderSign when the logged-in user is a normal user.
     */
    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        this.mSingleGirlInfo = mSingleGirlInfo;
        notifyDataSetChanged();
    }

    /**
     * Read by renderUserTitle, and also by renderSign when the logged-in user is not a normal
     * user.
     */
    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        this.mSingleUserInfo = mSingleUserInfo;
        notifyDataSetChanged();
    }

    private void renderTitle(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        // The fields are reassigned on every title bind so that later refreshCityView calls reach
        // the current views.
        mSexBackView = helper.getView(R.id.detail_sex_back);
        mCityTextView = helper.getView(R.id.detail_city_back);
        // Sets the background, icon and city text in a single step; the sex-specific methods below
        // only change the text.
        if (mUserCardBean != null) {
            if (!TextUtils.isEmpty(mUserCardBean.getData().getRegion())) {
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, mUserCardBean.getData().getRegion());
            } else {
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, "未知");
            }
        } else {
            mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, "未知");
        }
        // Only viewSex decides the branch here, not the logged-in user's type.
        if(viewSex == 1){
            //当前查看女生信息
            renderGirlTitle(helper);
        } else {
            //当前查看用户信息
            renderUserTitle(helper);
        }

    }

    /**
     * 渲染女生title信息
     * @param helper
     */
    private void renderGirlTitle(BaseViewHolder helper){
        RelativeLayout contentView = helper.getView(R.id.detail_title_content_view);
        TextView nameView = helper.getView(R.id.detail_name_text);
        TextView priceView = helper.getView(R.id.detail_price_view);
        // When the girl info has not arrived yet, the whole block keeps its visibility from the
        // layout or from an earlier bind.
        if(mSingleGirlInfo != null){
            contentView.setVisibility(View.VISIBLE);
            nameView.setText(mSingleGirlInfo.getData().getUsername());
            LogUtils.i("initData-->renderGirlTitle");
            mSexBackView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, "" + mSingleGirlInfo.getData().getAge());
            if (mUserCardBean != null) {
                if (!TextUtils.isEmpty(mUserCardBean.getData().getRegion())) {
                    mCityTextView.setMsg(mUserCardBean.getData().getRegion());
                } else {
                    mCityTextView.setMsg("未知");
                }
            } else {
                mCityTextView.setMsg("未知");
            }
            // The price line is shown only if the logged-in user is a normal user and isPay is
            // true; otherwise it is gone, even though its text is still set below.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().isPay()) {
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
            // A video status of 0 lists only the voice price. Any other status lists the video
            // price first and then the voice price, so a video price of 20 and a voice price of 10
            // show 20 before 10.
            if (mSingleGirlInfo.getData().getVideoStatus() == 0) {
                priceView.setText("语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
            } else {
                priceView.setText("视频通话:" + mSingleGirlInfo.getData().getVideoPrice() + "金币/分钟 语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
            }
        }
    }

    /**
     * 渲染用户title信息
     * @param helper
     */
    private void renderUserTitle(BaseViewHolder helper){
        RelativeLayout contentView = helper.getView(R.id.detail_title_content_view);
        TextView nameView = helper.getView(R.id.detail_name_text);
        TextView view = helper.getView(R.id.detail_price_view);
        ImageView vipView = helper.getView(R.id.detail_vip);
        if(mSingleUserInfo != null){
            // The VIP badge shows only for a non-null VIP object whose status is 0; a missing VIP
            // object hides it.
            if (mSingleUserInfo.getData().getVip() != null) {
                if(mSingleUserInfo.getData().getVip().getStatus() == 0) {
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipView.setVisibility(View.GONE);
                }

            } else {
                vipView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
            nameView.setText(mSingleUserInfo.getData().getNickname());
            // Concatenating the char '0' with an empty string gives "0", which stays the displayed
            // age until a user card is set.
            String age = '0'+"";
            // With no card, the city is left as renderTitle set it (the placeholder text); only
            // the age default applies.
            if (mUserCardBean != null) {
                age = mUserCardBean.getData().getAge() + "";
                if (StringUtils.isNotEmpty(mUserCardBean.getData().getRegion())) {
                    mCityTextView.setMsg(mUserCardBean.getData().getRegion());
                } else {
                    mCityTextView.setMsg("未知");
                }
            }
            LogUtils.i("initData-->renderUserTitle");
            // The age always comes from the user card, never from mSingleUserInfo.
            mSexBackView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, age);
        }
    }

    /**
     * 渲染签名信息
     * @param helper
     * @param item
     */
    private void renderSign(BaseViewHolder helper, UserOrGirlDetailTypeBean item){
        LinearLayout signContentView = helper.getView(R.id.detail_sign_content_view);
        TextView signTextView = helper.getView(R.id.detail_sign_view);
        // The signature source depends on the logged-in user's type, not on viewSex: a normal user
        // reads the girl info, and any other type reads the user info.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if (mSingleGirlInfo != null && mSingleGirlInfo.getData().getInfo() != null && mSingleGirlInfo.getData().getInfo().length() > 0) {
                signContentView.setVisibility(View.VISIBLE);
                signTextView.setText(mSingleGirlInfo.getData().getInfo());
            } else {
                // The fallback text is set while the block is hidden, so it only shows if
                // something else makes the block visible.
                signContentView.setVisibility(View.GONE);
                signTextView.setText("暂无");
            }

        } else {
            if (mSingleUserInfo != null && mSingleUserInfo.getData().getInfo() != null && mSingleUserInfo.getData().getInfo().length() > 0) {
                signContentView.setVisibility(View.VISIBLE);
                signTextView.setText(mSingleUserInfo.getData().getInfo());
            } else {
                signContentView.setVisibility(View.GONE);
                signTextView.setText("暂无");
            }

        }
    }

    /**
     * 渲染动态信息
     * @param helper
     * @param typeBean
     */
    private void renderDynamic(BaseViewHolder helper, UserOrGirlDetailTypeBean typeBean){
        LinearLayout contentView = helper.getView(R.id.detail_item_dynamic);
        // A missing detail info or a null moment hides the whole dynamic block.
        if (mDetailPersonInfo != null && mDetailPersonInfo.getData().getMoment() != null) {
            contentView.setVisibility(View.VISIBLE);
            final DynamicBean.ListData moments = mDetailPersonInfo.getData().getMoment();
            TextView moment_content = helper.getView(R.id.detail_dynamic_content_text);
            if (StringUtils.isNotEmpty(moments.getInfo())) {
                moment_content.setVisibility(View.VISIBLE);
                moment_content.setText(moments.getInfo());
            } else {
                moment_content.setVisibility(View.GONE);
            }
            // The view holder may be recycled from an earlier moment, so every image cell is
            // hidden and its click is rebound before the layout for this moment is chosen.
            hiddenAllImages(helper, moments);

            // A video takes precedence: a moment with a non-empty video URL shows only its cover,
            // even if it also has images.
            if (moments.getVideo_cover() != null && StringUtils.isNotEmpty(moments.getVideo_cover().getVideoUrl())) {
                setVideoImageView(helper, moments);
            } else if (moments.getImgs() != null && moments.getImgs().size() > 0) {
                // Each case from 3 up calls the case below it and adds one cell, filling rows of
                // three left to right. For example, 5 images fill cells 1 to 3 on the first row
                // and cells 4 and 5 on the second, leaving cell 6 invisible.
                switch (moments.getImgs().size()) {
                    case 1:
                        setOneImageView(helper, moments);
                        break;
                    case 2:
                        setTwoImageView(helper, moments);
                        break;
                    case 3:
                        setThreeImageView(helper, moments);
                        break;
                    case 4:
                        setFourImageView(helper, moments);
                        break;
                    case 5:
                        setFiveImageView(helper, moments);
                        break;
                    case 6:
                        setSixImageView(helper, moments);
                        break;
                    case 7:
                        setSevenImageView(helper, moments);
                        break;
                    case 8:
                        setEeiteImageView(helper, moments);
                        break;
                    case 9:
                        setNineImageView(helper, moments);
                        break;
                    // Ten or more images match no case, so every image cell stays hidden.
                    default:
                        break;
                }
            } else {
                // No video and no images hides the image container.
                RelativeLayout more_img_view = helper.getView(R.id.detail_dynamic_imgs_view);
                more_img_view.setVisibility(View.GONE);
            }

            // With no image list, the single-image view gets the placeholder and a fixed 135 x 190
            // dp frame; the width is already in pixels, and the height goes through dip2px.
            if (moments.getImgs() == null) {
                ImageView user_img = helper.getView(R.id.detail_one_img);
                user_img.setImageResource(R.mipmap.touxiang);
                int imageWidth = ScreenUtils.dip2px(mContext, 135);
                float imageHeight = 190;
                RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
                user_img.setLayoutParams(friendImageViewParams);
            }

            // With no video cover, the cover view is reset in the same way, so a recycled holder
            // does not keep the previous moment's cover or size.
            if (moments.getVideo_cover() == null) {
                ImageView video_img = helper.getView(R.id.detail_video_img);
                video_img.setImageResource(R.mipmap.touxiang);

                int imageWidth = ScreenUtils.dip2px(mContext, 135);
                float imageHeight = 190;
                RelativeLayout.LayoutParams freindImageViewParams = new RelativeLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
                video_img.setLayoutParams(freindImageViewParams);

            }

            // With two or more images the single-image view is not used, and it is reset so that
            // its stale size does not carry over.
            if (moments.getImgs() != null && moments.getImgs().size() > 1) {
                ImageView user_img = helper.getView(R.id.detail_one_img);
                user_img.setImageResource(R.mipmap.touxiang);
                int imageWidth = ScreenUtils.dip2px(mContext, 135);
                float imageHeight = 190;
                RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
                user_img.setLayoutParams(friendImageViewParams);
            }

        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Row containers are set to GONE and cells to INVISIBLE, so a half-filled row keeps the empty
     * slots' space instead of letting the visible cells take the width.
     */
    private void hiddenAllImages(BaseViewHolder helper, final DynamicBean.ListData item) {
        ImageView user_img = helper.getView(R.id.detail_one_img);
        RelativeLayout video_img_back = helper.getView(R.id.detail_video_img_back);
        LinearLayout two_img_back = helper.getView(R.id.detail_two_img_back);
        ImageView two_img_1 = helper.getView(R.id.detail_two_img_1);
        ImageView two_img_2 = helper.getView(R.id.detail_two_img_2);
        LinearLayout two_img_back_1 = helper.getView(R.id.detail_more_img_back);
        LinearLayout two_img_back_11 = helper.getView(R.id.detail_more_img_back_1);
        ImageView two_img_1_1 = helper.getView(R.id.detail_more_img_1);
        ImageView two_img_2_1 = helper.getView(R.id.detail_more_img_2);
        ImageView two_img_3_1 = helper.getView(R.id.detail_more_img_3);
        LinearLayout two_img_back_12 = helper.getView(R.id.detail_more_img_back_2);
        ImageView two_img_3_2 = helper.getView(R.id.detail_more_img_4);
        ImageView two_img_2_2 = helper.getView(R.id.detail_more_img_5);
        ImageView two_img_1_2 = helper.getView(R.id.detail_more_img_6);
        LinearLayout two_img_back_13 = helper.getView(R.id.detail_more_img_back_3);
        ImageView two_img_1_3 = helper.getView(R.id.detail_more_img_7);
        ImageView two_img_2_3 = helper.getView(R.id.detail_more_img_8);
        ImageView two_img_3_3 = helper.getView(R.id.detail_more_img_9);

        video_img_back.setVisibility(View.GONE);
        user_img.setVisibility(View.GONE);
        two_img_back.setVisibility(View.GONE);
        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);
        two_img_back_1.setVisibility(View.GONE);
        two_img_back_11.setVisibility(View.GONE);
        two_img_back_12.setVisibility(View.GONE);
        two_img_back_13.setVisibility(View.GONE);
        two_img_1_1.setVisibility(View.INVISIBLE);
        two_img_2_1.setVisibility(View.INVISIBLE);
        two_img_3_1.setVisibility(View.INVISIBLE);
        two_img_3_2.setVisibility(View.INVISIBLE);
        two_img_2_2.setVisibility(View.INVISIBLE);
        two_img_1_2.setVisibility(View.INVISIBLE);
        two_img_1_3.setVisibility(View.INVISIBLE);
        two_img_2_3.setVisibility(View.INVISIBLE);
        two_img_3_3.setVisibility(View.INVISIBLE);

        // Each cell's click passes the moment and the image's index in getImgs(); the single image
        // and the first cell of each layout use index 0.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 1);
                }
            }
        });
        two_img_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 1);
                }
            }
        });
        two_img_3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 2);
                }
            }
        });
        // The second row's cells map to indexes 3, 4 and 5, and the third row's to 6, 7 and 8,
        // whatever their variable names suggest.
        two_img_3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 3);
                }
            }
        });
        two_img_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 4);
                }
            }
        });
        two_img_1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 5);
                }
            }
        });
        two_img_1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 6);
                }
            }
        });
        two_img_2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 7);
                }
            }
        });
        two_img_3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item, 8);
                }
            }
        });
    }

    /**
     * Shows the video cover frame. Its size comes from the id-keyed cache when present; otherwise
     * it is measured from the loaded drawable and stored in the cache.
     */
    private void setVideoImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        RelativeLayout video_img_back = helper.getView(R.id.detail_video_img_back);
        final ImageView video_img = helper.getView(R.id.detail_video_img);
        video_img_back.setVisibility(View.VISIBLE);
        video_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null) {
                    // The video URL and cover path are URL-encoded with Uri.encode, so characters
                    // such as & or ? inside them cannot break the router URL's query string.
                    RouterUtil.openActivityByRouter(mContext, "imhuhu://dynamic/dynamic_video_activity?path=" + Uri.encode(item.getVideo_cover().getVideoUrl()) + "&image_path=" + Uri.encode(item.getVideo_cover().getVideoImg()));
                }
            }
        });
        // Only the heights map is checked, because both maps are written in the same callback,
        // with the width written first.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            GlideUtils.getInstance().LoadContextBitmap(mContext,
                    item.getVideo_cover().getVideoImg(), video_img, R.mipmap.touxiang, R.mipmap.touxiang);
            // The cached width is already in pixels and is used as is; only the cached height is
            // converted from dp.
            float imageWidth = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
            float imageHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
            RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
            video_img.setLayoutParams(friendImageViewParams);
        } else {
            if (mContext != null) {
                // Loads through Glide directly with a DrawableImageViewTarget so the callback can
                // read the drawable's intrinsic size; the mContext check guards only this path,
                // not the cached one.
                Glide.with(mContext).load(item.getVideo_cover().getVideoImg()).placeholder(R.mipmap.touxiang).skipMemoryCache(false).dontAnimate().error(R.mipmap.touxiang).into(new DrawableImageViewTarget(video_img) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                        // Sizing rule: the frame is capped at 135 dp wide. With a dip2px factor of
                        // 2, baseWidth is 270. A 400x300 cover scales to 800 > 270, so the height
                        // becomes 270 / 800 * 300 = 101.25 and the cached width is "270.0". A
                        // 100x80 cover scales to 200 <= 270, so it keeps width 100 and gets height
                        // 100 / 200 * 80 = 40.
                        super.onResourceReady(resource, animation);
                        try {
                            float imageWidth;
                            float imageHeight;
                            float baseWidth = ScreenUtils.dip2px(mContext, 135);
                            // Scaling the intrinsic width by dip2px gives the width it would take
                            // if treated as dp, and this is compared with the 135 dp cap in
                            // pixels.
                            float width = (float) ScreenUtils.dip2px(mContext, resource.getIntrinsicWidth());
                            if (width <= baseWidth) {
                                imageWidth = (float) resource.getIntrinsicWidth();

                                imageHeight = resource.getIntrinsicWidth() / width * (float) resource.getIntrinsicHeight();
                                oneImgWidths.put(item.getId() + "", resource.getIntrinsicWidth() + "");
                            } else {
                                // Keeps the aspect ratio: the 270-pixel width and the 101.25 dp
                                // height become about 270 x 202.5 px at a factor of 2, which is
                                // the same 4:3 ratio as the 400 x 300 source.
                                imageHeight = baseWidth / width * (float) resource.getIntrinsicHeight();
                                oneImgWidths.put(item.getId() + "", baseWidth + "");
                                imageWidth = (float) ScreenUtils.dip2px(mContext, 135);

                            }
                            // Writing to the cache happens only after a successful measurement; if
                            // anything throws before this line, the next bind measures again.
                            oneImgHeights.put(item.getId() + "", imageHeight + "");

                            RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
                            video_img.setLayoutParams(friendImageViewParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        }
    }

    /**
     * Uses the same measure-and-cache steps as the video cover, sharing the same two maps under
     * the same moment id; a moment never uses both, because a video skips the image path.
     */
    private void setOneImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        final ImageView user_img = helper.getView(R.id.detail_one_img);
        final DynamicBean.ImgData imgData = item.getImgs().get(0);
        user_img.setVisibility(View.VISIBLE);
        // Only the heights map is checked, since both maps are filled together in the callback
        // below.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            GlideUtils.getInstance().LoadContextBitmap(mContext,
                    imgData.getImg_url(), user_img, R.mipmap.touxiang, R.mipmap.touxiang);
            float imageWidth = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
            float imageHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
            RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
            user_img.setLayoutParams(friendImageViewParams);
        } else {
            if (mContext != null) {
                // The first load for a moment goes here; once the callback has cached the size,
                // later binds of the same moment take the branch above.
                Glide.with(mContext).load(imgData.getImg_url()).placeholder(R.mipmap.touxiang).skipMemoryCache(false).dontAnimate().error(R.mipmap.touxiang).into(new DrawableImageViewTarget(user_img) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                        super.onResourceReady(resource, animation);
                        try {
                            float imageWidth;
                            float imageHeight;
                            float baseWidth = ScreenUtils.dip2px(mContext, 135);
                            // Example at a factor of 3: the cap is 405 px, and a 60 x 120 image
                            // measures 180 px, which is within the cap. It keeps a width of 60 px,
                            // and its height becomes 60 / 180 * 120 = 40 dp, which is 120 px, its
                            // natural size.
                            float width = (float) ScreenUtils.dip2px(mContext, resource.getIntrinsicWidth());
                            if (width <= baseWidth) {
                                imageWidth = (float) resource.getIntrinsicWidth();

                                imageHeight = resource.getIntrinsicWidth() / width * (float) resource.getIntrinsicHeight();
                                oneImgWidths.put(item.getId() + "", resource.getIntrinsicWidth() + "");
                            } else {
                                imageHeight = baseWidth / width * (float) resource.getIntrinsicHeight();
                                oneImgWidths.put(item.getId() + "", baseWidth + "");
                                imageWidth = (float) ScreenUtils.dip2px(mContext, 135);

                            }
                            oneImgHeights.put(item.getId() + "", imageHeight + "");

                            RelativeLayout.LayoutParams friendImageViewParams = new RelativeLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
                            user_img.setLayoutParams(friendImageViewParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        }


    }

    private void setTwoImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        LinearLayout two_img_back = helper.getView(R.id.detail_two_img_back);
        ImageView two_img_1 = helper.getView(R.id.detail_two_img_1);
        ImageView two_img_2 = helper.getView(R.id.detail_two_img_2);
        two_img_back.setVisibility(View.VISIBLE);
        two_img_1.setVisibility(View.VISIBLE);
        two_img_2.setVisibility(View.VISIBLE);
        DynamicBean.ImgData imgData_1 = item.getImgs().get(0);
        DynamicBean.ImgData imgData_2 = item.getImgs().get(1);
        // Unlike the single-image path, the grid loads pass each view's current drawable where
        // that path passes the touxiang placeholder.
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_1.getImg_url(), two_img_1, two_img_1.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_2.getImg_url(), two_img_2, two_img_2.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Fills the first row; the four- to nine-image methods call it first, so the first row is
     * always drawn before the rest.
     */
    private void setThreeImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        DynamicBean.ImgData imgData_1 = item.getImgs().get(0);
        DynamicBean.ImgData imgData_2 = item.getImgs().get(1);
        DynamicBean.ImgData imgData_3 = item.getImgs().get(2);
        LinearLayout two_img_back_1 = helper.getView(R.id.detail_more_img_back);
        LinearLayout two_img_back_11 = helper.getView(R.id.detail_more_img_back_1);

        ImageView two_img_1_1 = helper.getView(R.id.detail_more_img_1);
        ImageView two_img_2_1 = helper.getView(R.id.detail_more_img_2);
        ImageView two_img_3_1 = helper.getView(R.id.detail_more_img_3);
        two_img_back_1.setVisibility(View.VISIBLE);
        two_img_back_11.setVisibility(View.VISIBLE);
        two_img_1_1.setVisibility(View.VISIBLE);
        two_img_2_1.setVisibility(View.VISIBLE);
        two_img_3_1.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_1.getImg_url(), two_img_1_1, two_img_1_1.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_2.getImg_url(), two_img_2_1, two_img_2_1.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_3.getImg_url(), two_img_3_1, two_img_3_1.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Opens the second row and fills its first cell with the fourth image.
     */
    private void setFourImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        setThreeImageView(helper, item);
        DynamicBean.ImgData imgData_4 = item.getImgs().get(3);
        LinearLayout two_img_back_12 = helper.getView(R.id.detail_more_img_back_2);
        ImageView two_img_3_2 = helper.getView(R.id.detail_more_img_4);
        two_img_back_12.setVisibility(View.VISIBLE);
        two_img_3_2.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_4.getImg_url(), two_img_3_2, two_img_3_2.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Fills the second row's middle cell; the row itself was made visible by the four-image step.
     */
    private void setFiveImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        setFourImageView(helper, item);
        DynamicBean.ImgData imgData_5 = item.getImgs().get(4);
        ImageView two_img_2_2 = helper.getView(R.id.detail_more_img_5);
        two_img_2_2.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_5.getImg_url(), two_img_2_2, two_img_2_2.getDrawable(), R.mipmap.touxiang);
    }

    private void setSixImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        setFiveImageView(helper, item);
        DynamicBean.ImgData imgData_6 = item.getImgs().get(5);
        ImageView two_img_1_2 = helper.getView(R.id.detail_more_img_6);
        two_img_1_2.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_6.getImg_url(), two_img_1_2, two_img_1_2.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * Opens the third row for the seventh image, after the six-image step has filled the first two
     * rows.
     */
    private void setSevenImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        setSixImageView(helper, item);
        DynamicBean.ImgData imgData_7 = item.getImgs().get(6);
        LinearLayout two_img_back_13 = helper.getView(R.id.detail_more_img_back_3);
        ImageView two_img_1_3 = helper.getView(R.id.detail_more_img_7);
        two_img_back_13.setVisibility(View.VISIBLE);
        two_img_1_3.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_7.getImg_url(), two_img_1_3, two_img_1_3.getDrawable(), R.mipmap.touxiang);
    }

    private void setEeiteImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        setSevenImageView(helper, item);
        DynamicBean.ImgData imgData_8 = item.getImgs().get(7);
        ImageView two_img_2_3 = helper.getView(R.id.detail_more_img_8);
        two_img_2_3.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_8.getImg_url(), two_img_2_3, two_img_2_3.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * The final step of the chain; it is reached only for exactly nine images, so get(8) is within
     * range.
     */
    private void setNineImageView(BaseViewHolder helper, DynamicBean.ListData item) {
        setEeiteImageView(helper, item);
        DynamicBean.ImgData imgData_9 = item.getImgs().get(8);
        ImageView two_img_3_3 = helper.getView(R.id.detail_more_img_9);
        two_img_3_3.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgData_9.getImg_url(), two_img_3_3, two_img_3_3.getDrawable(), R.mipmap.touxiang);
    }

    /**
     * 渲染基本信息
     * @param helper
     * @param item
     */
    private void renderBaseInfo(BaseViewHolder helper, UserOrGirlDetailTypeBean item){
        RecyclerView personRecycle = helper.getView(R.id.detail_person_recycle);
        // The grid sits inside the outer list, so its own nested scrolling is turned off.
        personRecycle.setNestedScrollingEnabled(false);
        LinearLayout personContentView = helper.getView(R.id.detail_person_root_view);
        if (personBeanList != null && personBeanList.size() > 0) {
            personContentView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linparmsName = (LinearLayout.LayoutParams) personRecycle.getLayoutParams();
            // Up to three entries fit one row of the three-column grid, which gets a fixed 54 dp;
            // more entries let the grid wrap its content. The existing layout params object is
            // changed in place.
            if (personBeanList.size() <= 3) {
                linparmsName.height = ScreenUtils.dip2px(mContext, 54);
            } else {
                linparmsName.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // A new layout manager and child adapter are created on every bind, built from the
            // current personBeanList.
            final GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
            mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            personRecycle.setLayoutManager(mGridLayoutManager);
            MatchDetailPersonAdapter personAdapter = new MatchDetailPersonAdapter(R.layout.match_item_detail_person_data, personBeanList);
            personRecycle.setAdapter(personAdapter);
        } else {
            personContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染用户条件信息
     * @param helper
     * @param item
     */
    private void renderCondition(BaseViewHolder helper, UserOrGirlDetailTypeBean item){
        TextView conditionView = helper.getView(R.id.detail_condition_view);
        // A null detail info, a null data object or a null condition shows the fallback text
        // instead.
        if(mDetailPersonInfo != null && mDetailPersonInfo.getData() != null && mDetailPersonInfo.getData().getCondition() != null){
            conditionView.setText(mDetailPersonInfo.getData().getCondition());
        } else {
            conditionView.setText("未设置");
        }
    }

    /**
     * 渲染群组信息
     * @param helper
     * @param item
     */
    private void renderGroup(BaseViewHolder helper, UserOrGirlDetailTypeBean item){
        View main = helper.getView(R.id.main_group);
        ImageView groupHeadView = helper.getView(R.id.match_group_head);
        TextView groupNameView = helper.getView(R.id.match_group_name);
        TextView groupNumView = helper.getView(R.id.match_group_num);
        TextView joinGroupView = helper.getView(R.id.match_join_group);
        if (mDetailPersonInfo != null && mDetailPersonInfo.getData() != null && mDetailPersonInfo.getData().getGroup() != null) {
            // A group with id 0 is treated as no group and is hidden, the same as a missing group.
            if(mDetailPersonInfo.getData().getGroup().getId() != 0){
                main.setVisibility(View.VISIBLE);
                LogUtils.i("显示群组信息");
                GlideUtils.getInstance().LoadContextBitmap(
                        mContext,
                        mDetailPersonInfo.getData().getGroup().getGroup_img(),
                        groupHeadView,
                        R.mipmap.touxiang,
                        R.mipmap.touxiang
                );
                groupNameView.setText(mDetailPersonInfo.getData().getGroup().getGroup_name());
                // The member count is followed by a unit suffix.
                groupNumView.setText(mDetailPersonInfo.getData().getGroup().getCount_member() + "人");
                joinGroupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(iUserOrGirlDetailAdapterLisenter != null){
                            // The group is read from mDetailPersonInfo at click time, so a click
                            // after a new setmDetailPersonInfo passes the newer group.
                            iUserOrGirlDetailAdapterLisenter.joinGroup(mDetailPersonInfo.getData().getGroup());
                        }
                    }
                });
            } else {
                main.setVisibility(View.GONE);
            }
        } else {
            main.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the card for later binds, updates any held title tip views right away, and then
     * rebinds all rows. The rebind reruns renderTitle, which reads the stored card again.
     */
    public void refreshCityView(UserCardBean cardBean) {
        this.mUserCardBean = cardBean;
        if (mCityTextView != null) {
            // An empty or null region falls back to the placeholder text, the same rule as in
            // renderTitle.
            if (cardBean.getData().getRegion() != null && cardBean.getData().getRegion().length() > 0) {
                mCityTextView.setMsg(cardBean.getData().getRegion());
            } else {
                mCityTextView.setMsg("未知");
            }
        }
        if (mSexBackView != null) {
            mSexBackView.setMsg(cardBean.getData().getAge() + "");
        }
        // Rebinding also lets renderGirlTitle overwrite the age set above with the girl's own age.
        notifyDataSetChanged();
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
        if (momentBackView != null) {
            if (momentCount > 0) {
                momentBackView.setVisibility(View.VISIBLE);
                momentTextView.setText(momentCount + "");
            } else {
                momentBackView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Implemented by the hosting screen and registered through
     * setiUserOrGirlDetailAdapterLisenter.
     */
    public interface UserOrGirlDetailAdapterLisenter{
        void gotoDynamic(String uid);
        /**
         * pos is the tapped image's index in item.getImgs(), from 0 to 8.
         */
        void gotoBigImage(DynamicBean.ListData item, int pos);
        /**
         * Receives the group object that is held in the detail info when the join view is tapped.
         */
        void joinGroup(GroupInfoBean groupBean);
    }

}
