/*
 * Binds a profile list's rows by kind. The head row draws the picture and name from whichever info
 * is set, reading the host info first, and wires its moments and cover buttons to the listener.
 * The details row fills a two-column grid from the details list. Each setter stores its value and
 * redraws every row. Kinds 2, 6 and 7 are given layouts here but get no binding in convert.
 */
package com.melrivel.sleep.module.user.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * A profile page's rows (kinds in UserOrGirlDetailTypeBean): 0 the head (picture, name, the way to
 * their moments and, for a host, to her video cover), 3 the base details, 6 the bottom, 7 no moments;
 * UserOrGirlDetailAdapterExt binds 2, a moment.
 */
public class UserOrGirlDetailAdapter extends HBaseMultiItemQuickAdapter<UserOrGirlDetailTypeBean, BaseViewHolder> {
    /**
     * When both infos are set, convert reads the host one.
     */
    private SingleGirlInfo mSingleGirlInfo;
    private SingleUserInfo mSingleUserInfo;
    private List<DetailPersonBean> personBeanList;
    /**
     * May stay null; both button handlers check it before calling.
     */
    private UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter;

    public UserOrGirlDetailAdapter(List<UserOrGirlDetailTypeBean> data) {
        super(data);
        // Maps each row kind to its layout; a row is inflated from the layout registered for its
        // getItemType.
        addItemType(0, R.layout.item_user_detail_head);
        addItemType(2, R.layout.item_user_detail_dynamic);
        addItemType(3, R.layout.item_user_detail_base_data);
        addItemType(6, R.layout.no_loding);
        addItemType(7, R.layout.item_user_detail_empty);
    }

    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter) {
        this.iUserOrGirlDetailAdapterLisenter = iUserOrGirlDetailAdapterLisenter;
    }

    /**
     * Only the details list is kept here; the details row reads it on its next bind.
     */
    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> personBeans) {
        this.personBeanList = personBeans;
        notifyDataSetChanged();
    }

    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        this.mSingleGirlInfo = mSingleGirlInfo;
        notifyDataSetChanged();
    }

    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        this.mSingleUserInfo = mSingleUserInfo;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        if (item.getItemType() == 0) {
            ImageView head = helper.getView(R.id.user_detail_head_img);
            TextView name = helper.getView(R.id.user_detail_name);
            TextView cover = helper.getView(R.id.user_detail_cover_btn);
            // The listener is set again on every bind, replacing the one on a recycled view. It
            // passes the name text shown at tap time.
            helper.getView(R.id.user_detail_dynamic_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iUserOrGirlDetailAdapterLisenter != null) {
                        iUserOrGirlDetailAdapterLisenter.gotoDynamic(name.getText().toString());
                    }
                }
            });
            // When neither info holds data, headUrl stays null and the name keeps whatever text
            // the view already had.
            String headUrl = null;
            if (mSingleGirlInfo != null && mSingleGirlInfo.getData() != null) {
                headUrl = mSingleGirlInfo.getData().getHeadImg();
                name.setText(mSingleGirlInfo.getData().getUsername());
            } else if (mSingleUserInfo != null && mSingleUserInfo.getData() != null) {
                headUrl = mSingleUserInfo.getData().getHeadimgurl();
                name.setText(mSingleUserInfo.getData().getNickname());
            }
            GlideUtils.getInstance().LoadContextBitmap(mContext, headUrl, head, R.mipmap.touxiang, R.mipmap.touxiang);
            // The cover button shows only once host info is set; within this document only the
            // host-mode reply sets it.
            cover.setVisibility(mSingleGirlInfo != null ? View.VISIBLE : View.GONE);
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iUserOrGirlDetailAdapterLisenter != null) {
                        iUserOrGirlDetailAdapterLisenter.gotoVideoCover();
                    }
                }
            });
        } else if (item.getItemType() == 3) {
            RecyclerView personView = helper.getView(R.id.user_detail_person_recycler);
            // A new grid manager and adapter are made on each bind of this row, so every redraw
            // from a setter rebuilds the grid from personBeanList.
            personView.setLayoutManager(new GridLayoutManager(mContext, 2));
            personView.setAdapter(new DetailPersonAdapter(R.layout.match_item_detail_person_data, personBeanList));
        }
    }

    /** what the page's rows ask of the screen */
    public interface UserOrGirlDetailAdapterLisenter {
        void gotoVideoCover();

        void gotoDynamic(String name);
    }
}
