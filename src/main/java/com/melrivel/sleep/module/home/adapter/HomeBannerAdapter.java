/*
 * Binds banner entries into a quick-adapter list: each row's h_banner_img loads the item's image
 * path through GlideUtils, with the loading image passed as both the placeholder and the error
 * image.
 */
package com.melrivel.sleep.module.home.adapter;

import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.sleep.R;

import java.util.List;

public class HomeBannerAdapter extends HBaseQuickAdapter<MatchBannerInfo,BaseViewHolder> {

    public HomeBannerAdapter(int layoutResId, List<MatchBannerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBannerInfo item) {
        ImageView imageView = helper.getView(R.id.h_banner_img);
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getImage_path(),imageView,R.mipmap.loading,R.mipmap.loading);
    }
}
