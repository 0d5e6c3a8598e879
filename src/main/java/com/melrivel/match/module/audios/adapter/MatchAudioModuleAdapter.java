/*
 * Renders two outer rows, type 1000 for voice and type 1001 for normal, each holding a nested
 * horizontal RecyclerView. Both nested adapters are built once in the constructor from lists the
 * data source returns at that time, and the refresh methods only notify them without handing over
 * new lists, except for the animation list. Clicks from either nested adapter go through this
 * class to the module-level listener. The voice row shows a center line only while the voice list
 * is non-empty.
 */
package com.melrivel.match.module.audios.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.baselibrary.recycleradapter.BaseMultiItemQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.match.R;
import com.melrivel.match.module.audios.bean.MatchAudioTypeListBean;

import java.util.List;

public class MatchAudioModuleAdapter extends BaseMultiItemQuickAdapter<MatchAudioTypeListBean, BaseViewHolder> implements MatchAudioItemAdapter.MatchAudioItemAdapterClickLisenter {
    private RecyclerView wheatListView;
    private RecyclerView normalListView;
    private MatchAudioItemAdapter mMatchWheatAdapter;
    private MatchAudioItemAdapter mMatchNormalAdapter;
    private MatchAudioModuleAdapterDataSource iDataSource;
    private MatchAudioModuleAdapterClickLisenter iMatchAudioModuleAdapterClickLisenter;
    private String roomId;
    /**
     * Size of the voice list at the last refreshVoiceListView, used to spot the change between
     * empty and non-empty.
     */
    private int oldVoiceSize = 0;

    /**
     * Forwards the id to both nested adapters so cells bound afterwards use it.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (mMatchWheatAdapter != null) {
            mMatchWheatAdapter.setRoomId(roomId);
        }
        if (mMatchNormalAdapter != null) {
            mMatchNormalAdapter.setRoomId(roomId);
        }
    }

    public void setMatchAudioModuleAdapterClickLisenter(MatchAudioModuleAdapterClickLisenter iMatchAudioModuleAdapterClickLisenter) {
        this.iMatchAudioModuleAdapterClickLisenter = iMatchAudioModuleAdapterClickLisenter;
    }

    public MatchAudioModuleAdapter(List<MatchAudioTypeListBean> data, MatchAudioModuleAdapterDataSource iDataSource) {
        super(data);
        this.iDataSource = iDataSource;
        // Layout per bean type: 1000 is the voice row and 1001 is the normal row.
        addItemType(1000, R.layout.item_audio_wheat);
        addItemType(1001, R.layout.item_audio_narmal);

        // Voice cells use viewType 1 with the mute list; normal cells use viewType 0, so they hide
        // voice controls and never read a mute list.
        mMatchWheatAdapter = new MatchAudioItemAdapter(R.layout.item_match_audio_user, iDataSource.getVoiceUserList());
        mMatchWheatAdapter.setViewType(1);
        mMatchWheatAdapter.setMuteList(iDataSource.getMuteUserList());
        mMatchWheatAdapter.setMatchAudioItemAdapterClickLisenter(this);

        mMatchNormalAdapter = new MatchAudioItemAdapter(R.layout.item_match_audio_user, iDataSource.getNormalUserList());
        mMatchNormalAdapter.setViewType(0);
        mMatchNormalAdapter.setMatchAudioItemAdapterClickLisenter(this);

        if (roomId != null) {
            mMatchWheatAdapter.setRoomId(roomId);
            mMatchNormalAdapter.setRoomId(roomId);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MatchAudioTypeListBean item) {
        // Any type other than 1000 is treated as the normal row.
        if (item.getItemType() == 1000) {
            wheatListView = (RecyclerView) helper.getView(R.id.match_wheat_recycler);
            View lineView = helper.getView(R.id.match_audio_center_line);
            // The layout manager and nested adapter are attached only the first time a row view is
            // bound, so rebinding after notifyDataSetChanged leaves the nested list in place.
            if (wheatListView.getAdapter() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                wheatListView.setLayoutManager(manager);
                wheatListView.setAdapter(mMatchWheatAdapter);
            }
            // Re-evaluated on each bind, which is why refreshVoiceListView rebinds the outer rows
            // when the voice list crosses between empty and non-empty.
            if (iDataSource.getVoiceUserList().size() > 0) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        } else {
            normalListView = (RecyclerView) helper.getView(R.id.match_normal_recycler);
            if (normalListView.getAdapter() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                normalListView.setLayoutManager(manager);
                normalListView.setAdapter(mMatchNormalAdapter);
            }
        }
    }

    /**
     * The outer rows are rebound only when the voice list goes from 0 to non-empty, or from
     * non-empty to 0. This is what toggles the center line.
     */
    public void refreshVoiceListView() {
        if (oldVoiceSize == 0 && iDataSource.getVoiceUserList().size() > 0) {
            notifyDataSetChanged();
        }
        if (oldVoiceSize > 0 && iDataSource.getVoiceUserList().size() == 0) {
            notifyDataSetChanged();
        }
        // The nested voice cells always refresh. Example: sizes 0→2 rebind both the outer rows and
        // the cells, while 2→3 rebinds only the cells.
        mMatchWheatAdapter.notifyDataSetChanged();
        // Recorded after notifying, so the next call compares against this size.
        oldVoiceSize = iDataSource.getVoiceUserList().size();
    }

    public void refreshNomalListView() {
        mMatchNormalAdapter.notifyDataSetChanged();
    }

    public void refreshMuteListView() {
        // Mute state is read when voice cells bind, so rebinding them is enough; normal cells
        // ignore mute.
        mMatchWheatAdapter.notifyDataSetChanged();
    }

    public void refreshAnimationListView() {
        // The voice, normal and mute lists were handed to the nested adapters once, but this list
        // is fetched again on every call.
        mMatchWheatAdapter.refeshAnimationList(iDataSource.getAnmitaionUserList());
    }

    @Override
    public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster) {
        if (iMatchAudioModuleAdapterClickLisenter != null) {
            iMatchAudioModuleAdapterClickLisenter.onClickVoice(agroaUserId, userName, userHead, isMaster);
        }
    }

    @Override
    public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster) {
        if (iMatchAudioModuleAdapterClickLisenter != null) {
            iMatchAudioModuleAdapterClickLisenter.onClickBg(agroaUserId, userName, userHead, isMaster);
        }
    }

    /**
     * MatchAudiosModule implements this; the constructor calls the voice, normal and mute getters,
     * so they must work by then.
     */
    public interface MatchAudioModuleAdapterDataSource {
        public List<String> getVoiceUserList();

        public List<String> getNormalUserList();

        public List<String> getMuteUserList();

        public List<String> getAnmitaionUserList();
    }

    /**
     * The host of MatchAudiosModule receives onClickBg as onClickUserHead.
     */
    public interface MatchAudioModuleAdapterClickLisenter {
        public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster);

        public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster);
    }
}
