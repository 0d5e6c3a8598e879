/*
 * Binds search results to rows: each row shows an avatar, a name and an "ID:" line, and taps on
 * the row's root layout are forwarded to one listener set by the hosting screen. Which avatar and
 * name fields are read depends on the current user's type, checked through UserStorage each time a
 * row is bound.
 */
package com.melrivel.sleep.module.user.search.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.sleep.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class HomeSearchAdapter extends HBaseQuickAdapter<HomeSearchBean.ListBean, HomeSearchAdapter.MyViewHolder> {

    /**
     * Set through setOnclickLisener. Each row tap calls it, so it has to be set before any row can
     * be clicked.
     */
    private HomeSearchItemInterface mHomeSearchItemInterface;

    public void setOnclickLisener(HomeSearchItemInterface HomeSearchItemInterface) {
        this.mHomeSearchItemInterface = HomeSearchItemInterface;
    }

    public HomeSearchAdapter(int layoutResId, List<HomeSearchBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyViewHolder helper, final HomeSearchBean.ListBean item) {
        // MARK_USER accounts read headimgurl and nickname, while every other type reads headImg
        // and username. R.mipmap.touxiang is the placeholder avatar in both cases.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            helper.imageView.setAvatar(item.getHeadimgurl(), R.mipmap.touxiang);
            helper.titleView.setText(item.getNickname());
        }else {
            helper.imageView.setAvatar(item.getHeadImg(), R.mipmap.touxiang);
            helper.titleView.setText(item.getUsername());
        }
        helper.contentView.setText("ID:" + item.getId());
        // A fresh listener is attached on every bind, so a recycled row always reports the item it
        // currently shows.
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeSearchItemInterface.onClick(item);
            }
        });
    }

    /**
     * Looks up the row's views once per holder so that convert can reuse them across binds.
     */
    class MyViewHolder extends BaseViewHolder {
        AsyncImageView imageView;

        TextView titleView;

        TextView contentView;

        TextView timeView;

        LinearLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.search_root_view);
            this.imageView = itemView.findViewById(R.id.search_portrait);
            this.titleView = itemView.findViewById(R.id.search_name);
            this.contentView = itemView.findViewById(R.id.search_introduction);
            this.timeView = itemView.findViewById(R.id.search_time);
        }

    }


    public interface HomeSearchItemInterface {
        void onClick(HomeSearchBean.ListBean listBean);
    }
}
