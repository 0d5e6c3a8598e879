/*
 * Connects MineAudioActivity to its layout. It looks up three views under a root view (the
 * window's decor view by default) and stores them in the activity's fields. Taps on the content
 * text and the change button are routed to the activity's onClick through debouncing listeners.
 * unbind reverses this and may run only once.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.widget.record.MineInfoRecordView;

public class MineAudioActivity_ViewBinding implements Unbinder{

    private MineAudioActivity target;

    private View contentView;

    private View changeBtnView;

    public MineAudioActivity_ViewBinding(MineAudioActivity target) {
        // Uses the whole window as the search root.
        this(target,target.getWindow().getDecorView());
    }

    public MineAudioActivity_ViewBinding(final MineAudioActivity target,View mView) {
        this.target = target;
        View view = Utils.findRequiredView(mView,R.id.ma_content_view,"field 'mContentView' and method 'onClick'");
        target.mContentView = Utils.castView(view,R.id.ma_content_view,"field 'mContentView'",TextView.class);
        contentView = view;
        // The debouncing listener ignores rapid repeat taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecordView = Utils.findRequiredViewAsType(mView,R.id.ma_record_view,"field 'mRecordView'",MineInfoRecordView.class);

        View view1 = Utils.findRequiredView(mView,R.id.ma_change_btn,"field 'mChangeBtn' and method 'onClick'");
        target.mChangeBtn = Utils.castView(view1,R.id.ma_change_btn,"field 'mChangeBtn'",LinearLayout.class);
        changeBtnView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        MineAudioActivity mTarget = target;
        if(mTarget == null){
            // A second unbind fails because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        mTarget.mContentView = null;
        mTarget.mRecordView = null;
        mTarget.mChangeBtn = null;

        contentView.setOnClickListener(null);
        contentView = null;


        changeBtnView.setOnClickListener(null);
        changeBtnView = null;


    }
}
