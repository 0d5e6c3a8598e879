/*
 * Shows the hot greetings in a RecyclerView, filled by the presenter's fetchHotData, with an empty
 * view whose retry repeats that fetch. Adapter callbacks send presenter requests for sends and
 * deletes, pass audio playback to an outside OnPlayListener, and open tapped images in a
 * full-screen viewer. The presenter answers through the ISayNewHelloView methods, which replace or
 * trim the shared sayBeanList and redraw the adapter. initUiAndListener must run before any of
 * those answers, since it creates the adapter and empty view they use.
 */
package com.melrivel.sleep.module.mine.hello.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.hello.adapter.SayHelloHotAdapter;
import com.melrivel.sleep.module.mine.hello.iview.ISayNewHelloView;
import com.melrivel.sleep.module.mine.hello.presenter.SayNewHelloPresenter;

import java.util.ArrayList;
import java.util.List;

public class SayHelloHotFragment extends BaseFragment<SayNewHelloPresenter> implements ISayNewHelloView {

    /**
     * Backing list for the rows. It starts empty so the adapter can be built before the first
     * response, and each successful fetch replaces it with the response's hot list.
     */
    private List<SayHelloNewBean.Data> sayBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private SayHelloHotAdapter mSayHelloAdapter;

    // 空数据展示
    private EmptyDefaultView mEmptyView;
    /**
     * Host that receives playback and send events. It may never be set, so each use checks it for
     * null first.
     */
    private OnPlayListener listener;

    public SayHelloHotFragment() {
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_say_hello;
    }

    @Override
    public void initUiAndListener(View view) {

        recyclerView = view.findViewById(R.id.say_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The adapter is built over the still-empty list, so rows only appear once
        // onRequestListSuccess hands it fresh data. Its delete option is switched off for this
        // list.
        mSayHelloAdapter = new SayHelloHotAdapter(R.layout.item_say_layout, sayBeanList);
        mSayHelloAdapter.setShowDelete(false);
        mSayHelloAdapter.setmSayHelloAdapterLisenter(new SayHelloHotAdapter.SayHelloAdapterLisenter() {
            @Override
            public void onGotoAudit(SayHelloNewBean.Data item) {
                // Sends a greeting with the tapped item's id as the second argument and an empty
                // first one. Success comes back through onRefreshSayView.
                mPresenter.sayHi("", String.valueOf(item.getId()));
            }

            @Override
            public void onPlayRecord(String loadUrl) {
                if (null != listener)
                    listener.playAudio(loadUrl);
            }

            @Override
            public void onListPlayStop(String loadUrl) {
                // The URL is not passed on; the host is only told to stop the current item.
                if (null != listener)
                    listener.playItemStop();
            }

            @Override
            public void onGotoBigImage(String loadUrl) {
                // Wraps the single URL in a one-item list, so the viewer opens at index 0, the
                // only position.
                ArrayList<String> pics = new ArrayList<>();
                pics.add(loadUrl);
                Intent intent = new Intent(getActivity(), ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", pics);
                intent.putExtra("current_position", 0);
                startActivity(intent);
            }

            @Override
            public void onSayDel(SayHelloNewBean.Data item) {
                // Deletion is only requested after the user confirms, and cancel just closes the
                // dialog. Success returns through onDelSuccess with the same id.
                AppCommon.showNomalAlert(mContext, "提示", "是否要删除招呼？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog mCustomDialog) {
                        mCustomDialog.dismiss();
                        mPresenter.delHi(String.valueOf(item.getId()));
                    }

                    @Override
                    public void onCancel(CustomDialog mCustomDialog) {
                        mCustomDialog.dismiss();
                    }
                });
            }
        });

        // The empty view is attached before the adapter is set and before the first fetch, so a
        // response with no rows already has a view to show.
        initEmptyView();
        recyclerView.setAdapter(mSayHelloAdapter);
        mPresenter.fetchHotData();

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    // to init Empty view Layout
    private void initEmptyView() {
        // Retrying from the empty view repeats fetchHotData, the same request that
        // initUiAndListener starts.
        mEmptyView = new EmptyDefaultView(getActivity());
        mSayHelloAdapter.setEmptyView(mEmptyView);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchHotData();
            }
        });
    }

    @Override
    public void onRequestListSuccess(SayHelloNewBean sayBean) {
        // The old list is cleared, then the field is pointed at the response's hot list. From then
        // on, deletes work on the list that was just given to the adapter.
        if (null != this.sayBeanList) {
            this.sayBeanList.clear();
        }
        this.sayBeanList = sayBean.getData().getHot_list();
        // An empty result shows the empty message. A null list skips this check and goes straight
        // to the adapter.
        if (null != sayBeanList && sayBeanList.size() == 0) {
            mEmptyView.showEmpty(4, "暂无热门招呼");
        }
        mSayHelloAdapter.setNewData(sayBeanList);
    }

    @Override
    public void onRefreshSayView() {
        // After a send succeeds, the list is fetched again and the host is told, so it can update
        // its own views.
        ToastUtil.showToast("发送成功");
        mPresenter.fetchHotData();
        if (null != listener)
            listener.onRefreshSayView();
    }

    @Override
    public void onCommitSuccess() {
    }

    @Override
    public void onDelSuccess(String id) {
        // Linear search by id: for id "42", the row whose getId() is 42 is removed. The string is
        // parsed on every pass, and a non-numeric one throws NumberFormatException. The loop stops
        // right after removing, because going on with the for-each iterator after changing the
        // list would throw ConcurrentModificationException.
        for (SayHelloNewBean.Data data : sayBeanList) {
            if (data.getId() == Integer.parseInt(id)) {
                sayBeanList.remove(data);
                break;
            }
        }
        // The list is redrawn in full, even when no row matched the id.
        mSayHelloAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
    }

    /**
     * Lets the host mark the row with this id as playing or stopped, by forwarding to the adapter.
     */
    public void refreshState(String id, boolean isPlaying) {
        mSayHelloAdapter.refreshState(id, isPlaying);
    }

    /**
     * Host callbacks. playAudio and playItemStop come from row taps, and onRefreshSayView comes
     * after a send succeeds.
     */
    public interface OnPlayListener {
        void playAudio(String loadUrl);

        void onRefreshSayView();

        void playItemStop();
    }
}
