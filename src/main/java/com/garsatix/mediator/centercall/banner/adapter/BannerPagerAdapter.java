/*
 * Provides the banner pager's pages, one cropped image view per banner. Images load through Glide.
 * A tap passes the page's position and banner to the listener that was set.
 */
package com.garsatix.mediator.centercall.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner's pages: one picture per banner, tapping it reports the banner.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(int position, MatchBannerInfo bannerInfo);
    }

    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not affect the
     * pages.
     */
    private final List<MatchBannerInfo> bannerList = new ArrayList<>();
    private OnBannerClickListener onBannerClickListener;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    public void setBannerData(List<MatchBannerInfo> list) {
        // Old banners are always cleared. A null list leaves no pages and still tells the pager to
        // refresh.
        bannerList.clear();
        if (list != null) {
            bannerList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is built for every page and nothing is reused, so each call loads its image
        // again.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner and its position are captured when the page is built, so a tap reports the
        // banner that page shows.
        final MatchBannerInfo info = bannerList.get(position);
        Glide.with(context).load(info.getImage_path()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onBannerClick(position, info);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is the object it returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so a new banner list replaces the pictures shown.
        return POSITION_NONE;
    }
}
