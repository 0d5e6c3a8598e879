/*
 * Shows the user's own greetings in a RecyclerView, filled by the presenter's fetchListData, with
 * an empty view that prompts for a first greeting and retries the fetch on error. Adapter
 * callbacks send presenter requests for sends and confirmed deletes, pass audio playback to an
 * outside OnPlayListener, and open tapped images in a full-screen viewer. The presenter answers
 * through the ISayNewHelloView methods, which replace or trim the shared sayBeanList, and the host
 * is told through onUpdateData after commits and deletes. initUiAndListener must run before those
 * answers or refreshList, since it creates the adapter and empty view they use.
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
import com.melrivel.sleep.module.mine.hello.adapter.SayHelloAdapter;
import com.melrivel.sleep.module.mine.hello.iview.ISayNewHelloView;
import com.melrivel.sleep.module.mine.hello.presenter.SayNewHelloPresenter;

import java.util.ArrayList;
import java.util.List;

public class SayHelloMineFragment extends BaseFragment<SayNewHelloPresenter> implements ISayNewHelloView {

    /**
     * Backing list for the rows. It starts empty so the adapter can be built before the first
     * response, and each successful fetch replaces it with the response's hi_infos list.
     */
    private List<SayHelloNewBean.Data> sayBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private SayHelloAdapter mSayHelloAdapter;

    // 空数据展示
    private EmptyDefaultView mEmptyView;
    /**
     * Host that receives playback, send and data-change events. It may never be set, so every use
     * checks it for null.
     */
    private OnPlayListener listener;

    public SayHelloMineFragment() {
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


        // The adapter is built over the still-empty list, and its delete option is left at the
        // adapter's default, so rows can reach onSayDel.
        mSayHelloAdapter = new SayHelloAdapter(R.layout.item_say_layout, sayBeanList);
        mSayHelloAdapter.setmSayHelloAdapterLisenter(new SayHelloAdapter.SayHelloAdapterLisenter() {
            @Override
            public void onGotoAudit(SayHelloNewBean.Data item) {
                // Sends a greeting with the tapped item's id as the first argument and an empty
                // second one. Success returns through onRefreshSayView.
                mPresenter.sayHi(String.valueOf(item.getId()), "");
            }

            @Override
            public void onPlayRecord(String loadUrl) {
                if (null != listener)
                    listener.playAudio(loadUrl);
            }

            @Override
            public void onListPlayStop(String loadUrl) {
                // The URL is not passed on; the host only needs to stop the current item.
                if (null != listener)
                    listener.playItemStop();
            }

            @Override
            public void onGotoBigImage(String loadUrl) {
                // One-item list, so the viewer opens at index 0, the only position.
                ArrayList<String> pics = new ArrayList<>();
                pics.add(loadUrl);
                Intent intent = new Intent(getActivity(), ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", pics);
                intent.putExtra("current_position", 0);
                startActivity(intent);
            }

            @Override
            public void onSayDel(SayHelloNewBean.Data item) {
                // Deletion is only requested after the user confirms. Success returns through
                // onDelSuccess with the id.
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

        // The empty view is attached before the adapter is set and before the first fetch, so an
        // empty first response has a view to show.
        initEmptyView();
        recyclerView.setAdapter(mSayHelloAdapter);
        mPresenter.fetchListData();

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    // to init Empty view Layout
    private void initEmptyView() {
        // Retrying from the empty view repeats fetchListData, the same request that
        // initUiAndListener starts.
        mEmptyView = new EmptyDefaultView(getActivity());
        mSayHelloAdapter.setEmptyView(mEmptyView);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchListData();
            }
        });
    }

    /**
     * Lets the host reload the list from outside, for example after adding a greeting elsewhere.
     */
    public void refreshList() {
        mPresenter.fetchListData();
    }

    @Override
    public void onRequestListSuccess(SayHelloNewBean sayBean) {
        // The old list is cleared, then the field is pointed at the response list. Later deletes
        // work on the list that was just given to the adapter.
        if (null != this.sayBeanList)
            this.sayBeanList.clear();
        this.sayBeanList = sayBean.getData().getHi_infos();
        // An empty result shows the prompt to add a greeting. A null list skips this check.
        if (null != sayBeanList && sayBeanList.size() == 0) {
            mEmptyView.showEmpty(4, "来添加你的招呼语吧！\n纯录音招呼可以显示在快捷招呼语中哦");
        }
        mSayHelloAdapter.setNewData(sayBeanList);
    }

    @Override
    public void onRefreshSayView() {
        // After a send succeeds, the list is fetched again and the host is told, so it can update
        // its own views.
        ToastUtil.showToast("发送成功");
        mPresenter.fetchListData();
        if (null != listener)
            listener.onRefreshSayView();
    }

    @Override
    public void onCommitSuccess() {
        // Unlike the hot list, a commit here tells the host that the user's data changed.
        if (null != listener)
            listener.onUpdateData();
    }

    @Override
    public void onDelSuccess(String id) {
        // Removes the first row whose getId() equals the parsed id; for "7", the row with id 7
        // goes. A non-numeric id throws NumberFormatException. The break right after the removal
        // keeps the for-each iterator from throwing ConcurrentModificationException.
        for (SayHelloNewBean.Data data : sayBeanList) {
            if (data.getId() == Integer.parseInt(id)) {
                sayBeanList.remove(data);
                break;
            }
        }
        mSayHelloAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
        // When the last row is removed, the same prompt as an empty fetch is shown.
        if (sayBeanList.size() == 0 && null != sayBeanList && sayBeanList.size() == 0) {
            mEmptyView.showEmpty(4, "来添加你的招呼语吧！\n纯录音招呼可以显示在快捷招呼语中哦");
        }
        // The host is told after every successful delete, even when no row matched.
        if (null != listener)
            listener.onUpdateData();
    }

    /**
     * Forwards the playing or stopped state for this id to the adapter, which updates that row.
     */
    public void refreshState(String id, boolean isPlaying) {
        mSayHelloAdapter.refreshState(id, isPlaying);
    }

    /**
     * Host callbacks: playback from row taps, onRefreshSayView after a send, and onUpdateData
     * after a commit or delete.
     */
    public interface OnPlayListener {
        void playAudio(String loadUrl);

        void onRefreshSayView();

        void onUpdateData();

        void playItemStop();
    }
}
