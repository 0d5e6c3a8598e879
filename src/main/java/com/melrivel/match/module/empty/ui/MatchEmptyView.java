/*
 * A full-screen panel shown when matching turns up no partner. It holds a back button, a failure
 * panel and a vertical list built from MatchEmptyTypeBean rows. The host drives it: showEmptyTitle
 * or showEmptyContent resets the list to one header row. refreshEmptyRoomList then appends a room
 * row or, when there are no rooms, asks the listener for activity data, whose reply arrives
 * through refreshEmptyActivityList. Clicks on rooms, users, the back button and the error retry
 * are forwarded to the MatchEmptyViewLisenter after a null check, and matchState records whether
 * the failed or normal state was last set.
 */
package com.melrivel.match.module.empty.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.empty.adapter.MatchEmptyAdapter;
import com.melrivel.match.module.empty.bean.MatchEmptyTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MatchEmptyView extends RelativeLayout implements View.OnClickListener, MatchEmptyAdapter.MatchEmptyAdapterLisenter {

    private Context mContext;
    public static final String MATCH_EMPTY_NONE = "MATCH_EMPTY_NONE";
    public static final String MATCH_EMPTY_FAIEL = "MATCH_EMPTY_FAIEL";
    private String matchState = MATCH_EMPTY_NONE;
    private RelativeLayout rootView;
    private RelativeLayout backBtn;
    private TextView emtpyTitleView;
    private RelativeLayout failedView;
    private TextView emptyTextView;
    private RecyclerView mRecyclerView;
    private ImageView bgImageView;
    /**
     * Handed to the adapter at construction and cleared before each new header row is added.
     */
    private List<MatchEmptyTypeBean> emptyTypeBeanList = new ArrayList<>();
    private MatchEmptyViewLisenter iMatchEmptyViewLisenter;
    private MatchEmptyAdapter mMatchEmptyAdapter;
    private EmptyDefaultView errorView;

    public MatchEmptyView(Context context, MatchEmptyViewLisenter matchEmptyViewLisenter, CallEnums.CallModeType callModeType) {
        super(context);
        mContext = context;
        iMatchEmptyViewLisenter = matchEmptyViewLisenter;
        LayoutInflater.from(context).inflate(R.layout.match_empty_layout,this);
        rootView = (RelativeLayout) findViewById(R.id.match_empty_root_view);
        backBtn = (RelativeLayout) findViewById(R.id.match_empty_back_btn);
        emtpyTitleView = (TextView) findViewById(R.id.match_empty_title);
        failedView = (RelativeLayout) findViewById(R.id.match_empty_faied_view);
        emptyTextView = (TextView) findViewById(R.id.match_empty_text_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.match_emtpty_recycler);
        bgImageView = (ImageView) findViewById(R.id.match_empty_bg_image_view);
        // A click listener that does nothing makes the panel clickable, so it consumes taps
        // instead of letting them reach views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backBtn.setOnClickListener(this);
        mMatchEmptyAdapter = new MatchEmptyAdapter(context, emptyTypeBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMatchEmptyAdapter);
        mMatchEmptyAdapter.setmMatchEmptyAdapterLisenter(this);
        // Only audio mode makes the background image visible here; otherwise its visibility is
        // whatever the layout sets.
        if(callModeType == CallEnums.CallModeType.AUDIO_MODE){
            bgImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * true shows the failure panel and hides the list. false restores the list and asks the
     * listener to fetch match data again.
     */
    public void onChangeState(boolean isShow){
        if(isShow){
            matchState = MATCH_EMPTY_FAIEL;
            failedView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        }else{
            matchState = MATCH_EMPTY_NONE;
            failedView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onFetchMatchListData();
            }
        }
    }

    /**
     * Enters the error state: hides the back button, failure panel, background image and list,
     * sets the transparent background, and shows an EmptyDefaultView. That view is created once
     * and reused.
     */
    public void matchListFailed(){
        matchState = MATCH_EMPTY_FAIEL;
        failedView.setVisibility(GONE);
        backBtn.setVisibility(GONE);
        rootView.setBackgroundResource(R.drawable.trancent_color_bg);
        bgImageView.setVisibility(GONE);
        if(errorView == null){
            errorView = new EmptyDefaultView(mContext);
            LayoutParams rlParams = new LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            errorView.setLayoutParams(rlParams);
            // Retry taps go to onClickError, and the listener is checked at tap time rather than
            // when the view is created.
            errorView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    if(MatchEmptyView.this.iMatchEmptyViewLisenter != null){
                        iMatchEmptyViewLisenter.onClickError();
                    }
                }
            });
        }
        // Detaching first is needed because adding a view that already has a parent throws, which
        // would happen on a second failure.
        if(errorView.getParent() != null){
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        rootView.addView(errorView);
        errorView.showError(1);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Leaves the error state for the active-user mode. It sets adapter view type 1, hides the back
     * button and background image, shows the list and requests match data. It also removes the
     * error view if it is attached.
     */
    public void fetchActiveUserList(){
        mMatchEmptyAdapter.setViewType(1);
        backBtn.setVisibility(GONE);
        rootView.setBackgroundResource(R.drawable.trancent_color_bg);
        bgImageView.setVisibility(GONE);
        matchState = MATCH_EMPTY_NONE;
        failedView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onFetchMatchListData();
        }
        if(errorView !=null && errorView.getParent() != null){
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
    }

    /**
     * Clears the rows, sets the title text and adds a header row carrying the picture and name.
     * Call it before the list refreshes so room or user rows follow the header.
     */
    public void showEmptyTitle(String matchTitle, String girlImageHead, String girlName){
        emptyTypeBeanList.clear();
        emtpyTitleView.setText(matchTitle);
        MatchEmptyTypeBean emptyTypeBean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_HEADER);
        emptyTypeBean.setGirlImageHead(girlImageHead);
        emptyTypeBean.setGirlName(girlName);
        mMatchEmptyAdapter.addData(emptyTypeBean);
    }

    /**
     * Same reset as showEmptyTitle, but the header row carries no picture or name, and the title
     * text is left as it was.
     */
    public void showEmptyContent(){
        emptyTypeBeanList.clear();
        MatchEmptyTypeBean emptyTypeBean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_HEADER);
        mMatchEmptyAdapter.addData(emptyTypeBean);
    }

    public void showEmptyMsg(String msg){
        emptyTextView.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_empty_back_btn){
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onEmptyBack();
            }
        }
    }

    @Override
    public void onClickRoom(MatchRoomInfo matchRoomInfo) {
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onRefreshNewRoom(matchRoomInfo);
        }
    }

    @Override
    public void onClickHomeListInfo(UserListDataBean listBean) {
        if(iMatchEmptyViewLisenter != null){
            iMatchEmptyViewLisenter.onClickUserInfo(listBean);
        }
    }

    /**
     * A non-empty room list becomes one LAYOUT_MATCH_LIST row. A null or empty one triggers
     * onFetchActivityListData instead, so the activity list is the fallback.
     */
    public void refreshEmptyRoomList(List<MatchRoomInfo>roomInfoList){
        if(roomInfoList != null && roomInfoList.size() > 0){
            MatchEmptyTypeBean emptyTypeBean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_MATCH_LIST);
            emptyTypeBean.setRoomInfoList(roomInfoList);
            mMatchEmptyAdapter.addData(emptyTypeBean);
        }else{
            if(iMatchEmptyViewLisenter != null){
                iMatchEmptyViewLisenter.onFetchActivityListData();
            }
        }
    }

    /**
     * Appends the activity row whatever the list holds, including an empty one, so the header is
     * then followed by an activity row.
     */
    public void refreshEmptyActivityList(List<UserListDataBean> listBeanList) {
        MatchEmptyTypeBean emptyTypeBean = new MatchEmptyTypeBean(MatchEmptyTypeBean.LAYOUT_ACTIVITY_LIST);
        emptyTypeBean.setListBeanList(listBeanList);
        mMatchEmptyAdapter.addData(emptyTypeBean);
    }

    /**
     * Host callbacks: the back button, room and user taps, requests to fetch match or activity
     * data, and the error retry.
     */
    public interface MatchEmptyViewLisenter{

         void onEmptyBack();

         void onRefreshNewRoom(MatchRoomInfo matchRoomInfo);

         void onFetchMatchListData();

         void onClickUserInfo(UserListDataBean listDataBean);

         void onFetchActivityListData();

         void onClickError();
    }
}
