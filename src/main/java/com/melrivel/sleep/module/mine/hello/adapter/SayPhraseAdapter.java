package com.melrivel.sleep.module.mine.hello.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * The user's voice greetings on the quick-greeting page: each row plays or stops its voice
 * (video_url) and offers deleting it. The page tells which voice is playing through refreshState.
 */
public class SayPhraseAdapter extends BaseQuickAdapter<SayHelloNewBean.Data, BaseViewHolder> {
    private SayPhraseAdapterListener listener;
    /** the voice playing now, "" when none */
    private String playingUrl = "";

    public SayPhraseAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
        super(layoutResId, data);
    }

    public void setSayPhraseAdapterListener(SayPhraseAdapterListener listener) {
        this.listener = listener;
    }

    /** Marks the row of this voice as playing or not, and redraws the list. */
    public void refreshState(String audioUrl, boolean isPlaying) {
        playingUrl = isPlaying ? audioUrl : "";
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final SayHelloNewBean.Data item) {
        final boolean playing = item.getVideo_url() != null && item.getVideo_url().equals(playingUrl);
        ImageView play = helper.getView(R.id.iv_phrase_play);
        play.setImageResource(playing ? R.mipmap.icon_record_stop : R.mipmap.icon_record_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (playing) {
                    listener.onListPlayStop(item.getVideo_url());
                } else {
                    listener.onPlayRecord(item.getVideo_url());
                }
            }
        });
        helper.getView(R.id.tv_phrase_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSayDel(item);
                }
            }
        });
    }

    public interface SayPhraseAdapterListener {
        void onPlayRecord(String audioUrl);

        void onListPlayStop(String audioUrl);

        void onSayDel(SayHelloNewBean.Data data);
    }
}
