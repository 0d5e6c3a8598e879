/*
 * Fills each banner cell in the horizontal strip of the match list with the banner's image.
 */
package com.melrivel.match.matchlist.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

import java.util.List;

public class MatchBannerAdapter extends BaseQuickAdapter<MatchBannerInfo, BaseViewHolder> {

    public MatchBannerAdapter(int layoutResId, @Nullable List<MatchBannerInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchBannerInfo item) {
        ImageView imageView = helper.getView(R.id.h_banner_img);
        // The loading image serves as both the placeholder and the error image, so a failed load
        // leaves the cell showing it.
        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getImage_path(),imageView,R.mipmap.loading,R.mipmap.loading);
    }
}
