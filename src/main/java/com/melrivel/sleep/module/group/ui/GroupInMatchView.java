/*
 * A panel that shows an avatar and a name, plays an SVGA animation decoded from an asset, and
 * passes taps on its join button to a listener. Either constructor inflates the layout into this
 * view and creates the parser before initUI looks up the child views, so the layout must contain
 * those ids. showData makes the view visible, loads the avatar, sets the name and starts the
 * animation. isPlayAnimation keeps playAnimation from decoding again until stopAnimation clears
 * it.
 */
package com.melrivel.sleep.module.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.sleep.R;

public class GroupInMatchView extends RelativeLayout {

    private Context mContext ;
    private SVGAImageView mSvgaImageView ;
    private SVGAParser parser ;
    /**
     * Set before decoding starts, so it stays true even when decoding ends in onError, and later
     * playAnimation calls do nothing until stopAnimation resets it.
     */
    private boolean isPlayAnimation = false;
    private RoundedImageView roundedImageView ;
    private TextView textView ;
    private LinearLayout joinBtn ;


    /**
     * Optional; taps on the join button are ignored while this is null.
     */
    private GroupInMatchViewLisener groupInMatchViewLisener ;
    public void  setGroupInMatchViewLisener(GroupInMatchViewLisener groupInMatchViewLisener){
          this.groupInMatchViewLisener = groupInMatchViewLisener ;
    }

    public GroupInMatchView(Context context) {
        super(context);
        mContext = context ;
        // Inflating with this view as root adds the layout's views as children, which the
        // findViewById calls in initUI depend on.
        LayoutInflater.from(mContext).inflate(R.layout.item_groupin_match_layout,this);
        parser = new SVGAParser(mContext);
        initUI();
    }

    public GroupInMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        LayoutInflater.from(mContext).inflate(R.layout.item_groupin_match_layout,this);
        parser = new SVGAParser(mContext);
        initUI() ;
    }

    private void initUI(){
        mSvgaImageView = (SVGAImageView) findViewById(R.id.group_match_ing_view) ;
        roundedImageView = (RoundedImageView) findViewById(R.id.group_master_image_view) ;
        textView = (TextView) findViewById(R.id.group_master_name_view) ;
        joinBtn = (LinearLayout) findViewById(R.id.group_match_in_btn) ;
        // The listener field is read at click time, so a listener set after construction still
        // gets taps.
        joinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              if(groupInMatchViewLisener!=null){
                  groupInMatchViewLisener.onClickMatch();
              }
            }
        });
    }

    public void  showData(String url,String name){
        setVisibility(VISIBLE);
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext,url,roundedImageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        textView.setText(name);
        // Calling showData again while the animation runs only refreshes the avatar and name,
        // because playAnimation returns early.
        playAnimation();
    }

    public void playAnimation(){
        if(!isPlayAnimation){
            isPlayAnimation = true ;
            if(parser!=null){
                // The drawable is only set and started in onComplete, so the view shows nothing
                // new until decoding finishes.
                parser.decodeFromAssets("group_match.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSvgaImageView.setImageDrawable(drawable);
                        mSvgaImageView.startAnimation();
                    }

                    // A failed decode shows nothing, and isPlayAnimation stays true.
                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    public void stopAnimation(){
        if(isPlayAnimation && mSvgaImageView!=null){
            isPlayAnimation = false ;
            // Passing true also clears the shown frame, not just the playback.
            mSvgaImageView.stopAnimation(true);
        }
    }

    public interface GroupInMatchViewLisener {
        void onClickMatch() ;
    }


}
