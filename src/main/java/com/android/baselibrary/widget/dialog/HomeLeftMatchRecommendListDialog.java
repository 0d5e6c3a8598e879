/*
 * Shows a centered, full-width dialog that steps through a list of recommended profiles one at a
 * time. For each profile it fills in the avatar, name, an info line and a position counter, and
 * can play a muted preview video. The Builder inflates the layout, and create() binds the first
 * item, routes clicks to a caller-supplied listener and returns the dialog; setRecommendInfo must
 * be given a non-empty list before create() runs. The builder's index is the shared cursor that
 * every click handler reads, and changeRoom is the only place that advances it. Video runs through
 * a TextureView whose surface feeds a MediaPlayer. stopVideo tears both down, initPlay rebuilds
 * them, and a Handler copies the playback position into a progress bar.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * Dialog that skips dismissal while its owning activity is finishing, and that resizes its window
 * each time it is shown.
 */
public class HomeLeftMatchRecommendListDialog extends Dialog {

    /**
     * Owning activity, taken by casting the constructor's context. The builder uses it for screen
     * metrics, image loading and creating the video view, and dismiss checks whether it is
     * finishing.
     */
    private Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public HomeLeftMatchRecommendListDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeLeftMatchRecommendListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    /**
     * The window attributes are set after super.show(), so they override the theme's sizing on the
     * visible window. The window becomes full width, wraps its height to the content and is
     * centered, and clearing the decor padding lets the content reach the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // When the activity is already finishing, super.dismiss is not called, so the dismiss
        // listener, and with it stopVideo, does not run from this call.
        if (activity ==null || !activity.isFinishing()){
            super.dismiss();
        }
    }

    /**
     * Callbacks for the dialog's controls; each one receives the item at the current index. The
     * type argument identifies the source view: onCommit gets 0 from the commit button and 1 from
     * the card area, and onExit gets 0 from the next button on the last item and 1 from the top
     * close icon.
     */
    public interface CustomDialogButtonClickLisener {

        void onCommit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo item, int type);
        void onChange(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo item);
        void onExit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo item, int type);
        void onClose(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo item);
        void onShow(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo item);

    }

    /**
     * Builds the dialog and then keeps driving it. The click, show and dismiss listeners it
     * installs refer back to the builder's fields, which hold the views, the current index and the
     * media player, so this state lives as long as the dialog.
     */
    public static class Builder {


        private List<HomeRecommendBean.RecommendInfo> recommendInfo;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private ImageView headImageView,bottomCloseView;
        private LinearLayout cancelView, commitView;
        private RelativeLayout rl_view,videoView;
        private ImageView closeView;
        private TextView nameView,infoView,indexView,nextTextView,commitTextView;
        private ImageView nextView;
        /**
         * Cursor into recommendInfo. It starts at 0 and only ever increases, in changeRoom.
         */
        private int index=0;

        private HomeLeftMatchRecommendListDialog dialog;

        private View layout_2;
        private TextureView mSurfaceView;
        /**
         * Null whenever no video is loaded. It is created in initMediaPlay, and stopVideo releases
         * it and clears it.
         */
        private MediaPlayer mediaPlayer;
        /**
         * Surface wrapping the TextureView's SurfaceTexture and handed to the media player. It is
         * released when the texture is destroyed.
         */
        private Surface video;
        private String videoPath;
        private Handler handler;
        private ProgressBar progressBar;
        /**
         * Becomes true when the first video frame renders and false in stopVideo. While it is
         * true, the progress polling loop keeps reposting.
         */
        private boolean isPlayVideo=false;
        /**
         * Scaling mode passed to updateTextureViewSize whenever the texture or video size changes.
         * The default fills the view and crops the overflow.
         */
        public int mVideoMode = CENTER_CROP_MODE;
        public  static final int CENTER_CROP_MODE = 1;
        public  static final int CENTER_MODE = 2;
        /**
         * Video size, stored with the smaller side as the width (see onVideoSizeChanged); both are
         * 0 until known.
         */
        private float mVideoHeight, mVideoWidth;
        /**
         * Progress polling interval, in milliseconds.
         */
        private int REFRESH_TIME=100;

        public Builder(Context context) {

            // setCancelable(false) blocks cancelling with the back key, so closing is left to code
            // that calls dismiss.
            dialog = new HomeLeftMatchRecommendListDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's layout params come from the params passed
            // to addContentView below.
            layout_2 = inflater.inflate(R.layout.dialog_home_match_list_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }



        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(List<HomeRecommendBean.RecommendInfo> recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }

        /**
         * Binds the item at index 0 to the views, installs the handlers and returns the dialog
         * without showing it. recommendInfo must be set and non-empty first, otherwise get(index)
         * throws. onShow is reported here, before the dialog is visible.
         */
        public HomeLeftMatchRecommendListDialog create() {
            headImageView = (ImageView) layout_2.findViewById(R.id.iv_head);
            closeView = (ImageView) layout_2.findViewById(R.id.iv_close);

            indexView = (TextView) layout_2.findViewById(R.id.tv_index);
            videoView = (RelativeLayout) layout_2.findViewById(R.id.view_video);
            cancelView = (LinearLayout) layout_2.findViewById(R.id.ll_cancel);
            nextView = (ImageView) layout_2.findViewById(R.id.iv_next);
            nextTextView = (TextView) layout_2.findViewById(R.id.tv_next);
            commitView = (LinearLayout) layout_2.findViewById(R.id.ll_commit);
            rl_view = (RelativeLayout) layout_2.findViewById(R.id.rl_view);
            nameView = (TextView) layout_2.findViewById(R.id.tv_name);
            infoView = (TextView) layout_2.findViewById(R.id.tv_info);
            commitTextView = (TextView) layout_2.findViewById(R.id.tv_commit);
            bottomCloseView = (ImageView) layout_2.findViewById(R.id.iv_bottom_close);
            progressBar = (ProgressBar) layout_2.findViewById(R.id.progress_view);

            // The Handler is bound to the Looper of the thread that calls create(). Each message
            // copies the player's position into the progress bar, then reposts itself every
            // REFRESH_TIME ms while isPlayVideo is true; onInfo starts the loop when rendering
            // begins.
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The null and isPlaying checks cover ticks that arrive after stopVideo has
                    // cleared the player or before playback resumes.
                    if (progressBar!=null && mediaPlayer!=null && mediaPlayer.isPlaying()) {
                        LogUtils.i("getCurrentPosition--->" + mediaPlayer.getCurrentPosition());
                        progressBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                    if (isPlayVideo){
                        handler.sendEmptyMessageDelayed(0, REFRESH_TIME);
                    }
                }
            };

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_view.getLayoutParams();
            // The card height is the screen width minus 46dp. For example, on a 1080px-wide screen
            // where 46dp converts to 138px, the height is 942px.
            params.height = ScreenUtils.getScreenWidth(dialog.activity) - ScreenUtils.dip2px(dialog.activity,46);
            rl_view.setLayoutParams(params);
            // Type 0 items get a 100x100dp video slot and the first commit label; any other type
            // gets a 100x140dp slot and the second label. changeRoom repeats this same block, so
            // the two must be changed together.
            if (recommendInfo.get(index).getRecommend_type() == 0) {//图片
                RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                paramsVideo.width =  ScreenUtils.dip2px(dialog.activity,100);
                paramsVideo.height =  ScreenUtils.dip2px(dialog.activity,100);
                videoView.setLayoutParams(paramsVideo);
                commitTextView.setText("去看看");
            } else {
                RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                paramsVideo.width =  ScreenUtils.dip2px(dialog.activity,100);
                paramsVideo.height =  ScreenUtils.dip2px(dialog.activity,140);
                videoView.setLayoutParams(paramsVideo);
                commitTextView.setText("和她视频");
            }
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,recommendInfo.get(index).getHead_img(), headImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            nameView.setText(recommendInfo.get(index).getName());
            // A height of 0 is treated as unset and left out of the info line; any other height is
            // appended with a cm unit.
            if (recommendInfo.get(index).getHeight()==0) {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁");
            }else {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁|" + recommendInfo.get(index).getHeight() + "cm");
            }

            // The counter is one-based: index 0 in a list of 5 shows 1/5.
            indexView.setText((index+1)+"/"+recommendInfo.size());
            // On the last item, the next button switches to the leave label and the exit icon,
            // matching cancelView's change of behaviour there.
            if (index!=recommendInfo.size()-1){
                nextTextView.setText("下一个");
                nextView.setImageResource(R.mipmap.ic_home_recommend_next);
            }else{
                nextTextView.setText("狠心离开");
                nextView.setImageResource(R.mipmap.ic_home_recommend_exit);
            }
            if (customDialogButtonClickLisener!=null){
                customDialogButtonClickLisener.onShow(dialog,recommendInfo.get(index));
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // On the last item this reports onExit with type 0 and stays on that item.
                   // Otherwise it reports onChange before changeRoom advances, so the listener
                   // still sees the item being left. This branch also keeps changeRoom from moving
                   // past the end of the list.
                   if (index==recommendInfo.size()-1){
                       if (customDialogButtonClickLisener!=null)
                           customDialogButtonClickLisener.onExit(dialog,recommendInfo.get(index),0);
                   }else {
                       if (customDialogButtonClickLisener!=null)
                           customDialogButtonClickLisener.onChange(dialog,recommendInfo.get(index));
                       changeRoom();
                   }
                }
            });
            commitView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener!=null)
                        customDialogButtonClickLisener.onCommit(dialog,recommendInfo.get(index),0);
                }
            });

            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener!=null)
                        customDialogButtonClickLisener.onCommit(dialog,recommendInfo.get(index),1);
                }
            });

            closeView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener!=null)
                        customDialogButtonClickLisener.onExit(dialog,recommendInfo.get(index),1);
                }
            });

            // The bottom icon reports onClose, which is separate from the top icon's onExit.
            bottomCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialogButtonClickLisener!=null)
                        customDialogButtonClickLisener.onClose(dialog,recommendInfo.get(index));
                }
            });

            // Dismissal releases the player and hides the video area, so playback does not
            // continue after the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopVideo();
                }
            });


            // initPlay waits until the dialog is shown, so the TextureView is created and attached
            // while the window exists. Its surface-available callback then starts the player.
            dialog.setOnShowListener(new DialogInterface.OnShowListener(){
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    initPlay(dialog.activity);
                }
            });

            // setContentView clears the content area before adding, so layout_2 is detached from
            // its earlier addContentView placement and attached once, now with the default
            // match-parent params.
            dialog.setContentView(layout_2);
            dialog.setCancelable(false);
            return dialog;

        }

        /**
         * Advances to the next item, rebinds every view that create() filled, then restarts the
         * video. The caller must make sure index is not already on the last item, which
         * cancelView's handler does. onShow reports the new item last, after its video setup has
         * started.
         */
        private void changeRoom() {

            index++;
            if (recommendInfo.get(index).getRecommend_type() == 0) {//图片
                RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                paramsVideo.width =  ScreenUtils.dip2px(dialog.activity,100);
                paramsVideo.height =  ScreenUtils.dip2px(dialog.activity,100);
                videoView.setLayoutParams(paramsVideo);
                commitTextView.setText("去看看");
            } else {
                RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                paramsVideo.width =  ScreenUtils.dip2px(dialog.activity,100);
                paramsVideo.height =  ScreenUtils.dip2px(dialog.activity,140);
                videoView.setLayoutParams(paramsVideo);
                commitTextView.setText("和她视频");
            }
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,recommendInfo.get(index).getHead_img(), headImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            nameView.setText(recommendInfo.get(index).getName());
            if (recommendInfo.get(index).getHeight()==0) {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁");
            }else {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁|" + recommendInfo.get(index).getHeight() + "cm");
            }
            // Name and info stay hidden after switching to an item with a video. Only showInfo
            // reveals them again, and it runs when playback completes.
            int infoVisibility = TextUtils.isEmpty(getVideoPath()) ? View.VISIBLE : View.GONE;
            nameView.setVisibility(infoVisibility);
            infoView.setVisibility(infoVisibility);
            indexView.setText((index+1)+"/"+recommendInfo.size());
            if (index!=recommendInfo.size()-1){
                nextTextView.setText("下一个");
                nextView.setImageResource(R.mipmap.ic_home_recommend_next);
            }else{
                nextTextView.setText("狠心离开");
                nextView.setImageResource(R.mipmap.ic_home_recommend_exit);
            }
            // stopVideo clears mSurfaceView, so initPlay builds a fresh TextureView for the new
            // item. A newly set listener is not called for a surface that is already available, so
            // reusing the old view would not start playback. When the new item has no video,
            // initPlay returns early and the video area stays hidden.
            stopVideo();
            initPlay(dialog.activity);
            if (customDialogButtonClickLisener!=null){
                customDialogButtonClickLisener.onShow(dialog,recommendInfo.get(index));
            }
        }

        /*
         * 停止视频，显示资料
         * */
        private void showInfo() {
            // Runs when playback completes, and also after a playback error because onError
            // returns false. Releasing the player here hides the video area so the profile text
            // takes its place.
            stopVideo();
            nameView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);

        }

        /**
         * Returns the current item's video URL, or an empty string when there is no list or no
         * URL. Callers treat the empty result as an item without video. index must be within the
         * list.
         */
        private String getVideoPath() {

            if((recommendInfo != null) && !TextUtils.isEmpty(recommendInfo.get(index).getRecord_vedio_url())) {
                return recommendInfo.get(index).getRecord_vedio_url();
            }
            return "";
        }

       /**
        * Does nothing for items without video. Otherwise it makes sure a TextureView sits in
        * videoView and installs a surface listener. The availability callback starts the player;
        * nothing here starts it directly.
        */
       private void initPlay(final Context activity) {

            if (TextUtils.isEmpty(getVideoPath())){
               return;
            }
                // A non-null mSurfaceView is reused as is. stopVideo nulls it, so after each stop
                // a new view is created and videoView's old children are removed.
                if (mSurfaceView==null){
                    videoView.setVisibility(View.VISIBLE);
                    mSurfaceView = new TextureView(activity);
                    videoView.removeAllViews();
                    videoView.addView(mSurfaceView, 0);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        LogUtils.i("onSurfaceTextureAvailable--->");
                        // Each availability wraps a new Surface around the texture, and
                        // initMediaPlay then attaches that Surface to the player.
                        video = new Surface(surface);
                        initMediaPlay();
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        updateTextureViewSize(mVideoMode);
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                        LogUtils.i("onSurfaceTextureDestroyed--->");
                        // Returning true lets the TextureView release the SurfaceTexture itself,
                        // after the player and the Surface wrapping the texture have been released
                        // here.
                        stopVideo();
                        if (video != null) {
                            video.release();
                            video = null;
                        }
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });

        }

        /**
         * Binds a muted player to the current surface, registers its listeners and starts
         * asynchronous preparation of the current item's video. Playback begins in onPrepared.
         */
        private void initMediaPlay() {

            // A player that is still playing is stopped and discarded. One that exists but is not
            // playing is reused and receives the new surface, listeners and data source.
            if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if(mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // Volume 0 on both channels, so the preview plays silently.
                mediaPlayer.setVolume(0,0);
            }

            if(video != null) {
                mediaPlayer.setSurface(video);
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                   showInfo();
                }
            });

            // Returning false makes MediaPlayer call the completion listener next, so an error
            // ends in showInfo just like a normal finish.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.i("playVideo---error>"+what+"=="+extra);
                    return false;
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtils.i("playVideo---onInfo>"+what);
                    // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START. Once the first frame is
                    // drawn, the progress maximum becomes the duration and polling starts. Both
                    // the maximum and getCurrentPosition are in milliseconds.
                    if (what==3){
                        isPlayVideo=true;
                        if (progressBar!=null) {
                            progressBar.setMax(mp.getDuration());
                        }
                        handler.sendEmptyMessageDelayed(0,REFRESH_TIME);
                    }
                    return false;
                }
            });

            // The size listener is attached once the player is prepared, just before start(), so
            // size reports during playback re-fit the texture.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
               @Override
               public void onPrepared(MediaPlayer mp) {
                   LogUtils.i("playVideo--->onPrepared");
                   videoView.setVisibility(View.VISIBLE);
                   progressBar.setVisibility(View.VISIBLE);
                   mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                       @Override
                       public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                           mVideoHeight = mediaPlayer.getVideoHeight();
                           mVideoWidth = mediaPlayer.getVideoWidth();
                           // Swaps the values so the smaller side is stored as the width. A
                           // 1280x720 clip becomes 720x1280, so landscape clips are scaled as if
                           // portrait; equal sides are left as they are.
                           if (mVideoWidth>=mVideoHeight){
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

           // A failure in setDataSource or prepareAsync is only printed. The player stays
           // unprepared and the video area stays as initPlay left it until stopVideo runs.
           try {
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
           } catch (Exception e) {
              e.printStackTrace();
           }
        }

        public void stopVideo() {
            // The player, surface view and progress bar are reset whenever a player exists,
            // including one still preparing. Clearing the flag also ends the handler's refresh
            // loop after its next tick.
            if(isPlayVideo || mediaPlayer != null) {
                LogUtils.i("playVideo--->stopVideo");
                // stop() is issued only after rendering has begun; a player that is still
                // preparing goes straight to release().
                if(isPlayVideo) {
                     mediaPlayer.stop();
                }
                mediaPlayer.release();
                isPlayVideo=false;
                mSurfaceView=null;
                mediaPlayer = null;
                videoView.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }
            }

        /**
         * 供外切换视频窗口大小显示模式
         *
         * @param mode：CENTER_CROP_MODE,CENTER_MODE
         */
        public void updateTextureViewSize(int mode) {
            // Mode values other than the two constants leave the transform unchanged.
            if (mode == CENTER_MODE) {
                updateTextureViewSizeCenter();
            } else if(mode == CENTER_CROP_MODE) {
                updateTextureViewSizeCenterCrop();
            }
        }

        /**
         * Fills the view and crops the overflow while keeping the aspect ratio. For a 300x420 view
         * and a 720x1280 video, sx is 0.417, sy is 0.328 and the maximum is 0.417. The pre steps
         * stretch the texture to 720x1280 and center it at offset (-210, -430). The post scale
         * about the view center then shrinks it to 300x533, cutting off about 56px at the top and
         * bottom.
         */
        private void updateTextureViewSizeCenterCrop() {
            // When a dimension is still 0, this falls back to the size the player reports.
            if((mVideoWidth == 0 || mVideoHeight == 0) && mediaPlayer != null) {
                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeight = mediaPlayer.getVideoHeight();
            }
            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();
            float maxScale = Math.max(sx, sy);
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
            matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            mSurfaceView.setTransform(matrix);
            videoView.postInvalidate();
        }

        /**
         * Fits the whole video inside the view by using the smaller scale. With the same 300x420
         * view and 720x1280 video, sy 0.328 wins, so the video shows at 236x420 and about 32px
         * stays empty on each side.
         */
        private void updateTextureViewSizeCenter() {
            if((mVideoWidth == 0 || mVideoHeight == 0) && mediaPlayer != null) {
                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeight = mediaPlayer.getVideoHeight();
            }
            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
            if(sx >= sy) {
                matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            } else {
                matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            }

            mSurfaceView.setTransform(matrix);
            videoView.postInvalidate();
        }

    }

}
