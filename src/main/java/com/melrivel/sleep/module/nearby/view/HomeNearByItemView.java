/*
 * A clickable slot showing one user's avatar and name. Both constructors inflate the item layout
 * into this frame and then bind its child views. renderByData stores the user and either fills the
 * views or resets them. A tap on the item reports the stored user, which can be null, to the
 * registered listener.
 */
package com.melrivel.sleep.module.nearby.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;
import com.melrivel.sleep.R;

public class HomeNearByItemView  extends FrameLayout{

    @BindView(R.id.near_by_head)
    RoundedImageView mHeadView;
    @BindView(R.id.near_by_name)
    TextView mNameView;

    /**
     * The last user passed to renderByData; it is null after a reset and is passed as-is on click.
     */
    private HomeNearByUserBean userBean;

    /**
     * Set by the activity; a tap before it is set is dropped.
     */
    private HomeNearByItemViewListener iHomeNearByItemViewListener;

    public void setHomeNearByItemViewListener(HomeNearByItemViewListener iHomeNearByItemViewListener) {
        this.iHomeNearByItemViewListener = iHomeNearByItemViewListener;
    }

    public HomeNearByItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_near_by, this);
        initUI();
    }

    public HomeNearByItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_near_by, this);
        initUI();
    }

    private void initUI() {
        // Must run after inflation, because the bound views are looked up among the inflated
        // children.
        ButterKnife.bind(this);
    }

    public void renderByData(HomeNearByUserBean userBean) {
        this.userBean = userBean;
        if (userBean != null) {
            String name = "";
            // A null or empty name shows as empty text.
            mNameView.setText(!TextUtils.isEmpty(userBean.getName()) ? userBean.getName() : name);
            // The same default avatar resource is passed in both resource arguments of the loader
            // call.
            GlideUtils.getInstance().LoadContextBitmap(getContext(), userBean.getHeadImg(), mHeadView, R.mipmap.touxiang, R.mipmap.touxiang);
        }else {
            // The reset clears the name and shows the default avatar, so a reused slot keeps
            // nothing of an earlier user.
            mNameView.setText("");
            mHeadView.setImageResource(R.mipmap.touxiang);
        }
    }

    @OnClick(R.id.near_by_item_view)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.near_by_item_view:
                if (iHomeNearByItemViewListener != null) {
                    iHomeNearByItemViewListener.onClickItem(userBean);
                }
                break;
        }
    }

    public interface HomeNearByItemViewListener {
        void onClickItem(HomeNearByUserBean userInfo);
    }
}
