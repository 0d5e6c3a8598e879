/*
 * Shows a three-button selector for video, exclusive and audio room types, and reports the chosen
 * type as an index to one listener. A user tap runs onClick, and a programmatic choice runs
 * setCurrent. Both paths restyle the buttons so that only the chosen one has the highlight text
 * colour and solid background, then call onSelected. The two paths number positions differently:
 * taps report the button's index directly, while setCurrent takes a zero-based position and
 * converts it to the same 1–3 indices.
 */
package com.melrivel.match.matchlist.ui.create;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.melrivel.match.R;

public class MatchCreatSelView extends LinearLayout implements View.OnClickListener {

    private TextView videoBtn;
    private TextView audioBtn;
    private TextView exclusiveBtn;

    /**
     * Optional. Every callback is skipped while it is null, so a selection made before the
     * listener is set only changes styling.
     */
    private MatchCreatSelViewLisenter iMatchCreatSelViewLisenter;

    public void setMatchCreatSelViewLisenter(MatchCreatSelViewLisenter iMatchCreatSelViewLisenter){
        this.iMatchCreatSelViewLisenter = iMatchCreatSelViewLisenter;
    }

    public MatchCreatSelView(Context context) {
        super(context);
        // The layout is inflated into this view itself, so the three buttons are its children and
        // can be found in initUI.
        LayoutInflater.from(context).inflate(R.layout.match_creat_sel_layout,this);
        initUI();
    }

    public MatchCreatSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_creat_sel_layout,this);
        initUI();
    }

    /**
     * Runs from both constructors after inflation. The buttons must exist in
     * match_creat_sel_layout, or the listener calls that follow would fail.
     */
    private void initUI(){
        videoBtn = findViewById(R.id.match_video_btn);
        audioBtn = findViewById(R.id.match_audio_btn);
        exclusiveBtn = findViewById(R.id.match_exclusive_btn);

        videoBtn.setOnClickListener(this);
        exclusiveBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // A repeated tap, as reported by AppCommon.isFastDoubleClick(400), changes neither styling
        // nor selection.
        if(AppCommon.isFastDoubleClick(400)){
            return;
        }

        // Each branch highlights one button and dims the other two, then reports video as 1,
        // exclusive as 2 and audio as 3. Clicks from other views are ignored.
        if(v.getId() == R.id.match_video_btn){
            videoBtn.setTextColor(Color.parseColor("#FE457C"));
            videoBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(1);
            }
        }else if(v.getId() == R.id.match_exclusive_btn){
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            exclusiveBtn.setTextColor(Color.parseColor("#FE457C"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(2);
            }

        }else if(v.getId() == R.id.match_audio_btn){
            audioBtn.setTextColor(Color.parseColor("#FE457C"));
            audioBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(3);
            }
        }
    }
    
    /**
     * Takes a zero-based position: 0 selects video and reports 1, 1 selects exclusive and reports
     * 2, and any other value, such as 2 or -1, selects audio and reports 3. It does not go through
     * the double-click check.
     */
    public void setCurrent(int type){
        if(type == 0){
            videoBtn.setTextColor(Color.parseColor("#FE457C"));
            videoBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(1);
            }
        }else if(type == 1){
            exclusiveBtn.setTextColor(Color.parseColor("#FE457C"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(2);
            }
        }else {
            audioBtn.setTextColor(Color.parseColor("#FE457C"));
            audioBtn.setBackgroundResource(R.drawable.white_color_corners_24);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apla_corners_24);
            if(iMatchCreatSelViewLisenter != null){
                iMatchCreatSelViewLisenter.onSelected(3);
            }
        }
    }

    /**
     * The index is 1 for video, 2 for exclusive or 3 for audio.
     */
    public interface MatchCreatSelViewLisenter{
        void onSelected(int index);
    }
}
