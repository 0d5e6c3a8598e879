/*
 * Load-more footer for a recycler adapter that adds a change-city view next to the standard
 * loading, failed and end states. The base class binds those states in convert. This subclass then
 * shows or hides the city view from a stored flag and sends its clicks to an optional listener.
 */
package com.android.baselibrary.recycleradapter.loadmore;

import android.view.View;

import com.android.baselibrary.R;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;

public class CityLoadMoreView extends LoadMoreView {

    private View cityView;
    private OnCityListener listener;

    @Override
    public int getLayoutId() {

        return R.layout.quick_city_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        cityView = holder.getView(R.id.tv_change_city);
        // The flag is read at bind time, so showCityView only takes effect the next time this
        // footer is converted.
        if (isShow){
            cityView.setVisibility(View.VISIBLE);
        }else {
            cityView.setVisibility(View.GONE);
        }
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click, so one set after binding is still used.
                if (listener!=null){
                    listener.onCityClick();
                }
            }
        });
    }

    private boolean isShow = false;
    public void showCityView(boolean isShow){
        this.isShow = isShow;
        LogUtils.i("showCityView--->"+ isShow);
    }

    public void setOnCityListener(OnCityListener listener){
        this.listener = listener;
    }

    public interface OnCityListener {
        void onCityClick();
    }

}
