/*
 * Renders each UserAlbumBean either as an add cell (no image, add icon shown) or as a photo loaded
 * through GlideUtils with a default placeholder. Three overlays depend on the bean and on the edit
 * flag: the add icon, the review marker for status 0, and the delete button in edit mode. Taps on
 * the image and on the delete button both go to the listener.
 */
package com.melrivel.sleep.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * The album grid: each photo (marked while under review, with a delete button in edit mode) and
 * the empty "add" cells; taps go to the listener.
 */
public class UserAlbumEditAdapter extends BaseQuickAdapter<UserAlbumBean, BaseViewHolder> {

    public interface UserAlbumAdapterListener {
        void onClickImage(UserAlbumBean albumBean);

        void onDelImage(UserAlbumBean albumBean);
    }

    private UserAlbumAdapterListener listener;
    private boolean isEdit;

    public UserAlbumEditAdapter(int layoutResId, List<UserAlbumBean> data) {
        super(layoutResId, data);
    }

    public void setListener(UserAlbumAdapterListener listener) {
        this.listener = listener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every cell so that all delete buttons appear or vanish at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserAlbumBean item) {
        ImageView imageView = helper.getView(R.id.item_album_image);
        if (item.isAdd) {
            // Cells are reused, so clearing the drawable keeps an add cell from showing a photo
            // bound to an earlier item.
            imageView.setImageDrawable(null);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.img_url, imageView, R.mipmap.image_default, R.mipmap.image_default);
        }
        helper.getView(R.id.item_album_add).setVisibility(item.isAdd ? View.VISIBLE : View.GONE);
        // Status 0 shows the review marker; add cells never show it.
        helper.getView(R.id.item_album_status).setVisibility(!item.isAdd && item.status == 0 ? View.VISIBLE : View.GONE);
        // Only photos get a delete button, and only while isEdit is on. Its click listener below
        // is attached even while it is hidden.
        helper.getView(R.id.item_album_del).setVisibility(!item.isAdd && isEdit ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also fires for add cells; the listener can tell them apart by isAdd.
                if (listener != null) listener.onClickImage(item);
            }
        });
        helper.getView(R.id.item_album_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelImage(item);
            }
        });
    }
}
