/*
 * Builds its own layout in code, a time label above a row of reset, main and commit buttons, and
 * drives them from one integer state. Each click goes through onClick, which calls the listener
 * for the current state and then moves on through setState. setState is the one place that
 * relabels the main button and shows or hides reset and commit. The screen supplies the time text
 * through updateTime and the permission result through updatePermission; the listener does the
 * actual recording and playback.
 */
package com.melrivel.sleep.module.mine.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The voice-intro recorder: the time, one button that records, finishes, plays and pauses in
 * turn, and reset and commit for a finished recording. States: 0 nothing recorded, 1 recording,
 * 2 recorded, 3 playing.
 */
public class MineInfoRecordView extends LinearLayout implements View.OnClickListener {

    private final TextView mTimeView;
    private final TextView mMainBtn;
    private final TextView mResetBtn;
    private final TextView mCommitBtn;

    private IMineInfoRecordViewListener mListener;

    private boolean hasPermission;

    private int state;

    public MineInfoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTimeView = button("00:00");
        // Removes the click listener that the button helper attached, so taps on the time label
        // reach nothing.
        mTimeView.setOnClickListener(null);
        addView(mTimeView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mResetBtn = button("重录");
        mMainBtn = button("");
        mCommitBtn = button("提交");
        row.addView(mResetBtn);
        row.addView(mMainBtn);
        row.addView(mCommitBtn);
        addView(row);
        // Starts in state 0: the main button shows the record label, and reset and commit are
        // hidden.
        setState(0);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        // 12 dp converted to pixels; for example, 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        return view;
    }

    public void setIMineInfoRecordViewListener(IMineInfoRecordViewListener listener) {
        mListener = listener;
    }

    public void updateTime(String time) {
        mTimeView.setText(time);
    }

    /**
     * Must be true before the first record click. Otherwise the main button only asks the listener
     * to check permission, and the state stays 0.
     */
    public void updatePermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setState(int state) {
        this.state = state;
        mMainBtn.setText(state == 0 ? "录制" : state == 1 ? "完成" : state == 2 ? "播放" : "暂停");
        // INVISIBLE rather than GONE keeps the row's width, so the main button does not shift
        // between states.
        mResetBtn.setVisibility(state == 0 ? INVISIBLE : VISIBLE);
        // Commit appears only once something has been recorded, that is, in states 2 and 3.
        mCommitBtn.setVisibility(state >= 2 ? VISIBLE : INVISIBLE);
    }

    /** Stops a running playback (the screen leaves the foreground). */
    public void onForceStopPlay() {
        // Only state 3 has playback to stop; in any other state this does nothing.
        if (state == 3) {
            mListener.onClickPause();
            setState(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mMainBtn) {
            if (state == 0) {
                if (!hasPermission) {
                    mListener.onCheckPermission();
                    return;
                }
                mListener.onClickRecord();
                setState(1);
            } else if (state == 1) {
                mListener.onRecordFinish(true);
                setState(2);
            } else if (state == 2) {
                mListener.onClickPlay();
                setState(3);
            } else {
                mListener.onClickPause();
                setState(2);
            }
        } else if (v == mResetBtn) {
            // While recording this drops the recording; after it, it clears the finished one.
            if (state == 1) {
                mListener.onRecordFinish(false);
            } else {
                onForceStopPlay();
                mListener.onClickReset();
            }
            // Both reset paths end in state 0 with the time cleared.
            updateTime("00:00");
            setState(0);
        } else if (v == mCommitBtn) {
            // A commit during playback first pauses it and returns to state 2.
            onForceStopPlay();
            mListener.onClickCommit();
        }
    }
}
