/*
 * A login background view that decodes the login_back drawable into an ImageView and moves it with
 * the translate_animator AnimatorSet. The image starts invisible. setAnimation starts the
 * animation and shows the image after 10 ms, and start and stop control later runs. onRecycle
 * frees the decoded bitmap once the view is done.
 */
package com.melrivel.sleep.module.login.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.sleep.R;

import java.io.IOException;
import java.io.InputStream;

public class LoginAnimationView extends FrameLayout {

    private Handler mHandler;
    private ImageView mImageView;
    private AnimatorSet mAnimatorSet;
    private Context mContext;
    private Bitmap bitmap = null;

    public LoginAnimationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.login_animation_layout, this);
        mContext = context;
        initUI();
    }

    public LoginAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_animation_layout, this);
        mContext = context;
        initUI();

    }

    /**
     * Created lazily on first use and bound to the calling thread's Looper, so posts from
     * setAnimation work even before the view is attached.
     */
    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * If decoding fails, the image is set from the resource id instead. The image stays invisible
     * until setAnimation runs.
     */
    private void initUI() {
        mImageView = (ImageView)findViewById(R.id.de_img_backgroud);
        bitmap = loginImage();
        if (bitmap != null){
            mImageView.setImageBitmap(bitmap);
        }else{
            mImageView.setImageResource(R.drawable.login_back);
        }
        mAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.translate_animator);
        mAnimatorSet.setTarget(mImageView);
        mImageView.setVisibility(View.INVISIBLE);
    }

    private Bitmap loginImage(){
        Bitmap loginBm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        int height = ScreenUtils.getScreenHeight(getContext());
        // On screens up to 1920 px tall, RGB_565 halves the bytes per pixel and sample size 2
        // halves each side. A 1080x1920 image then takes about 1 MB (540x960x2) instead of about
        // 8.3 MB (1080x1920x4).
        if (height <= 1920){
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 2;
        }
        InputStream is = null;
        try{
            is = getResources().openRawResource(R.drawable.login_back);
            loginBm = BitmapFactory.decodeStream(is, null, options);
            return loginBm;
        }catch (OutOfMemoryError e){
            AsyncBaseLogs.makeLog(getClass(), "IMAGE OOM:"+e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if (is != null){
                try{
                    is.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void setAnimation() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimatorSet.start();
                mImageView.setVisibility(View.VISIBLE);
            }
        }, 10L);
    }

    /**
     * Skipped while the set is running, so a running animation is not restarted from the
     * beginning.
     */
    public void startAnimation() {
        if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
            mAnimatorSet.start();
        }
    }

    public void stopAnimation() {
        if(mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * When decoding fell back to the resource, bitmap is null and nothing is recycled.
     */
    public void onRecycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
