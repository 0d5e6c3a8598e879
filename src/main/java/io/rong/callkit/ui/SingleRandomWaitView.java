/*
 * Shows the random-match waiting screen and forwards taps on its cancel button to a
 * SingleCallLisener through singleRandomCancel. The listener is optional and set after
 * construction. Until setOnSingleLisener is called, cancel taps are dropped silently.
 */
package io.rong.callkit.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import io.rong.callkit.R;

public class SingleRandomWaitView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout randomView;
    private Button randonCancelButton;
    private SingleCallLisener mSingleCallLisener;

    public SingleRandomWaitView(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.single_random_wait_layout, this);
        randomView = findViewById(R.id.random_view);
        randonCancelButton = findViewById(R.id.random_cancel_button);
        // This view is its own click handler, so onClick has to filter by id.
        randonCancelButton.setOnClickListener(this);
    }


    /**
     * Passing null detaches the listener, and later cancel taps then do nothing.
     */
    public void setOnSingleLisener(SingleCallLisener singleLisener) {
        this.mSingleCallLisener = singleLisener;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is registered, but the id check keeps any other view wired here
        // later from triggering a cancel.
        if (view.getId() == R.id.random_cancel_button) {
            if (mSingleCallLisener != null) {
                mSingleCallLisener.singleRandomCancel();
            }
        }
    }
}
