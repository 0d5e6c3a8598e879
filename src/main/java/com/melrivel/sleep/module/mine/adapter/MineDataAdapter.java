/*
 * Binds diary entries into rows. Each row shows either a photo or an add button, plus an audit
 * badge when flagged, and a heading appears only on the first row. A tap on the photo passes that
 * row's entry to the listener through openPics, and a tap on the add button calls openPhoto. Both
 * taps are ignored while no listener is set.
 */
package com.melrivel.sleep.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.service.bean.person.DiaryBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.melrivel.sleep.R;

import java.util.List;

public class MineDataAdapter extends BaseQuickAdapter<DiaryBean.DataList, BaseViewHolder> {
    private MineDataAdapterListener mMineDataAdapterListener ;

    public MineDataAdapter(int layoutResId, List<DiaryBean.DataList> data) {
        super(layoutResId, data);
    }


    public void setMineDataAdapterListener(MineDataAdapterListener mMineDataAdapterListener){
        this.mMineDataAdapterListener = mMineDataAdapterListener ;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiaryBean.DataList item) {
        TextView textView = (TextView) helper.getView(R.id.data_diary) ;
        // Position 0 is the only row that shows the heading. Both branches set visibility because
        // a recycled row keeps whatever its last bind left.
        if(helper.getAdapterPosition() == 0){
             textView.setVisibility(View.VISIBLE) ;
        }else{
            textView.setVisibility(View.GONE) ;
        }

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.audit_img) ;
        // The badge is set both ways for the same reason: rows are reused between entries.
        if(item.getIsAudist()){
            relativeLayout.setVisibility(View.VISIBLE) ;
        }else {
            relativeLayout.setVisibility(View.GONE) ;
        }

        ImageView view = (ImageView) helper.getView(R.id.image_add_btn) ;
        ImageView imageView = (ImageView) helper.getView(R.id.data_diary_image) ;
        // Add rows hide the image and show the button, and other rows do the reverse, so each
        // bound row shows exactly one of them.
        if(item.getIsAdd()){
            imageView.setVisibility(View.GONE) ;
            view.setVisibility(View.VISIBLE) ;
        }else{
            imageView.setVisibility(View.VISIBLE) ;
              view.setVisibility(View.GONE) ;
            // An empty url shows a fixed resource at once instead of starting a load.
            if(StringUtils.isEmpty(item.getImg_url())){
                imageView.setImageResource(R.mipmap.touxiang);
            }else{
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.getImg_url(),imageView,R.mipmap.image_default,R.mipmap.image_default);
            }
        }
        // Listeners are attached again on every bind, so each captures the entry of the current
        // bind, not of an earlier one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMineDataAdapterListener!=null){
                    mMineDataAdapterListener.openPics(item);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMineDataAdapterListener!=null){
                    mMineDataAdapterListener.openPhoto();
                }
            }
        });
    }

    public interface MineDataAdapterListener{
        void openPhoto() ;
        void openPics(DiaryBean.DataList item) ;
    }
}
