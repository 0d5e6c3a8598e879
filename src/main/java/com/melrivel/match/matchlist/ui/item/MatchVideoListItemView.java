/*
 * Renders one match-room list item: the host's avatar and name, a tip badge, the on-mic user's
 * name, height and age, and an SVGA effect decoded from assets. When the match type is 1 and a
 * video path is set, it also plays a muted, looping video into a TextureView it builds on demand.
 * showInfo resets the views to defaults and fills them from a MatchRoomInfo. The two-argument form
 * then stops any player and calls initPlay, which waits for a surface texture before initMediaPlay
 * prepares and starts the player. Video size callbacks drive a matrix transform on the texture,
 * and the flags isPlayVideo and isPlayAnimation keep a second player or decode from starting.
 */
package com.melrivel.match.matchlist.ui.item;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.corner.CornersLinearLayout;
import com.lidroid.xutils.util.LogUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.match.R;

import java.lang.ref.WeakReference;

/**
 * Callers set the match type and video path before calling the two-argument showInfo or
 * startVideo; otherwise only the static info and effect are shown.
 */
public class MatchVideoListItemView extends CornersLinearLayout {

    private ImageView mTipView;                 //提示

    private ImageView mMatchImageView;    //房间头像
    private TextView mMatchNameView;    //房间名
    private TextView girlNameView;      //女神昵称
    private ImageView girlImageView;    //女神头像
    private TextView heightView;    //女神身高
    private TextView ageView;      //女神年龄
    private LinearLayout defalutView;        //默认图
    private View lineView; //第一行线

    private SVGAParser parser;          //特效播放器
    private SVGAImageView mSvgaImageView;   //svga 动画控件
    /**
     * Set true only when an SVGA decode succeeds, and cleared by showDefalutInfo and
     * stopAnimation; while it is true, both play methods skip decoding.
     */
    private boolean isPlayAnimation = false;    //是否已播放动画
    /**
     * Only the two-argument showInfo sets this; when it is true, onAttachedToWindow reads
     * mMatchRoomInfo, so that info must already be set.
     */
    private boolean isOnAttached = false;

    private MatchRoomInfo mMatchRoomInfo;

    /**
     * Read at call time by initPlay, initMediaPlay and stopVideo, so a change takes effect on the
     * next of those calls, not at once.
     */
    private int match_type = 0;//为1时播放视频

    private RelativeLayout mVideoView;
    /**
     * Built lazily by initPlay and set to null by stopVideo, so each new player gets a fresh
     * TextureView.
     */
    private TextureView mSurfaceView;

    private MediaPlayer  mediaPlayer;
    private String videoPath;
    /**
     * Wraps the current SurfaceTexture; the old one is released before each replacement and when
     * the texture is destroyed.
     */
    private Surface video;
    /**
     * Set true on the first rendered frame and cleared by stopVideo; while it is true, initPlay
     * and initMediaPlay start nothing.
     */
    private boolean isPlayVideo = false;
    /**
     * Filled by the video-size callback and used as divisors in both transforms; they stay 0 until
     * that callback has run.
     */
    private float mVideoHeight,mVideoWidth;
    public MatchVideoListItemView(Context context) {
        super(context);
        // mContext must be assigned before initUI, which builds the SVGA parser from it, and the
        // layout must be inflated first so the lookups find its children.
        this.mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    public MatchVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    public MatchVideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setMatchType(int match_type){
        this.match_type = match_type;
    }


    public MatchRoomInfo getmMatchRoomInfo() {
        return mMatchRoomInfo;
    }

    public SVGAImageView getmSvgaImageView() {
        return mSvgaImageView;
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // 初始化SVGA解析器
        parser = new SVGAParser(mContext.get());
        mTipView = findViewById(R.id.match_list_tip_view);

        mMatchImageView = findViewById(R.id.match_list_image_view);
        mMatchNameView = findViewById(R.id.match_list_text_view);

        mSvgaImageView = findViewById(R.id.match_ing_view);
        mSvgaImageView.setLoops(-1);
        girlImageView = findViewById(R.id.match_list_girl_image_view);
        girlNameView = findViewById(R.id.match_list_girl_name_view);
        heightView = findViewById(R.id.match_list_height_view);
        ageView = findViewById(R.id.match_list_age_view);
        defalutView = findViewById(R.id.match_list_defalut_view);
        lineView = findViewById(R.id.match_list_line_view);
        mVideoView = findViewById(R.id.view_video);
        // Rounds the item's corners with a 5 dp radius, converted to pixels for the current screen
        // density.
        setRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 5));
    }

    /**
     * 初始化播放
     */
    private void initPlay(){
        // Video starts only for match type 1, with a non-empty path and no first frame shown yet;
        // any other case returns without touching the views.
        if(match_type == 1){
            if(!isPlayVideo && !TextUtils.isEmpty(getVideoPath())){
                //播放视频
                if(mSurfaceView == null){
                    mVideoView.setVisibility(VISIBLE);
                    // A texture view is made only when none exists, and the container is emptied
                    // first so it never holds two textures.
                    mSurfaceView = new TextureView(getContext());
                    mVideoView.removeAllViews();
                    mVideoView.addView(mSurfaceView);
                }

                // Each call replaces the listener, so the callbacks always act on this view's
                // current fields.
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        LogUtils.i("onSurfaceTextureAvailable--->");
                        // The previous Surface is released before a new one wraps the fresh
                        // texture, so at most one Surface is held.
                        if(video != null){
                            video.release();
                        }
                        video = new Surface(surface);
                        initMediaPlay();
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        LogUtils.i("onSurfaceTextureSizeChanged--->");
                        // Re-applies the current mode's transform so the video keeps its aspect
                        // ratio after the view is resized.
                        updateTextureViewSize(mVideoMode);
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        LogUtils.i("onSurfaceTextureDestroyed--->");
                        // The player is stopped and released before its Surface, so it no longer
                        // draws into a texture that is going away.
                        stopVideo();
                        if(video != null){
                            video.release();
                            video = null;
                        }
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        LogUtils.i("onSurfaceTextureUpdated--->");
                    }
                });
                // A texture that is already available never calls the new listener.
                if(mSurfaceView.isAvailable() && mediaPlayer == null){
                    // The mediaPlayer == null check keeps a player that already exists from being
                    // rebuilt when initPlay runs again.
                    if(video != null){
                        video.release();
                    }
                    video = new Surface(mSurfaceView.getSurfaceTexture());
                    initMediaPlay();
                }
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlay(){
        LogUtils.i("playVideo--->1");
        // This guard repeats the caller's check because the texture callback can fire after
        // playback has begun or the type has changed.
        if(isPlayVideo || match_type != 1){
            return;
        }
        LogUtils.i("playVideo--->2");
        // A playing player is torn down and rebuilt; one that exists but is not playing is kept
        // and reused.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            // Volume 0 on both channels mutes the preview.
            mediaPlayer.setVolume(0f,0f);
        }

        if(video != null){
            mediaPlayer.setSurface(video);
        }
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sizes are read from the player, not from the callback's arguments, and the
                // transform is applied again at once.
                mVideoHeight = mediaPlayer.getVideoHeight();
                mVideoWidth = mediaPlayer.getVideoWidth();
                updateTextureViewSize(mVideoMode);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the video loop with no end.
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                LogUtils.i("playVideo---error>" + what + "==" + extra);
                // Returning true marks the error as handled, so the completion listener does not
                // fire and restart playback after an error.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                LogUtils.i("playVideo---onInfo>" + what);
                //第一帧渲染
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if(match_type == 1 && !isPlayVideo){
                        LogUtils.i("playVideo---setBackgroundColor>" + what);
                        isPlayVideo = true;
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtils.i("playVideo--->onPrepared");
                // prepareAsync returns at once, and playback begins here when preparation ends.
                mediaPlayer.start();
            }
        });
        try {
            // A bad path or player state throws here; the exception is only printed, so the player
            // stays unprepared and nothing plays.
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Two modes for updateTextureViewSize: 1 crops to fill the view, 2 fits the whole video inside
     * it.
     */
    public static final int CENTER_CROP_MODE = 1;
    public static final int CENTER_MODE = 2;

    /**
     * Public, and read each time the size changes; it defaults to crop-to-fill.
     */
    public int mVideoMode = CENTER_CROP_MODE;

    /**
     * A mode other than 1 or 2 leaves the current transform unchanged.
     */
    public void updateTextureViewSize(int mode) {
        if (mode == CENTER_MODE) {
            updateTextureViewSizeCenter();
        }else if(mode == CENTER_CROP_MODE){
            updateTextureViewSizeCenterCrop();
        }
    }

    /**
     * 缩放填充
     */
    private void updateTextureViewSizeCenterCrop(){
        // Example: a 1080x600 view with 640x360 video gives sx 1.6875 and sy 1.667. TextureView
        // stretches the frame to the view by default, so preScale undoes that stretch and
        // preTranslate centres the natural-size frame. The larger scale, 1.6875, then grows it
        // about the view centre to 1080x607.5, and 3.75 px are cut from the top and bottom.
        float sx = mSurfaceView.getWidth() / mVideoWidth;
        float sy = mSurfaceView.getHeight() / mVideoHeight;
        Matrix matrix = new Matrix();

        float maxScale = Math.max(sx, sy);

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

        //第3步,等比例放大或缩小,直到视频区铺满整个View,超出部分被裁剪
        matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);//后两个参数坐标是以整个View的坐标系以参考的

        mSurfaceView.setTransform(matrix);
        // Requests a redraw so the new transform shows.
        postInvalidate();
    }

    /**
     * 适应屏幕
     */
    private void updateTextureViewSizeCenter() {
        // Example: a 1080x600 view with 640x480 video gives sx 1.6875 and sy 1.25. The smaller
        // scale, 1.25, makes the frame 800x600, which leaves a 140 px gap on each side.
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;
        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        }

        mSurfaceView.setTransform(matrix);
        postInvalidate();
    }

    /**
     * This form fills the views only; it neither touches the player nor changes isOnAttached.
     */
    public void showInfo(MatchRoomInfo info){
        mMatchRoomInfo = info;

        //房间信息
        showDefalutInfo();
        //房间信息初始化
        matchInfo(info);

        //连接麦上用户信息
        wheatUserInfo(info);
    }

    public void showInfo(final MatchRoomInfo info,final boolean isOnAttached){
        this.isOnAttached = isOnAttached;
        mMatchRoomInfo = info;

        //房间信息
        showDefalutInfo();
        //房间信息初始化
        matchInfo(info);

        //连接麦上用户信息
        wheatUserInfo(info);

        //初始化 视频播放器
        stopVideo();
        initPlay();
    }

    /**
     * 默认显示的信息
     */
    private void showDefalutInfo(){
        //房间信息
        mMatchNameView.setText("未知");
        mMatchImageView.setImageResource(R.mipmap.match_list_img);

        //麦上用户信息
        defalutView.setVisibility(INVISIBLE);
        lineView.setVisibility(GONE);
        heightView.setText("");

        girlImageView.setImageResource(R.mipmap.match_list_img);

        // The effect is decoded again for the room now shown.
        isPlayAnimation = false;
    }

    /**
     * 房间直播中的信息
     * @param info
     */
    private void matchInfo(MatchRoomInfo info){
        // info must be non-null. The avatar loads only for a non-empty URL, and a null name leaves
        // the default text in place.
        if(info.getExtInfo() != null){
            if(info.getExtInfo().getHostHeadImg() != null && info.getExtInfo().getHostHeadImg().length() > 0){
                showMatchImage(info);
            }

            if(info.getExtInfo().getHostName() != null){
                mMatchNameView.setText(info.getExtInfo().getHostName());
            }
        }

        // The tip badge shows only for a positive seq; zero or a negative value hides it.
        if(info.getSeq() > 0){
            mTipView.setVisibility(VISIBLE);
        }else{
            mTipView.setVisibility(GONE);
        }
    }

    private WeakReference<Context> mContext;                    //用于获取图片资源
    /**
     * 显示房间头像
     * @param info
     */
    private void showMatchImage(MatchRoomInfo info){
        // mContext is set in each constructor, so this check always passes; mContext.get() can
        // still return null once the context has been collected.
        if(mContext != null){
            GlideUtils.getInstance().LoadContextBitmap(mContext.get(),
                    info.getExtInfo().getHostHeadImg(),
                    mMatchImageView,
                    R.mipmap.match_list_img,
                    R.mipmap.match_list_img);
        }
    }

    /**
     * 播放视频
     */
    public void startVideo(){
        // Needs room info and a non-empty path; initPlay then also needs match type 1 and no video
        // already playing.
        if(getmMatchRoomInfo() != null && !TextUtils.isEmpty(getVideoPath())){
            LogUtils.i("playVideo--->startVideo");
            initPlay();
        }
    }


    /**
     * 停止播放
     */
    public void stopVideo(){
        // Cleanup runs whenever a player exists. Clearing mSurfaceView makes the next
        // initPlay build and attach a fresh TextureView.
        if(match_type == 1 && mediaPlayer != null){
            LogUtils.i("playVideo--->stopVideo");
            // stop throws IllegalStateException in states that forbid it, such as while still
            // preparing; catching it lets release and the state reset still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            isPlayVideo = false;
            mSurfaceView = null;
            mediaPlayer = null;
            // The container is hidden until initPlay shows it again for the next TextureView.
            mVideoView.setVisibility(GONE);
        }
    }
    /**
     * 连接麦上用户信息显示
     * @param info
     */
    private void wheatUserInfo(MatchRoomInfo info) {
        if(info.getExtInfo() != null){
            if(info.getExtInfo().getHeadImg() != null){
                showOnWheatImage(info);
            }

            // A non-empty on-mic name means a user is connected; a null or empty name shows the
            // empty layout instead.
            if(info.getExtInfo().getName() != null && info.getExtInfo().getName().length() > 0){
                girlNameView.setText(info.getExtInfo().getName());

                if(info.getExtInfo().getHeight() > 0){
                    // Example: a height of 168 shows "168cm", while 0 or less clears the field and
                    // keeps the divider line hidden.
                    heightView.setText(info.getExtInfo().getHeight()+"cm");
                }else{
                    heightView.setText("");
                }
                // The age is always shown with its suffix, even when it is 0.
                ageView.setText(info.getExtInfo().getAge()+"岁");
                if(info.getExtInfo().getHeight() > 0) {
                    lineView.setVisibility(VISIBLE);
                }

                // Here the name is already known to be non-empty, so playAnimation passes its own
                // name check.
                playAnimation();

            }else{
                showNoOnWheat(info);
            }
        }else{
            showNoOnWheat(info);
        }
    }

    /**
     * 麦位头像
     * @param info
     */
    private void showOnWheatImage(MatchRoomInfo info){
        if(mContext != null){
            GlideUtils.getInstance().LoadContextBitmap(mContext.get(),
                    info.getExtInfo().getHeadImg(),
                    girlImageView,
                    R.mipmap.match_list_img,
                    R.mipmap.match_list_img);
        }
    }

    /**
     * 无人连接麦时的显示
     */
    private void showNoOnWheat(MatchRoomInfo info){
        // Clears the user fields left from an earlier room before showing the empty layout.
        girlNameView.setText("");
        heightView.setText("");
        ageView.setText("");
        defalutView.setVisibility(VISIBLE);

        //播放独家动画
        if(info.getType() == 1) {
            playExclusivAnimation(info);
        }else{
            // Rooms of other types stop any running effect; the true argument also clears its
            // drawn frame.
            mSvgaImageView.stopAnimation(true);
        }
    }



    /**
     * 播放Svga 动画
     */
    public void playAnimation(){
        //麦上用户昵称有值 并且没有播放过动画
        if(mMatchRoomInfo.getExtInfo().getName() != null
                && mMatchRoomInfo.getExtInfo().getName().length() > 0
                && !isPlayAnimation
                && parser != null){
            String svga_name = "matching.svga";
            // Type 1 rooms use the exclusive effect and all others use the matching effect.
            if(mMatchRoomInfo.getType() == 1){
                svga_name = "match_exclusive.svga";
            }
            // Decoding is asynchronous. isPlayAnimation is set only on success, so a failed
            // decode, ignored in onError, can be tried again on a later call.
            parser.decodeFromAssets(svga_name, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    isPlayAnimation = true;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mSvgaImageView.setImageDrawable(drawable);
                    mSvgaImageView.startAnimation();
                }
                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 独家 播放Svga 动画
     */
    public void playExclusivAnimation(MatchRoomInfo roomInfo){
        //没有播放过动画
        if(!isPlayAnimation
                && parser != null){
            String svga_name = "";
            // Only type 1 yields an asset name; for other types the name stays empty and no decode
            // starts.
            if(roomInfo.getType() == 1){
                svga_name = "match_exclusive.svga";
            }
            if(!TextUtils.isEmpty(svga_name)) {
                parser.decodeFromAssets(svga_name, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        isPlayAnimation = true;
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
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


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //挂载到窗口时恢复动画
        if(isOnAttached){
            // Type 1 goes through the decode path, which does nothing while isPlayAnimation is
            // true; other rooms with an on-mic user restart the drawable already set, with no
            // decode.
            if(mMatchRoomInfo.getType() == 1){
                playExclusivAnimation(mMatchRoomInfo);
            }else if(mMatchRoomInfo.getExtInfo() != null
                    && mMatchRoomInfo.getExtInfo().getName() != null
                    && mMatchRoomInfo.getExtInfo().getName().length() > 0){
                mSvgaImageView.startAnimation();
            }
        }
    }

    /**
     * 停止播放动画
     */
    public void stopAnimation(){
        // Clearing the flag makes the next play call decode the asset again instead of skipping
        // it.
        isPlayAnimation = false;
        if(mSvgaImageView != null){
            mSvgaImageView.stopAnimation();
        }
    }


}
