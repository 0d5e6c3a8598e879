/*
 * Custom FrameLayout shown while a one-to-one call waits: it shows the other person's name and
 * portrait over a muted cover video, with a placeholder image behind the video. showCoverVideo
 * stores the URL and hands it to the video view. Once the video is prepared, the prepared listener
 * mutes it, starts it and resizes the view through refreshPortraitScreen on each video size
 * change. On API 17 and above, the info listener fades the placeholder out when the first frame
 * renders. onPuse stops playback, and onRestart fades the placeholder back in and reloads the
 * stored URL so the same prepare path runs again.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.melrivel.callkit.R;

import io.rong.imkit.widget.AsyncImageView;

import java.math.BigDecimal;

public class SingleNomalWaitView extends FrameLayout {

    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private TextView randomTextView;

    /**
     * Kept so the size callback can look up the screen size long after construction.
     */
    private Context mContext;
    private FullScreenVideoView waitVideView;
    private ImageView backImageView;
    /**
     * Last URL taken by showCoverVideo; while it is null, onRestart does nothing.
     */
    private String videoUrl;

    public SingleNomalWaitView(@NonNull Context context) {
        super(context);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.single_nomal_wait_layout , this);

        asyncImageView = (AsyncImageView) findViewById(R.id.single_nomal_wait_portrait);
        userNameTextView = (TextView) findViewById(R.id.single_nomal_wait_name);
        randomTextView = (TextView) findViewById(R.id.single_nomal_wait_random_text);
        backImageView = (ImageView) findViewById(R.id.wait_back_image);
        waitVideView = (FullScreenVideoView) findViewById(R.id.wait_video_view);
        // The info listener and MEDIA_INFO_VIDEO_RENDERING_START need API 17, so below that the
        // placeholder is not faded out here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            waitVideView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Looping is set on whichever player reports an info event, before the event
                    // type is checked.
                    mp.setLooping(true);
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // video started; hide the placeholder.
                        waitVideView.setVisibility(View.VISIBLE);
                        // 200 ms fade to fully transparent; onRestart reverses it with a fade back
                        // to opaque.
                        backImageView.animate().alpha(0f)
                                .setDuration(200)
                                .start();
                        return true;
                    }
                    // Returning false leaves every other info event unhandled here.
                    return false;
                }
            });
        }

        waitVideView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Zero on both channels, so the cover plays silently.
                mp.setVolume((float) 0.0, (float) 0.0);
                waitVideView.start();
                // A new size listener is attached on every prepare, including each reload from
                // onRestart.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        float videoWidth = mp.getVideoWidth();
                        float videoHeight = mp.getVideoHeight();
                        float rateVideo = videoWidth / videoHeight;
                        // A zero width or height makes refreshPortraitScreen return before any
                        // resize.
                        refreshPortraitScreen(waitVideView, ScreenUtils.getScreenHeight(mContext), mp.getVideoWidth(), mp.getVideoHeight(), rateVideo);
                    }
                });
            }
        });
    }

    public void setUserName(String uesrName){
        // Null is ignored, so the previous name stays shown.
        if(uesrName != null)
        userNameTextView.setText(uesrName);
    }

    public void setImageUri(String uri){
        if(uri != null){
            Log.e("noaml_wait_view" , uri);
            // The default portrait is given as the fallback image for this load.
            asyncImageView.setResource(uri , R.drawable.rc_default_portrait);
        }

    }

    public void showCoverVideo(CoverWaitBean coverWaitBean){
        // Without a video URL nothing changes and only the placeholder image is shown.
        if(coverWaitBean != null && coverWaitBean.getData().getCover().getVideoUrl() != null){
            videoUrl = coverWaitBean.getData().getCover().getVideoUrl();
            // Playback does not start here; it starts in the prepared listener once the URI has
            // been prepared.
            waitVideView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    /**
     * Re-setting the URI reopens the stream and runs the prepared and info listeners again, so the
     * fade-in here is undone once frames render.
     */
    public void onRestart(){
        if (videoUrl != null) {
            backImageView.animate().alpha(1f)
                    .setDuration(200)
                    .start();
            waitVideView.setVideoURI(Uri.parse(videoUrl));
        }
    }

    public void onPuse(){
        // Stops the player; playback resumes only through onRestart, which sets the URI again.
        waitVideView.stopPlayback();
    }

    public void stopVideoCover(){
        // The null check covers calls made after onRecycle has cleared the field.
        if(waitVideView != null)
        waitVideView.stopPlayback();
    }

    /**
     * Starts from the screen height and the video width, then picks a branch by comparing the
     * video with the screen. In every branch the result is at least as wide and as tall as the
     * screen, so the video overflows rather than leaving bars.
     */
    public void refreshPortraitScreen(FullScreenVideoView videoView , int screenHeight, int videWidth, int videHeight,
                                      float rateVideo) {
        int finalMeasuredHeight = screenHeight;
        int finalMeasuredWidth = videWidth;

        if (videHeight <= 0 || videWidth <= 0) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        if (videHeight <= 0 || videWidth <= 0) {
            return;
        }

        if (videWidth > screenWidth) {
            // 视频宽度大于屏幕宽度
            if (videHeight <= screenHeight) {
                // 视频高度小于等于屏幕高度 基于宽度缩放
                finalMeasuredWidth = (int) (videWidth + (1 - (double) videHeight / screenHeight) * videWidth);
            } else {
                // 视频宽高均大于屏幕宽高 按宽度比例缩小
                double videoBiliWidth = twoDecimal((double) videWidth / screenWidth);
                double videoBiliHeight = twoDecimal((double) videHeight / screenHeight);
                // Example: 1620x3840 video gives ratios 1.5 and 2.0, so the height becomes 3840 -
                // 0.5*3840 = 1920, kept because it is not below the screen height, and the width
                // becomes 1080.
                if (videoBiliWidth < videoBiliHeight) {
                    int scaledHeight = (int) (videHeight - (videoBiliWidth - 1) * videHeight);
                    if (scaledHeight >= screenHeight) {
                        finalMeasuredHeight = scaledHeight;
                    }
                    finalMeasuredWidth = screenWidth;
                } else {
                    // Example: 1440x2560 video gives both ratios 1.33, so the width becomes
                    // (int)(1440 - 475.2) = 964, which is then raised to the 1080 screen width.
                    finalMeasuredWidth -= videWidth * (videoBiliWidth - 1);
                    if (finalMeasuredWidth < screenWidth) {
                        finalMeasuredWidth = screenWidth;
                    }
                }
            }
        } else {
            // 视频宽度小于等于屏幕宽度
            if (videHeight > screenHeight) {
                // 单独的视频高度大于屏幕高度
                finalMeasuredHeight = (int) (videHeight + (1 - (double) videWidth / screenWidth) * videHeight);
                finalMeasuredWidth = screenWidth;
            } else {
                // 视频高宽都小于屏幕高宽 缩放至屏幕宽
                double scale = (double) screenWidth / videWidth;
                // Example: 720x1280 video scales by 1.5 to height 1920, which is not below the
                // screen, so the size becomes 1080x1920.
                int scaledHeight = (int) (videHeight + (scale - 1) * videHeight);
                if (scaledHeight < screenHeight) {
                    // 如果按宽缩放高度小于屏幕 按高缩放宽
                    double scaleHeight = (double) screenHeight / scaledHeight;
                    finalMeasuredWidth = (int) (screenWidth + (scaleHeight - 1) * screenWidth);
                } else {
                    finalMeasuredHeight = scaledHeight;
                    finalMeasuredWidth = screenWidth;
                }
            }
        }
        // The surface buffer and the view's measure get the same size, and requestLayout makes the
        // new measure take effect.
        videoView.getHolder().setFixedSize(finalMeasuredWidth, finalMeasuredHeight);
        videoView.setMeasure(finalMeasuredWidth, finalMeasuredHeight);
        videoView.requestLayout();
    }

    /**
     * Rounds half up to two places, e.g. 1.3333 to 1.33, so close ratios at the
     * width-versus-height comparison count as equal and take the width-clamping branch.
     */
    private double twoDecimal(double num) {
        BigDecimal b = new BigDecimal(num);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Stops playback, drops the listeners and removes the video view from its parent, then clears
     * the field; the video view cannot play again afterwards.
     */
    public void onRecycle(){
        if (waitVideView != null) {
            waitVideView.stopPlayback();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                waitVideView.setOnInfoListener(null);
            }
            waitVideView.suspend();
            waitVideView.setOnErrorListener(null);
            waitVideView.setOnPreparedListener(null);
            waitVideView.setOnCompletionListener(null);
            if(waitVideView.getParent() != null){
                ((ViewGroup)waitVideView.getParent()).removeView(waitVideView);
            }
        }
        waitVideView = null;
    }
}
