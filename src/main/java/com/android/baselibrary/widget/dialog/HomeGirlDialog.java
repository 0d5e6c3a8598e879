package com.android.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeRecommendBean.RecommendInfo;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeGirlAnimation;
import com.lidroid.xutils.util.LogUtils;

/**
 * Themed confirmation dialog for one recommended profile; the video, the pulsing accept animation
 * and the matching text are all driven by its Builder.
 */
public class HomeGirlDialog extends Dialog {

    private int index = 0;
    private Activity activity;
    private HomeGirlAnimation animation;

    /**
     * The context must be an Activity or the cast throws. This constructor leaves the animation
     * unset, so only the themed one suits the Builder, which always uses it.
     */
    public HomeGirlDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public HomeGirlDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
        animation = new HomeGirlAnimation();
    }

    /**
     * The window attributes are applied after super.show() so they take effect on the window now
     * shown. The padding is zeroed so the theme's decor insets do not narrow the full-width
     * window.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);// 设置窗体大小
    }

    /**
     * While the host activity is finishing this returns early, so the dismiss listener and its
     * cleanup do not run on that path.
     */
    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public interface CustomDialogButtonClickLisener {

        void onCommit(HomeGirlDialog dialog, RecommendInfo recommendInfo);

        void onChat(HomeGirlDialog dialog, RecommendInfo recommendInfo);

        public void onCancel(RecommendInfo recommendInfo);

        void onShow(RecommendInfo recommendInfo);

        void onDismiss(RecommendInfo recommendInfo);
    }

    public static class Builder {

        private boolean isPlayVideo = false;

        private int index = 0;

        private View layout_2;

        private FrameLayout fl_accept;

        private HomeGirlDialog dialog;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;

        private ImageView iv_head;
        private TextView tv_info;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_remark;

        private RecommendInfo recommendInfo;
        private RelativeLayout root_view;
        private RelativeLayout mVideoView;

        private TextureView mSurfaceView;

        private TextView tv_tag;

        private View view_accept;

        /**
         * The layout is inflated with no parent, so its size comes from the params passed to
         * addContentView.
         */
        public Builder(Context context){
            dialog = new HomeGirlDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_home_girl_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener){
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(RecommendInfo recommendInfo){
            this.recommendInfo = recommendInfo;
            return this;
        }

        private Handler mHandler;

        public HomeGirlDialog create(){

            view_accept = layout_2.findViewById(R.id.view_accept);
            fl_accept = (FrameLayout) layout_2.findViewById(R.id.fl_accept);
            tv_tag = (TextView) layout_2.findViewById(R.id.tv_tag);
            iv_head = (ImageView) layout_2.findViewById(R.id.iv_head);
            tv_info = (TextView) layout_2.findViewById(R.id.tv_info);
            tv_name = (TextView) layout_2.findViewById(R.id.tv_name);
            tv_price = (TextView) layout_2.findViewById(R.id.tv_price);
            tv_remark = (TextView) layout_2.findViewById(R.id.tv_remark);

            mVideoView = (RelativeLayout) layout_2.findViewById(R.id.video_view);
            root_view = (RelativeLayout) layout_2.findViewById(R.id.root_view);
            LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) root_view.getLayoutParams();
            // Sets a portrait card about 16:9 tall. For example, a 1080px wide screen at density 3
            // gives 44dp = 132px, so (1080 - 132) * 1.77 = 1677px. root_view's parent must be a
            // LinearLayout or the cast throws.
            linearParams.height = (int) ((ScreenUtils.getScreenWidth(dialog.activity) - ScreenUtils.dip2px(dialog.activity , 44.0F)) * 1.77);
            root_view.setLayoutParams(linearParams);

            if (recommendInfo != null){
                GlideUtils.getInstance().LoadContextBitmap(dialog.activity ,
                        recommendInfo.getHead_img(), iv_head,
                        R.mipmap.touxiang2,  R.mipmap.touxiang2);
                tv_info.setText(recommendInfo.getRegion() + " | " + recommendInfo.getAge() + "岁 | " + recommendInfo.getHeight() + "cm");
                tv_name.setText(recommendInfo.getName());
                tv_price.setText(recommendInfo.getPrice() + "金币/分钟");
                tv_remark.setText(recommendInfo.getInfo());
            }

            // Cycles the status dots every 500ms: three dots, then one, then two. The text follows
            // the Builder's index field; msg.what is not read.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (index == 0) {
                        tv_tag.setText("系统为你匹配...");
                    } else if (index == 1) {
                        tv_tag.setText("系统为你匹配.");
                    } else if (index == 2) {
                        tv_tag.setText("系统为你匹配..");
                    }
                    index++;
                    if (index == 3) {
                        index = 0;
                    }
                    // Setting mHandler to null in the dismiss listener is what ends the cycle: the
                    // next tick finds it null and posts nothing more.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(index, 500);
                    }
                }
            };

            // Refuse and chat notify the listener first and then dismiss, so onDismiss always
            // reaches the listener after onCancel or onChat.
            layout_2.findViewById(R.id.iv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onCancel(recommendInfo);
                    }
                    dialog.dismiss();
                }
            });

            layout_2.findViewById(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onChat(dialog ,recommendInfo);
                    }
                    dialog.dismiss();
                }
            });

            // Accept does not dismiss; the listener decides whether the dialog closes.
            layout_2.findViewById(R.id.iv_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo);
                    }
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.animation.stopAnimation();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(null);
                        mHandler = null;
                    }
                    stopVideo();
                    if (customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onDismiss(recommendInfo);
                    }
                }
            });

            // Startup order on show: the accept animation, then the first dots tick, then video
            // setup, then the listener's onShow.
            dialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.animation.startAnimation(fl_accept);
                    mHandler.sendEmptyMessage(0);
                    initPlay(dialog.activity);
                    if (customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onShow(recommendInfo);
                    }
                }
            });

            dialog.setContentView(layout_2);
            // Back key and outside touches never close this dialog; only its buttons do.
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * An empty string means there is no video, and initPlay then does nothing.
         */
        private String getVideoPath() {
            if (recommendInfo!=null){
                if (!TextUtils.isEmpty(recommendInfo.getRecord_vedio_url())) {
                    return recommendInfo.getRecord_vedio_url();
                }
            }

            return "";
        }

        private float mVideoWidth;
        private float mVideoHeight;
        private Surface video;
        private MediaPlayer mediaPlayer;

        /**
         * The TextureView is created once and reused until stopVideo clears it. Playback waits for
         * onSurfaceTextureAvailable, because the player needs a Surface built from the texture.
         */
        private void initPlay(Context context){
            if (!TextUtils.isEmpty(getVideoPath())){
                if (mSurfaceView == null) {
                    mVideoView.setVisibility(View.VISIBLE);
                    mSurfaceView = new TextureView(context);
                    mVideoView.removeAllViews();
                    mVideoView.addView(mSurfaceView);
                }
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                        LogUtils.i("onSurfaceTextureAvailable--->");
                        video = new Surface(surfaceTexture);
                        initMediaPlay();
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                        updateTextureViewSize(mVideoMode);
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        LogUtils.i("onSurfaceTextureDestroyed--->");
                        stopVideo();
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
            }
        }

        /**
         * An existing player is released only while it is playing; an idle one is reused as is.
         */
        private void initMediaPlay() {

            if (mediaPlayer != null){
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // Volume 0 on both channels: the clip plays muted.
                mediaPlayer.setVolume(0, 0);
            }

            if (video != null) {
                mediaPlayer.setSurface(video);
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion loops the clip for as long as the dialog is open.
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.i("playVideo---error>" + what + "==" + extra);
                    // Returning false lets MediaPlayer go on to call the completion listener after
                    // an error.
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtils.i("playVideo---onInfo>" + what);
                    // isPlayVideo becomes true only once the first frame has rendered, and
                    // stopVideo releases the player only when it is true.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        isPlayVideo = true;
                    }

                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.i("playVideo--->onPrepared");
                    mVideoView.setVisibility(View.VISIBLE);
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mVideoHeight = mediaPlayer.getVideoHeight();
                            mVideoWidth = mediaPlayer.getVideoWidth();

                            // The two sizes are swapped when needed so mVideoWidth <=
                            // mVideoHeight, which treats every clip as portrait. For example,
                            // 1920x1080 is stored as 1080 wide by 1920 high.
                            if (mVideoWidth < mVideoHeight) {

                            } else {
                                mVideoWidth = mediaPlayer.getVideoHeight();
                                mVideoHeight = mediaPlayer.getVideoWidth();
                            }

                            LogUtils.i("onVideoSizeChanged--->" + mVideoWidth + "==" + mVideoHeight);
                            updateTextureViewSize(mVideoMode);
                        }
                    });
                    mp.start();
                }
            });
            // prepareAsync returns at once; playback starts in onPrepared. If setDataSource fails,
            // the trace is printed and nothing plays.
            try {
                mediaPlayer.setDataSource(getVideoPath());
                // 通过异步的方式装载媒体资源
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clearing mSurfaceView makes the next initPlay build a fresh TextureView.
         */
        public void stopVideo(){
            if (isPlayVideo){
                LogUtils.i("playVideo--->stopVideo");
                mediaPlayer.stop();
                mediaPlayer.release();
                isPlayVideo = false;
                mSurfaceView = null;
                mediaPlayer = null;
                mVideoView.setVisibility(View.GONE);
            }
        }

        public static final int CENTER_CROP_MODE = 1;  //居中剪切

        public static final int CENTER_MODE = 2;        //居中，保持比例

        public int mVideoMode = CENTER_CROP_MODE;       //居中剪切模式

        /**
         * Mode values other than the two constants leave the transform unchanged.
         */
        public void updateTextureViewSize(int mode) {
            if (mode == CENTER_MODE) {
                updateTextureViewSizeCenter();
            } else if (mode == CENTER_CROP_MODE) {
                updateTextureViewSizeCenterCrop();
            }
        }

        /**
         * Fills the view and crops the overflow. For example, a 1000x1770 view with a 1080x1920
         * video gives sx = 0.926 and sy = 0.922. Scaling by the larger, 0.926, yields 1000x1778,
         * and the extra 8px of height is cropped.
         */
        private void updateTextureViewSizeCenterCrop() {
            // A size of zero is filled from the player's own dimensions, without the portrait
            // swap.
            if ((mVideoWidth == 0) || (mVideoHeight == 0)) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }

            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();

            float maxScale = Math.max(sx, sy);

            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

            //第3步,等比例放大或缩小,直到视频区完全覆盖View,超出部分被裁剪
            matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);

            mSurfaceView.setTransform(matrix);
            mVideoView.postInvalidate();
        }


        /**
         * Fits the whole video inside the view. With the same 1000x1770 view and 1080x1920 video,
         * the smaller scale 0.922 gives 996x1770, leaving a 2px gap at the sides.
         */
        private void updateTextureViewSizeCenter() {

            if ((mVideoWidth == 0) || (mVideoHeight == 0)) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }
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
            mVideoView.postInvalidate();
        }
    }
}
