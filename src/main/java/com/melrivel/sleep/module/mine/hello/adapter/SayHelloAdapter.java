/*
 * Each bind reads the greeting's text, image URL and voice URL; the image and voice views hide
 * when their URL is empty. Play state is not stored per row: refreshState keeps a single playing
 * id and rebinds all rows, so at most one row shows the stop icon. A voice tap asks the listener
 * to stop or to play according to that icon. The delete button follows setShowDelete from the next
 * bind on.
 */
package com.melrivel.sleep.module.mine.hello.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * Greetings of a say-hello tab: each row shows its text, its picture (tap: full size) and its voice
 * (tap: play or stop), a button that sends it and, unless switched off, one that deletes it. The tab
 * tells which greeting's voice is playing through refreshState.
 */
public class SayHelloAdapter extends BaseQuickAdapter<SayHelloNewBean.Data, BaseViewHolder> {
    private SayHelloAdapterLisenter mSayHelloAdapterLisenter;
    /**
     * Read only at bind time, and setShowDelete does not rebind, so set it before the rows are
     * shown.
     */
    private boolean showDelete = true;
    /** id of the greeting whose voice is playing, "" when none */
    private String playingId = "";

    public SayHelloAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
        super(layoutResId, data);
    }

    public void setmSayHelloAdapterLisenter(SayHelloAdapterLisenter lisenter) {
        this.mSayHelloAdapterLisenter = lisenter;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void refreshState(String id, boolean isPlaying) {
        // Stopping clears the id whatever id is passed; for example, refreshState("7", false)
        // leaves no row playing.
        playingId = isPlaying ? id : "";
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final SayHelloNewBean.Data item) {
        helper.setText(R.id.tv_say_content, item.getContent());

        ImageView image = helper.getView(R.id.iv_say_image);
        // Views are reused, so visibility is set both ways on every bind.
        image.setVisibility(TextUtils.isEmpty(item.getImg_url()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getImg_url())) {
            // Zero is passed for both the loading and the error placeholder.
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImg_url(), image, 0, 0);
        }
        // The listener is attached even when the image is hidden; a view that is GONE receives no
        // taps.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSayHelloAdapterLisenter != null) {
                    mSayHelloAdapterLisenter.onGotoBigImage(item.getImg_url());
                }
            }
        });

        // The id is compared as text, so id 7 matches playingId "7".
        final boolean playing = String.valueOf(item.getId()).equals(playingId);
        ImageView voice = helper.getView(R.id.iv_say_voice);
        voice.setVisibility(TextUtils.isEmpty(item.getVideo_url()) ? View.GONE : View.VISIBLE);
        voice.setImageResource(playing ? R.mipmap.icon_record_stop : R.mipmap.icon_record_play);
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSayHelloAdapterLisenter == null) {
                    return;
                }
                // playing is captured at bind time. It stays current because refreshState rebinds
                // every row whenever the state changes.
                if (playing) {
                    mSayHelloAdapterLisenter.onListPlayStop(item.getVideo_url());
                } else {
                    mSayHelloAdapterLisenter.onPlayRecord(item.getVideo_url());
                }
            }
        });

        helper.getView(R.id.tv_say_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSayHelloAdapterLisenter != null) {
                    // Sending hands over the whole greeting, not just its id.
                    mSayHelloAdapterLisenter.onGotoAudit(item);
                }
            }
        });
        View delete = helper.getView(R.id.tv_say_del);
        // Visibility follows the flag on each bind, and the click listener is attached either way.
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSayHelloAdapterLisenter != null) {
                    mSayHelloAdapterLisenter.onSayDel(item);
                }
            }
        });
    }

    public interface SayHelloAdapterLisenter {
        void onGotoAudit(SayHelloNewBean.Data item);

        void onPlayRecord(String loadUrl);

        void onListPlayStop(String loadUrl);

        void onGotoBigImage(String loadUrl);

        void onSayDel(SayHelloNewBean.Data item);
    }
}
