/*
 * Lists the user's invitees page by page, with an empty view and the adapter's load-more hook.
 * page holds the number of the last page requested: initUiAndListener fetches page 1, each
 * load-more request raises it by one, and an empty-view retry resets it to 1. Results come back
 * through refreshDetailData or errorDetailData. There, a refreshOrLoad of 1 selects the replace
 * path and any other value selects the append path.
 */
package com.melrivel.sleep.module.mine.invitation.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareSubAdapter;
import com.melrivel.sleep.module.mine.invitation.iview.IShareSubView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareSubPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 徒弟
 */
public class ShareFriendSubFragment extends BaseFragment<ShareSubPresenter> implements IShareSubView,BaseQuickAdapter.RequestLoadMoreListener,IEmptyDefaultView {

    private RecyclerView mRecyclerView;
    private List<ShareInviteBean.ListBean> mListBeans = new ArrayList<>();
    private ShareSubAdapter mDetailAdapter;
    private EmptyDefaultView emptyDefaultView;
    /**
     * One-based page counter that starts at 1 and only grows until a retry resets it.
     */
    private int page=1;

    @Override
    public void initUiAndListener(View view) {
        mRecyclerView = view.findViewById(R.id.share_recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        emptyDefaultView=new EmptyDefaultView(getActivity());
        emptyDefaultView.setiEmptyDefaultView(this);

        mDetailAdapter = new ShareSubAdapter(R.layout.item_share_sub,mListBeans);
        mDetailAdapter.setEmptyView(emptyDefaultView);
        // Load-more requests from the adapter arrive in onLoadMoreRequested.
        mDetailAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mDetailAdapter);
        mPresenter.setIView(this);

        mPresenter.getDetailList(page);
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }


    @Override
    public void refreshDetailData(ShareInviteBean sharEnjoyBean , int refreshOrLoad) {
    // Example: with refreshOrLoad 1 and an empty page list, the list is cleared, "暂无徒弟" is shown
    // and load-more is ended. With refreshOrLoad 2 and ten entries, they are appended after the
    // existing rows and load-more is marked complete, so further scrolling can request another
    // page.
    if (refreshOrLoad==1){

        mListBeans.clear();
        mDetailAdapter.addData(sharEnjoyBean.getData().getPage().getList());

        if (sharEnjoyBean.getData().getPage().getList().size() == 0) {
            emptyDefaultView.showEmpty(3, "暂无徒弟");
            // Ending load-more here keeps the adapter from asking for page 2 when page 1 was
            // already empty.
            mDetailAdapter.loadMoreEnd();
        }else {

            mDetailAdapter.loadMoreComplete();
        }
    }else {
        mDetailAdapter.addData(sharEnjoyBean.getData().getPage().getList());


        if (sharEnjoyBean.getData().getPage().getList().size() == 0) {

            // An empty page is taken as the end of the list.
            mDetailAdapter.loadMoreEnd();

        }else {

            mDetailAdapter.loadMoreComplete();
        }
    }

    }

    @Override
    public void errorDetailData(BaseBean mBean , int refreshOrLoad) {
    // A failed first load shows the empty message. A failed later page ends load-more, so nothing
    // more is requested until a retry from the empty view.
    if (refreshOrLoad==1){
        emptyDefaultView.showEmpty(3, "暂无徒弟");
    }else {
        mDetailAdapter.loadMoreEnd();
    }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share_friend;
    }

    @Override
    public void onLoadMoreRequested() {

        // The page number is raised before the request and is not rolled back if that page fails.
        page=page+1;
        mPresenter.getDetailList(page);
    }

    @Override
    public void onErrorClickRefresh() {
        // Going back to page 1 means the next load-more after this retry asks for page 2 again.
        page=1;
        mPresenter.getDetailList(page);
    }

}
