/*
 * Wait screen for a random match: it inflates its layout, plays an animated GIF from a resource
 * and forwards cancel-button taps to a registered SingleRandomListener. The GIF starts in the
 * constructor and runs until releaseGif recycles it, so owners should call releaseGif when they
 * discard the view.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melrivel.callkit.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SingleRandomWaitView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout randomView;
    private Button randonCancelButton;
    private SingleRandomListener mSingleRandomListener;
    private GifImageView gifView;
    private GifDrawable gifFromResource;

    public SingleRandomWaitView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.single_random_wait_layout , this);
        gifView = (GifImageView) findViewById(R.id.wait_git_view);
        // GifDrawable reads and decodes the resource here; a failure is only printed and leaves
        // the field null.
        try {
            gifFromResource = new GifDrawable(context.getResources(), R.mipmap.waiting);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gifView.setImageDrawable(gifFromResource);
        gifFromResource.start();
        randomView = (RelativeLayout) findViewById(R.id.random_view);
        randonCancelButton = (Button) findViewById(R.id.random_cancel_button);
        randonCancelButton.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; passing null stops cancel taps from being forwarded.
     */
    public void setOnSingleRandomListener(SingleRandomListener singleRandomListener){
        this.mSingleRandomListener = singleRandomListener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this view, and taps are dropped when no
        // listener is set.
        if (v.getId() == R.id.random_cancel_button) {
            if(mSingleRandomListener != null){
                mSingleRandomListener.singleRandomCancel();
            }
        }
    }

    public void releaseGif(){
        // Recycling frees the decoded GIF frames, so the drawable cannot be shown again
        // afterwards.
        if(gifFromResource != null){
            gifFromResource.recycle();
        }
    }
}
