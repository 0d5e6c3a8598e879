/*
 * Renders one audio match room as a rounded card. showInfo fills it from a MatchRoomInfo with the
 * host avatar and name, the room name, the join count, and either the joined users' avatars or a
 * placeholder. It then starts a looping SVGA animation decoded from the asset match_audio.svga.
 * The isPlayAnimation flag links playAnimation and stopAnimation: it becomes true once decoding
 * completes, which stops later calls from decoding again, and stopAnimation clears it so the next
 * showInfo restarts the animation.
 */
package com.melrivel.match.matchlist.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.corner.CornersLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.match.R;

import java.lang.ref.WeakReference;

public class MatchAudioListItemView extends CornersLinearLayout {

    private View backView;
    private RoundedImageView masterImageView;
    private TextView roomNameView;
    private TextView masterNameView;
    private TextView countView;

    private MatchImageGroupView mMatchImageGroupView;
    private ImageView mDefalutImageView;

    private SVGAImageView mSvgaImageView;
    private boolean isPlayAnimation = false;
    private SVGAParser parser;
    /**
     * The SVGA parser and image loading read the context through this reference.
     */
    private WeakReference<Context> mContext;

    /**
     * Gives callers direct access to the animation view.
     */
    public SVGAImageView getmSvgaImageView() {
        return mSvgaImageView;
    }

    public MatchAudioListItemView(Context context) {
        super(context);
        mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_list_item_layout,this);
        initUI();
    }

    public MatchAudioListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_list_item_layout,this);
        initUI();
    }

    private void initUI(){

        parser = new SVGAParser(mContext.get());

        // The card corner radius is 5dp, converted to pixels for the current screen density.
        setRadius(ScreenUtils.dip2px(BaseApplication.getInstance(),5f));
        mSvgaImageView = findViewById(R.id.match_audio_ing_view);

        mSvgaImageView.setLoops(-1);

        backView = findViewById(R.id.match_audio_back_view);
        masterImageView = findViewById(R.id.match_master_image_view);
        roomNameView = findViewById(R.id.match_room_name_view);
        masterNameView = findViewById(R.id.match_master_name_view);
        countView = findViewById(R.id.match_count_view);

        mMatchImageGroupView = findViewById(R.id.match_group_image_view);
        mDefalutImageView = findViewById(R.id.match_group_defalut_view);

    }

    public void showInfo(MatchRoomInfo item, int position){
        // Backgrounds alternate by position: even rows get back_2 and odd rows get back_1. For
        // example, position 4 uses back_2.
        if(position % 2 == 0){
            backView.setBackgroundResource(R.drawable.icon_audio_back_2);
        }else {
            backView.setBackgroundResource(R.drawable.icon_audio_back_1);
        }

        GlideUtils.getInstance()
                .LoadContextCircleBitmap(mContext.get(), item.getExtInfo().getHostHeadImg(),
                        masterImageView,R.mipmap.touxiang2, R.mipmap.touxiang2);

        roomNameView.setText(item.getName());
        masterNameView.setText("房主: " + item.getExtInfo().getHostName());
        // String concatenation makes setText receive text, because the int overload would treat a
        // number as a resource id.
        countView.setText(""+item.getJoinCount());
        // A null or empty join list shows the placeholder image instead of the avatar group.
        // INVISIBLE keeps the layout space of whichever view is hidden.
        if(item.getExtInfo().getJoin() != null && item.getExtInfo().getJoin().size() >0){
            mDefalutImageView.setVisibility(INVISIBLE);
            mMatchImageGroupView.showUserList(item.getExtInfo().getJoin());
            mMatchImageGroupView.setVisibility(VISIBLE);
        }else {
            mDefalutImageView.setVisibility(VISIBLE);
            mMatchImageGroupView.setVisibility(INVISIBLE);
        }

        playAnimation();

    }

    public void playAnimation() {
        // The flag is set only in onComplete, so calls made before a decode finishes still start a
        // decode.
        if (!isPlayAnimation) {
            if (parser != null) {
                parser.decodeFromAssets("match_audio.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        isPlayAnimation = true;
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        mSvgaImageView.setImageDrawable(drawable);
                        mSvgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    public void stopAnimation() {
        // Clearing the flag lets the next playAnimation decode and start again.
        isPlayAnimation = false;
        if (mSvgaImageView != null) {
            mSvgaImageView.stopAnimation();
        }
    }


}
