/*
 * Builds a match room's audio strip: a master slot plus a horizontal list of two rows, voice users
 * and then normal users, placed below a given view using RelativeLayout parameters. The host
 * supplies user ids through setiDataSource and receives clicks through setMatchAudiosModule, and
 * this class relays both ways between the host, MatchAudioModuleAdapter and the master
 * MatchAudioItemView. initUI must run before the refresh and master methods, because they use the
 * adapter and master view it creates. Recycling also clears the shared fire counts in
 * MatchAudiosFireData.
 */
package com.melrivel.match.module.audios;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.audios.adapter.MatchAudioModuleAdapter;
import com.melrivel.match.module.audios.bean.MatchAudioTypeListBean;
import com.melrivel.match.module.audios.ui.MatchAudioItemView;
import com.melrivel.match.module.base.MatchBaseModule;

import java.util.ArrayList;
import java.util.List;

public class MatchAudiosModule extends MatchBaseModule implements MatchAudioModuleAdapter.MatchAudioModuleAdapterDataSource, MatchAudioModuleAdapter.MatchAudioModuleAdapterClickLisenter {
    /**
     * Holds the two row beans added in initUI, and the outer adapter renders one row per bean.
     */
    private List<MatchAudioTypeListBean> matchAudioTypeListBeanList = new ArrayList<>();
    private MatchAudioModuleAdapter mMatchAudioModuleAdapter;
    private RecyclerView mRecyclerView;
    private IMatchAudiosDataSource iDataSource;
    private IMatchAudiosModule iMatchAudiosModule;
    private MatchAudioItemView masterItemView;
    /**
     * Kept so it can reach the adapter if initUI runs after setRoomId, and the master view on each
     * refreshMasterData.
     */
    private String roomId;

    public MatchAudiosModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(context, rootView, callModeType);
    }

    /**
     * Can be called before or after initUI: if the adapter already exists it gets the id now,
     * otherwise initUI passes it on.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (mMatchAudioModuleAdapter != null) {
            mMatchAudioModuleAdapter.setRoomId(roomId);
        }
    }

    public void setMatchAudiosModule(IMatchAudiosModule iMatchAudiosModule) {
        this.iMatchAudiosModule = iMatchAudiosModule;
    }

    /**
     * Set this before initUI, because the adapter constructor fetches the voice, mute and normal
     * lists from this module only once.
     */
    public void setiDataSource(IMatchAudiosDataSource iDataSource) {
        this.iDataSource = iDataSource;
    }

    /**
     * Id of the strip's root view, which initUI adds to rootView().
     */
    public int getId() {
        return R.id.match_audios_list_root_view;
    }

    /**
     * belowId is the sibling view the strip sits under, with a 20dp top margin.
     */
    public void initUI(int belowId) {
        // Inflated without attaching, so the LinearLayout found inside it can get its own
        // RelativeLayout params before being added to rootView().
        View audioView = LayoutInflater.from(context()).inflate(R.layout.match_audios_layout, rootView(), false);
        LinearLayout aRootView = (LinearLayout) audioView.findViewById(R.id.match_audios_list_root_view);
        RelativeLayout.LayoutParams audiosLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        audiosLayoutParams.addRule(RelativeLayout.BELOW, belowId);
        audiosLayoutParams.topMargin = ScreenUtils.dip2px(context(), 20);
        aRootView.setLayoutParams(audiosLayoutParams);
        rootView().addView(aRootView);

        masterItemView = (MatchAudioItemView) audioView.findViewById(R.id.match_audio_master_view);
        // Master-slot clicks skip the adapter and go straight to the host; a background click
        // becomes onClickUserHead.
        masterItemView.setMatchAudioItemViewClickLisenter(new MatchAudioItemView.MatchAudioItemViewClickLisenter() {
            @Override
            public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster) {
                if (iMatchAudiosModule != null) {
                    iMatchAudiosModule.onClickVoice(agroaUserId, userName, userHead, isMaster);
                }
            }

            @Override
            public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster) {
                if (iMatchAudiosModule != null) {
                    iMatchAudiosModule.onClickUserHead(agroaUserId, userName, userHead, isMaster);
                }
            }
        });

        mRecyclerView = (RecyclerView) audioView.findViewById(R.id.match_audio_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(context());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // Position 0 gets an 8dp left inset and position 1 an 8dp right inset, padding the outer
        // edges of the two side-by-side rows. Any other position, including -1 for a view without
        // an adapter position, gets none.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(), 8);
                    outRect.right = 0;
                } else if (pos == 1) {
                    outRect.left = 0;
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(), 8);
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        });
        // 1000 selects the voice row layout and 1001 the normal row layout in
        // MatchAudioModuleAdapter, and this order puts the voice row first.
        matchAudioTypeListBeanList.add(new MatchAudioTypeListBean(1000));
        matchAudioTypeListBeanList.add(new MatchAudioTypeListBean(1001));

        // Passing this as the data source means the adapter reads every list through the
        // null-checked getters below.
        mMatchAudioModuleAdapter = new MatchAudioModuleAdapter(matchAudioTypeListBeanList, this);
        mMatchAudioModuleAdapter.setMatchAudioModuleAdapterClickLisenter(this);
        if (roomId != null) {
            mMatchAudioModuleAdapter.setRoomId(roomId);
        }
        mRecyclerView.setAdapter(mMatchAudioModuleAdapter);
    }

    public void refreshMasterData(String masterId, String name, String head) {
        // The room id is pushed to the master view on every refresh, so a later setRoomId takes
        // effect here.
        masterItemView.setRoomId(roomId);
        masterItemView.makeMasterViewState(masterId, name, head);
    }

    public void refreshMasterFire(String masterId) {
        masterItemView.refreshFireNum(masterId);
    }

    public void showMasterDefault() {
        // Besides resetting the master slot, this clears its mute indicator.
        masterItemView.makeMaterDefaultState();
        refreshMasterMoueState(false);
    }

    public void refreshVoiceListView() {
        mMatchAudioModuleAdapter.refreshVoiceListView();
    }

    public void refreshNomalListView() {
        mMatchAudioModuleAdapter.refreshNomalListView();
    }

    public void refreshMuteListView() {
        mMatchAudioModuleAdapter.refreshMuteListView();
    }

    public void refreshAnimationListView() {
        mMatchAudioModuleAdapter.refreshAnimationListView();
    }

    public void startMasterAnimation(String masterId) {
        masterItemView.startAnimation(masterId);
    }

    public void refreshMasterMoueState(boolean isMute) {
        masterItemView.setMute(isMute);
    }

    @Override
    public List<String> getVoiceUserList() {
        // Each getter returns a new empty list instead of null when no data source is set.
        return iDataSource != null ? iDataSource.getVoiceUserList() : new ArrayList<>();
    }

    @Override
    public List<String> getNormalUserList() {
        return iDataSource != null ? iDataSource.getNormalUserList() : new ArrayList<>();
    }

    @Override
    public List<String> getMuteUserList() {
        return iDataSource != null ? iDataSource.getMuteUserList() : new ArrayList<>();
    }

    @Override
    public List<String> getAnmitaionUserList() {
        return iDataSource != null ? iDataSource.getAnmitaionUserList() : new ArrayList<>();
    }

    @Override
    public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster) {
        if (iMatchAudiosModule != null) {
            iMatchAudiosModule.onClickVoice(agroaUserId, userName, userHead, isMaster);
        }
    }

    @Override
    public void onClickBg(String agroaUserId, String userName, String userHead, boolean isMaster) {
        if (iMatchAudiosModule != null) {
            iMatchAudiosModule.onClickUserHead(agroaUserId, userName, userHead, isMaster);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Clears the process-wide fire counts, so counts recorded while this module lived are gone
        // for any later reader.
        MatchAudiosFireData.getInstance().clear();
    }
}
