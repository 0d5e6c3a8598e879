/*
 * Runs the invite page. A tap on one of the five share buttons asks ShareNewPresenter for the
 * share card, passing the button's number. shareGetSuccess then hands the card and that same
 * number to the static share method, which sends the card to WeChat or copies its link. A second
 * presenter, ShareEarnPresener, is attached in initUiAndListener and asked again on every
 * onResume; its answer fills the earnings card through refreshEaringView. The payout and details
 * buttons both open ShareFriendActivity and differ only in the type extra they pass.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.share.ShareManager;
import com.google.android.material.appbar.AppBarLayout;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;
import com.melrivel.sleep.module.mine.invitation.iview.IShareNewView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareEarnPresener;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareNewPresenter;

/**
 * 邀请好友: the five share buttons at the bottom (1 WeChat friend, 2 WeChat group, 3 moments
 * circle, 4 QR code, 5 link). Each fetches the share card first; the card then goes to WeChat, or
 * its link to the clipboard. Above them the invite card (the invite income, the friends invited,
 * the payout account, the payouts under review), as the invite card request answers it.
 */
public class ShareNewActivity extends BaseActivity<ShareNewPresenter> implements IShareNewView, IShareEarnView, View.OnClickListener {

    /**
     * A second presenter beside mPresenter: mPresenter only fetches share cards, while this one
     * fetches the earnings card for the IShareEarnView methods below.
     */
    private final ShareEarnPresener mEarnPresenter = new ShareEarnPresener();

    @BindView(R.id.share_bottom_view) LinearLayout shareBottomView;
    @BindView(R.id.share_bottom_btn_1) LinearLayout bottomView1;
    @BindView(R.id.share_bottom_btn_2) LinearLayout bottomView2;
    @BindView(R.id.share_bottom_btn_3) LinearLayout bottomView3;
    @BindView(R.id.share_bottom_btn_4) LinearLayout bottomView4;
    @BindView(R.id.share_bottom_btn_5) LinearLayout bottomView5;
    @BindView(R.id.share_wx_img_view) ImageView shareImageView1;
    @BindView(R.id.share_wx_qun_img_view) ImageView shareImageView2;
    @BindView(R.id.share_friend_img_view) ImageView shareImageView3;
    @BindView(R.id.share_erweima_img_view) ImageView shareImageView4;
    @BindView(R.id.share_lianjie_img_view) ImageView shareImageView5;
    @BindView(R.id.tv_share_detail1) TextView shareDetailView1;
    @BindView(R.id.tv_share_detail2) TextView shareDetailView2;
    @BindView(R.id.tv_share_detail3) TextView shareDetailView3;
    @BindView(R.id.tv_share_detail4) TextView shareDetailView4;
    @BindView(R.id.iv_share_detail1) ImageView shareDetailImageView1;
    @BindView(R.id.iv_share_detail2) ImageView shareDetailImageView2;
    @BindView(R.id.iv_share_detail3) ImageView shareDetailImageView3;
    @BindView(R.id.iv_share_detail4) ImageView shareDetailImageView4;
    @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @BindView(R.id.rl_title) LinearLayout rl_title;
    @BindView(R.id.share_status_tv) View statusView;
    @BindView(R.id.left_icon_title) ImageView left_icon_title;
    @BindView(R.id.title_text_view) TextView title_text_view;
    @BindView(R.id.toolbar_view) Toolbar toolbar_view;
    @BindView(R.id.user_profit) TextView profitBalance;
    @BindView(R.id.user_friend) TextView userFriendNum;
    @BindView(R.id.btn_withdraw) TextView withDrawBtn;
    @BindView(R.id.btn_detail) TextView detailBtn;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_share_new;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The base toolbar is hidden because the layout carries its own title row
        // (title_text_view, left_icon_title), and the back arrow there is wired to finish in
        // onClick.
        setToolBarVisible(View.GONE);
        title_text_view.setText("邀请好友");
        left_icon_title.setOnClickListener(this);
        bottomView1.setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        bottomView3.setOnClickListener(this);
        bottomView4.setOnClickListener(this);
        bottomView5.setOnClickListener(this);
        withDrawBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        // Attaches this activity as the earnings presenter's view; onResume's getEarningList
        // request goes through this presenter.
        mEarnPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again on each return, after a payout or a changed account on the earnings card
        mEarnPresenter.getEarningList();
    }

    @Override
    public void refreshEaringView(ShareEarnBean shareEarnBean) {
        ShareEarnBean.Data data = shareEarnBean.getData();
        ShareEarnBean.Account account = data.getAccount();
        // With no account the label reads 邀请收益：0.0元; otherwise the account's balance is written
        // between the prefix and 元.
        profitBalance.setText("邀请收益：" + (account == null ? 0.0 : account.getBalance()) + "元");
        userFriendNum.setText("已邀请" + data.getOnelevel() + "人");
        // An empty or null Alipay account shows 未设置提现账号 even if a name exists; otherwise the
        // account and the name follow 支付宝： with one space between them.
        shareDetailView1.setText(account == null || TextUtils.isEmpty(account.getAli_account()) ? "未设置提现账号"
                : "支付宝：" + account.getAli_account() + " " + account.getAli_name());
        shareDetailView2.setText(data.getUnauth() + "笔提现审核中");
        // A fixed line: unlike the other three labels, it does not come from the response.
        shareDetailView3.setText("满1元提现，提现审核大约2小时完成");
        shareDetailView4.setText("有疑问联系客服QQ:" + data.getKefu());
    }

    /**
     * Left empty: this page starts no payout or account change itself, because its payout button
     * only opens ShareFriendActivity.
     */
    @Override
    public void refreshWithDraw(WithDrawBean withDrawBean) {
    }

    @Override
    public void updateAliAccountSuccess() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_icon_title) {
            finish();
        } else if (id == R.id.share_bottom_btn_1) {
            // Each button's number travels with the request and comes back as the type argument of
            // shareGetSuccess, which chooses the channel in share.
            mPresenter.fetchShareData(1);
        } else if (id == R.id.share_bottom_btn_2) {
            mPresenter.fetchShareData(2);
        } else if (id == R.id.share_bottom_btn_3) {
            mPresenter.fetchShareData(3);
        } else if (id == R.id.share_bottom_btn_4) {
            // Button 4 (QR code) has no branch of its own in share: fetchShareData(4) leads to
            // share(..., 4), which falls into the else branch, copies share_url and shows 邀请链接已复制,
            // exactly as button 5 does.
            mPresenter.fetchShareData(4);
        } else if (id == R.id.share_bottom_btn_5) {
            mPresenter.fetchShareData(5);
        } else if (id == R.id.btn_withdraw || id == R.id.btn_detail) {
            // the earnings card with the payout, on the withdrawal records or on the reward details
            Intent intent = new Intent(this, ShareFriendActivity.class);
            // The payout button sends 2 and the details button sends 0 under
            // ShareFriendActivity.EXTRA_TYPE.
            intent.putExtra(ShareFriendActivity.EXTRA_TYPE, id == R.id.btn_withdraw ? 2 : 0);
            startActivity(intent);
        }
    }

    @Override
    public void shareGetSuccess(ShareBean shareBean, int type) {
        // A response without data or share_info shares nothing and shows no message.
        if (shareBean.getData() == null || shareBean.getData().getShare_info() == null) {
            return;
        }
        share(this, shareBean.getData().getShare_info(), type);
    }

    /** shares the invite: 1, 2 to a WeChat friend, 3 to the WeChat moments, else copies the link */
    public static void share(Context context, ShareBean.ShareInfo shareInfo, int type) {
        // A successful send does nothing; an error only shows its message as a toast.
        ShareManager.ISendWxCallBack callBack = new ShareManager.ISendWxCallBack() {
            @Override
            public void onSendSucess() {
            }

            @Override
            public void onError(String mess) {
                ToastUtil.showToast(mess);
            }
        };
        if (type == 1 || type == 2) {
            ShareManager.shareWxToFriend(shareInfo, callBack);
        } else if (type == 3) {
            ShareManager.shareWxToCircle(shareInfo, callBack);
        } else {
            // The context is needed only for this clipboard branch, so ShareFragment can call this
            // static method with its own mContext.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", shareInfo.getShare_url()));
            ToastUtil.showToast("邀请链接已复制");
        }
    }
}
