/*
 * Shows an incoming call with the caller's name, portrait and remind text, and an optional silent,
 * looping cover video that fades in over a placeholder image once its first frame renders. The
 * video runs from showCoverVideo or onRestart through setVideoURI to the prepared callback, which
 * starts it, and then to a size callback, which calls refreshPortraitScreen to size the video to
 * the screen. Button taps and the ring toggle go to a SingleGirlInComeViewLisenter. The ring state
 * lives in the GIRL_MUTE preference and is mirrored by the ring icon. onRecycle detaches the
 * player callbacks and drops the video view, so it belongs last.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.melrivel.callkit.R;

import io.rong.imkit.widget.AsyncImageView;

import java.math.BigDecimal;

public class SingleGirlInComeView extends FrameLayout {
    /**
     * Kept for the screen-size lookups in the video size callback and in refreshPortraitScreen.
     */
    private Context mContext;
    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private ImageView backImageView;
    private TextView in_call_remind_info;
    private FullScreenVideoView wait_video_view;
    private ImageView hangupBtn, receviBtn,ring_btn;
    private ImageView hangupBtn2;
    /**
     * The last cover URL accepted by showCoverVideo, which onRestart reloads; null means no cover
     * has been shown.
     */
    private String videoUrl;
    private RelativeLayout leftBtn, rightBtn,centerBtn;
    private SingleGirlInComeViewLisenter singleGirlInComeViewLisenter;

    public void setSingleGirlInComeViewLisenter(SingleGirlInComeViewLisenter singleGirlInComeViewLisenter) {
        this.singleGirlInComeViewLisenter = singleGirlInComeViewLisenter;
    }

    public SingleGirlInComeView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.single_girl_come_layout, this);
        asyncImageView = (AsyncImageView) findViewById(R.id.in_wait_portrait);
        userNameTextView = (TextView) findViewById(R.id.in_wait_name);
        backImageView= (ImageView) findViewById(R.id.in_back_image);
        in_call_remind_info=(TextView) findViewById(R.id.in_call_remind_info);
        wait_video_view=(FullScreenVideoView) findViewById(R.id.in_video_view);
        hangupBtn=(ImageView) findViewById(R.id.in_call_hang_up);
        hangupBtn2=(ImageView) findViewById(R.id.in_call_hang_up_2);
        receviBtn=(ImageView) findViewById(R.id.in_call_answer_btn);
        leftBtn= (RelativeLayout) findViewById(R.id.in_come_left_btn);
        rightBtn= (RelativeLayout) findViewById(R.id.in_come_right_btn);
        centerBtn= (RelativeLayout) findViewById(R.id.in_come_center_btn);
        ring_btn=(ImageView) findViewById(R.id.ring_btn);
        // VideoView.setOnInfoListener and MEDIA_INFO_VIDEO_RENDERING_START need API 17, so on
        // older devices this fade never runs.
        if (Build.VERSION.SDK_INT >= 17) {
            wait_video_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    // Looping is applied on every info event, so it also reaches the new player
                    // that each setVideoURI reload creates.
                    mediaPlayer.setLooping(true);
                    // The placeholder covers the video until the first frame is drawn and then
                    // fades to transparent over 200 ms; returning true marks the event as handled.
                    if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        wait_video_view.setVisibility(VISIBLE);
                        backImageView.animate().alpha(0).setDuration(200).start();
                        return true;
                    }
                    return false;
                }
            });
        }

        wait_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Setting both channels to zero keeps the cover video silent.
                mediaPlayer.setVolume(0,0);
                wait_video_view.start();
                // The size listener is registered on each prepared player. The scale division is
                // float math, so a zero height yields Infinity or NaN rather than an exception,
                // and refreshPortraitScreen skips sizes that are not positive.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        float scale=(float) mp.getVideoWidth()/(float)mp.getVideoHeight();
                        refreshPortraitScreen( wait_video_view,ScreenUtils.getScreenHeight(mContext),mp.getVideoWidth(),mp.getVideoHeight(),scale);
                    }
                });
            }
        });

        hangupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so a listener must be set before either hang-up
                // button or the answer button can be tapped.
                singleGirlInComeViewLisenter.onBeforeHangup();
            }
        });
        hangupBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleGirlInComeViewLisenter.onBeforeHangup();
            }
        });
        receviBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleGirlInComeViewLisenter.onBeforeRecive();
            }
        });
        ring_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is turned into a string and compared with "1". Any other value,
                // including the "0" default for a missing key, counts as the other state. Each tap
                // flips the state, swaps the icon, reports the new state to onMute and saves it,
                // so the icon, the callback and the preference stay in step.
                String ring=String.valueOf(SPUtils.get("GIRL_MUTE","0"));
                if(ring.equals("1")){
                    ring_btn.setImageResource(R.mipmap.o_guanbishengyin);
                    singleGirlInComeViewLisenter.onMute(0);
                    SPUtils.put("GIRL_MUTE","0");
                }else{
                    ring_btn.setImageResource(R.mipmap.guanbishengyin);
                    singleGirlInComeViewLisenter.onMute(1);
                    SPUtils.put("GIRL_MUTE","1");
                }
            }
        });
        // Brings the icon in line with the state saved by an earlier toggle.
        refreshMuteState();
    }

    public void setUserName(String userName){
        if(userName!=null){
            userNameTextView.setText(userName);
        }
    }

    public void setInfoText(String remind) {
        // Unlike the other setters, this passes null straight to setText.
        in_call_remind_info.setText(remind);
    }

    public void setImageUri(String picture) {
        if(picture!=null){
            asyncImageView.setResource(picture,R.drawable.rc_default_portrait);
        }
    }
    public void showCoverVideo(CoverWaitBean coverWaitBean){
        if(coverWaitBean==null){
            return;
        }
        // getData and getCover are dereferenced without checks, so the bean must carry both; only
        // a null URL is screened out.
        if(coverWaitBean.getData().getCover().getVideoUrl()==null){
            return;
        }
        videoUrl=coverWaitBean.getData().getCover().getVideoUrl();
        // Setting the URI starts preparation, and playback begins in the prepared callback.
        wait_video_view.setVideoURI(Uri.parse(videoUrl));

    }
    public void onRestart(){
        if(videoUrl!=null){
            // Restoring the placeholder to full opacity hides the reloaded video until its
            // rendering-start event fades the image again.
            backImageView.animate().alpha(1).setDuration(200).start();
            wait_video_view.setVideoURI(Uri.parse(videoUrl));
        }
    }
    public void onPuse(){
        // Unlike stopVideoCover this has no null check, so it must run before onRecycle.
        wait_video_view.stopPlayback();
    }
    public void stopVideoCover(){
        if(wait_video_view!=null){
            wait_video_view.stopPlayback();
        }
    }
    /**
     * Picks a width and height that cover the screen; the height stays at screenHeight unless a
     * branch grows it. With sw 1080 and a screen height of 1920: a 1280x720 video (wider only)
     * gets width 1280+1280*(1-720/1920)=2080. A 720x2000 video (taller only) gets height
     * 2000+2000*(1-720/1080)=2666 and width 1080. A 640x360 video (smaller) scales to height 607,
     * which is under 1920, so its width becomes 1080+1080*(1920/607-1)=3416.
     */
    public void refreshPortraitScreen(FullScreenVideoView videoView, int screenHeight, int videoWidth,int videoHeight,float screenScale){

        // 刷新画面
        if (videoHeight > 0 && videoWidth > 0) {
            int sw = ScreenUtils.getScreenWidth(mContext);
            // 对尺寸进行调整
            int width = videoWidth;
            int height = screenHeight;

            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth > sw) {
                    if (videoHeight <= screenHeight) {
                        width = (int) (videoWidth + videoWidth * (1 - (double) videoHeight / (double) screenHeight));
                    } else {
                        // Both ratios are rounded to two places before they are compared. For
                        // 1200x2560: 1.11 is below 1.33, so scaledHeight is 2560-2560*0.11=2278,
                        // which is at least 1920, giving 1080x2278. For 1440x2560 both ratios are
                        // 1.33, so the else branch gives width 964, which is raised to 1080, with
                        // height 1920.
                        double widthScale = twoDecimal((double) videoWidth / (double) sw);
                        if (widthScale < twoDecimal((double) videoHeight / (double) screenHeight)) {
                            int scaledHeight = (int) (videoHeight - videoHeight * (widthScale - 1));
                            if (scaledHeight >= screenHeight) {
                                height = scaledHeight;
                            }
                            width = sw;
                        } else {
                            width = (int) (videoWidth - videoWidth * (widthScale - 1));
                            if (width < sw) {
                                width = sw;
                            }
                        }
                    }
                } else if (videoHeight > screenHeight) {
                    height = (int) (videoHeight + videoHeight * (1 - (double) videoWidth / (double) sw));
                    width = sw;
                } else {
                    // This is the height after scaling the video to the screen width. For 720x1280
                    // it gives 1920, which is not below 1920, so the result is 1080x1920.
                    int scaledHeight = (int) (videoHeight + videoHeight * ((double) sw / (double) videoWidth - 1));
                    if (scaledHeight < screenHeight) {
                        width = (int) (sw + sw * ((double) screenHeight / (double) scaledHeight - 1));
                    } else {
                        height = scaledHeight;
                        width = sw;
                    }
                }
            } else {
                height = videoHeight;
            }

            // The surface holder gets the fixed buffer size and the view gets its measure values;
            // requestLayout applies the new size on the next layout pass.
            videoView.getHolder().setFixedSize(width, height);
            videoView.setMeasure(width, height);
            videoView.requestLayout();
        }
    }
    //进入接听中
    public void answerIncome(){
        // Swaps the two-button incoming row for the single center button; nothing in this class
        // reverses the swap.
        leftBtn.setVisibility(GONE);
        rightBtn.setVisibility(GONE);
        centerBtn.setVisibility(VISIBLE);
    }

    /**
     * 刷新静音状态
     */
    public  void refreshMuteState(){
        // Uses the same test as the ring toggle, so "1" shows the icon the toggle sets when it
        // saves "1", and any other value shows the other icon.
        String ring=String.valueOf(SPUtils.get("GIRL_MUTE","0"));
        if(ring.equals("1")){
            ring_btn.setImageResource(R.mipmap.guanbishengyin);
        }else{
            ring_btn.setImageResource(R.mipmap.o_guanbishengyin);
        }
    }
    /**
     * Rounds half up to two decimal places, so 1.3333 becomes 1.33 and 1.125 becomes 1.13;
     * refreshPortraitScreen compares its ratios at this precision.
     */
    private double twoDecimal(double temp) {
        BigDecimal bd = new BigDecimal(temp);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        temp = bd.doubleValue();
        return temp;
    }

    /**
     * Stops playback and detaches both player callbacks before dropping the view. After this, only
     * stopVideoCover copes with the null field, so no other video call may follow.
     */
    public  void onRecycle(){
        if(wait_video_view!=null){
            wait_video_view.stopPlayback();
            if (Build.VERSION.SDK_INT >= 17) {
                wait_video_view.setOnInfoListener(null);
            }
            wait_video_view.setOnPreparedListener(null);
        }
        wait_video_view=null;
    }
    public interface SingleGirlInComeViewLisenter{
        public void onBeforeHangup();
        public void onBeforeRecive();
        /**
         * count carries the state just saved to GIRL_MUTE, either 1 or 0.
         */
        public void onMute(int count);
    }
}
