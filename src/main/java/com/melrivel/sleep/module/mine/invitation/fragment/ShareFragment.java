package com.melrivel.sleep.module.mine.invitation.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.ShareNewActivity;
import com.melrivel.sleep.module.mine.invitation.iview.IShareView;
import com.melrivel.sleep.module.mine.invitation.presenter.SharePresenter;

/**
 * The invite page's "邀请" tab: the account's invite card (its picture goes to the page's top) and
 * who it is meant for; the page's share buttons share it (1, 2 a WeChat chat, 3 Moments, else the
 * link is copied), fetching it first if needed; "我的收益" moves to the withdraw tab.
 */
public class ShareFragment extends BaseFragment<SharePresenter> implements IShareView {

    public interface ShareFragmentLisenter {
        void refreshTopImg(String imgUrl);

        void gotoEaring();
    }

    private WrapContentHeightViewPager vp;
    private ShareFragmentLisenter mShareFragmentLisenter;
    private ShareBean.ShareInfo shareInfo;
    /** the share asked for before the card arrived */
    private int pendingAction;
    private TextView titleView;
    private TextView infoView;
    private TextView targetView;

    /** the pager is told this page's view, position 0, so it takes that view's height */
    public static ShareFragment getInstance(WrapContentHeightViewPager vp) {
        ShareFragment fragment = new ShareFragment();
        fragment.vp = vp;
        return fragment;
    }

    public void setmShareFragmentLisenter(ShareFragmentLisenter listener) {
        mShareFragmentLisenter = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        if (vp != null) {
            vp.setpositionAndView(0, view);
        }
        titleView = view.findViewById(R.id.share_card_title);
        infoView = view.findViewById(R.id.share_card_info);
        targetView = view.findViewById(R.id.share_card_target);
        view.findViewById(R.id.share_card_earning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareFragmentLisenter != null) {
                    mShareFragmentLisenter.gotoEaring();
                }
            }
        });
        mPresenter.setIView(this);
        fetchShareData();
    }

    public void fetchShareData() {
        if (mPresenter != null) {
            mPresenter.fetchShareData();
        }
    }

    /** 0: the card is meant for men, 1: for women */
    public void invitation(int type) {
        targetView.setText(type == 0 ? "邀请男生" : "邀请女生");
    }

    public void shareAction(int type) {
        if (shareInfo == null) {
            pendingAction = type;
            fetchShareData();
            return;
        }
        ShareNewActivity.share(mContext, shareInfo, type);
    }

    @Override
    public void shareGetSuccess(ShareBean shareBean) {
        if (shareBean.getData() == null || shareBean.getData().getShare_info() == null) {
            return;
        }
        shareInfo = shareBean.getData().getShare_info();
        titleView.setText(shareInfo.getTitle());
        infoView.setText(shareInfo.getInfo());
        if (mShareFragmentLisenter != null) {
            mShareFragmentLisenter.refreshTopImg(shareInfo.getImg_url());
        }
        if (pendingAction != 0) {
            int type = pendingAction;
            pendingAction = 0;
            shareAction(type);
        }
    }
}
