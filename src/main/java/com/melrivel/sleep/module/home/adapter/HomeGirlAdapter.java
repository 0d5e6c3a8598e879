/*
 * Binds home-page profile rows in a RecyclerView and supplies the divider style for a
 * HorizontalDividerItemDecoration. convert fills in name and age, fades the overlay, and picks the
 * audio or video price and icons from videoStatus. It also loads the avatar and wires two click
 * targets to a HomeGirlButtonInterface registered through buttonSetOnclick. Both listeners check
 * the interface for null, so taps before registration do nothing. asyncloadVoice reads an audio
 * duration on a background thread and posts it back through a Handler, which sets it on a
 * TextView.
 */
package com.melrivel.sleep.module.home.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.MediaCommon;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.view.HomeGirlButtonInterface;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class HomeGirlAdapter extends BaseQuickAdapter<HomListBean.ListBean, BaseViewHolder> implements
        FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    /**
     * Click target for both the right button and the whole row. It may be null until
     * buttonSetOnclick is called.
     */
    private HomeGirlButtonInterface girlButtonInterface;
    /**
     * Overwritten on every bind, so it always refers to the last row bound, not to any particular
     * row.
     */
    private BaseViewHolder helper;

    public HomeGirlAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomListBean.ListBean item) {
        this.helper = helper;
        helper.setText(R.id.girl_name, item.getUsername());
        helper.setText(R.id.girl_sex_num, String.valueOf(item.getAge()));

        RelativeLayout mengban = helper.getView(R.id.mengban);
        // Drawable alpha runs from 0 to 255, so 20 leaves the overlay background at about 8%
        // opacity.
        mengban.getBackground().setAlpha(20);


        // leftView is read from right_touch_view. It shows the small icon, while rightButton shows
        // the large one.
        ImageView leftView = helper.getView(R.id.right_touch_view);
        ImageView rightButton = helper.getView(R.id.right_view);
        // videoStatus 0 takes the audio branch, with the price from getPrice. Any other value uses
        // getVideoPrice and the video icons. For example, videoStatus 1 with videoPrice 30 shows
        // "30撩币/分".
        if (item.getVideoStatus() == 0){
            //音频
            helper.setText(R.id.price_text_view, item.getPrice() + "撩币/分");
            rightButton.setImageResource(R.mipmap.home_yuyin_big);
            leftView.setImageResource(R.mipmap.home_yuyin_samll);

        }else{
            helper.setText(R.id.price_text_view, item.getVideoPrice()+"撩币/分");
            rightButton.setImageResource(R.mipmap.home_shipin_big);
            leftView.setImageResource(R.mipmap.home_shipin_small);

        }





        RoundedImageView imageView = helper.getView(R.id.girl_image);
        // An empty URL sets the placeholder directly. Otherwise the Glide load is passed 0 where
        // GirlDiaryAdapter passes its placeholder resource.
        if (StringUtils.isEmpty(item.getHeadImg())) {
            imageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadNewContextBitmap(mContext, item.getHeadImg(), imageView, 0, 0, GlideUtils.LOAD_BITMAP);
        }


        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (girlButtonInterface != null)
                    girlButtonInterface.rightButtonOnClick(v, item);
            }
        });

        RelativeLayout layout = helper.getView(R.id.home_girl_item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // helper.getPosition() is read at tap time, not at bind time, so it gives the
                // row's position at that moment.
                if (girlButtonInterface != null)
                    girlButtonInterface.itemOnClick(v,item,helper.getPosition());
            }
        });
    }

    public void buttonSetOnclick(HomeGirlButtonInterface girlButtonInterface) {
        this.girlButtonInterface = girlButtonInterface;
    }
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        if (mContext != null){
            paint.setColor(ContextCompat.getColor(mContext,R.color.fenggexian));
        }
        paint.setStrokeWidth(1f);
        return paint;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Unlike the other adapters, this 88 margin is converted from dp to pixels for the current
        // screen.
        return ScreenUtils.dip2px(mContext,88);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }


    /**
     * 音频的时长
     * @param textView
     * @param uri
     */
    private void asyncloadVoice(final TextView textView, final String uri) {
        // The Handler binds to the calling thread's Looper, so the caller needs one, as the main
        // thread has. handleMessage runs on that thread and is the only place the TextView is
        // touched.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        // Only what == 1 is handled. The duration string gets a ″ mark appended.
                        textView.setText(msg.obj+"″");
                        break;
                }
            }
        };

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // A null uri sends no message, so the text stays unchanged. Exceptions while
                    // reading the duration are printed and likewise send nothing.
                    if (uri != null){
                        String localDuring = MediaCommon.getRingDuring(uri);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = localDuring;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A new thread is started on each call, so MediaCommon.getRingDuring runs off the caller's
        // thread.
        new Thread(mRunnable).start();
    }



}
