/*
 * Runs the share sheet during a match call. The constructor starts a prefetch of share data
 * through MatchSharePresenter and registers on EventBus. When the user taps friend or circle in
 * MatchShareView, the cached ShareBean is sent through ShareManager, after a new fetch if nothing
 * is cached yet, and a spinner covers the send. Completion arrives as a tagged WeixinShareEvent,
 * which triggers the reward request; when that succeeds, NOMAL_USER users are reported to the
 * IMatchShareModule listener. onRecycle has to run to undo the EventBus registration and release
 * the view.
 */
package com.melrivel.match.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.android.baselibrary.activity.ActivityStackManager;
import com.melrivel.common.entity.person.ShareBean;
import com.android.baselibrary.event.WeixinShareEvent;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.share.iview.IMatchShareView;
import com.melrivel.match.module.share.presenter.MatchSharePresenter;
import com.melrivel.match.module.share.ui.MatchShareView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MatchShareModule extends MatchBaseModule implements MatchShareView.MatchShareViewLisenter,IMatchShareView {
    /**
     * Outside listener, called only from onShareSuccess, so only after a reward request succeeds.
     */
    private IMatchShareModule iMatchShareModule;

    public void setMatchShareModule(IMatchShareModule iMatchShareModule) {
        this.iMatchShareModule = iMatchShareModule;
    }

    /**
     * Set true in showShare and false only through onDismiss, which MatchShareView calls from its
     * own dismiss.
     */
    private boolean isShow;

    private MatchShareView mMatchShareView;

    private MatchSharePresenter mMatchSharePresenter;

    /**
     * Null until a fetch succeeds; each later successful fetch replaces it.
     */
    private ShareBean mShareBean;

    /**
     * Target of the last tap, 0 for friend and 1 for circle. It is kept so a refetch continues to
     * the same target and so the reward request can report it.
     */
    private int shareType = 0;

    /**
     * Created lazily by showDialogLoading and nulled by every hideDialogLoading, so the next send
     * builds a new one.
     */
    private KProgressHUD hud;

    public MatchShareModule(Context context, ViewGroup clientView, CallEnums.CallModeType callModeType) {
        super(context, clientView, callModeType);
        mMatchSharePresenter = new MatchSharePresenter(this);
        mMatchSharePresenter.fetchShareData();
        // Registration lasts until onRecycle unregisters, so each instance must be recycled.
        EventBus.getDefault().register(this);
    }

    public boolean isShow() {
        return isShow;
    }

    public void showShare() {
        // The sheet is built once and reused by later calls until onRecycle drops it.
        if (mMatchShareView == null) {
            mMatchShareView = new MatchShareView(context());
            mMatchShareView.setMatchShareViewLisenter(this);
        }
        isShow = true;
        mMatchShareView.show();
    }

    public void dismiss() {
        if (mMatchShareView != null) {
            mMatchShareView.dismiss();
        }
    }


    @Override
    public void onDismiss() {
        isShow = false;
    }

    @Override
    public void onShareFriend() {
        shareType = 0;
        // With cached data the share starts at once; otherwise clickFetchShareData answers later
        // through onRefreshAgainShareData or onShareFaied.
        if (mShareBean != null) {
            shareToFriend();
        } else {
            mMatchSharePresenter.clickFetchShareData();

        }
    }

    @Override
    public void onShareCircle() {
        shareType = 1;
        if (mShareBean != null) {
            shareToCircle();
        } else {
            mMatchSharePresenter.clickFetchShareData();
        }
    }

    @Override
    public void onRefreshShareData(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    public void onRefreshAgainShareData(ShareBean shareBean) {
        mShareBean = shareBean;
        // Any shareType other than 0 goes to the circle.
        if (shareType == 0) {
            shareToFriend();
        } else {
            shareToCircle();
        }
    }

    @Override
    public void onShareFaied() {
        ToastUtil.showLongToast("获取分享信息失败");
    }

    /**
     * Reached after the reward request succeeds; users of other types get no callback.
     */
    @Override
    public void onShareSuccess() {
        //普通用户分享成功后回调给模块监听
        if (iMatchShareModule != null && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            iMatchShareModule.onUserShareSuccess();
    }

    private void shareToFriend() {
        // Closing the sheet first also clears isShow through onDismiss before the spinner appears.
        dismiss();
        showDialogLoading("分享中...");
        // A successful send only hides the spinner; the reward is requested later, when the
        // WeixinShareEvent arrives.
        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
            @Override
            public void onSendSucess() {
                hideDialogLoading();
            }

            @Override
            public void onError(String msg) {
                hideDialogLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void shareToCircle() {
        dismiss();
        showDialogLoading("分享中...");
        ShareManager.shareWxToCircle(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
            @Override
            public void onSendSucess() {
                hideDialogLoading();
            }

            @Override
            public void onError(String msg) {
                hideDialogLoading();
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Only posts carrying this tag reach the method. The toast shows only while MatchCallActivity
     * is on top, but the reward is requested every time, with the last tapped shareType.
     */
    @Subscriber(tag = "WeixinShareEvent")
    private void recWeiXinUserinfo(WeixinShareEvent event) {

        if (ActivityStackManager.getAppManager().currentActivity() != null &&
                (ActivityStackManager.getAppManager().currentActivity()) instanceof MatchCallActivity) {
            ToastUtil.showToast("分享成功");
        }
        mMatchSharePresenter.shareReward(shareType);
    }

    /**
     * context() is cast to Activity, so it must be one. The first call builds a non-cancellable
     * spinner, sets the label and shows it unless the activity is finishing. Later calls reuse the
     * existing HUD and show it again only if it is hidden and the window has focus; the label is
     * not changed on reuse.
     */
    public void showDialogLoading(String messages) {
        if (context() == null)
            return;
        Activity activity = (Activity) context();
        if (hud == null) {
            hud = KProgressHUD.create(activity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setCancellable(false);
            // Empty handler, so nothing happens on cancel.
            hud.setCancellable(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            if (messages != null && messages.length() > 0) hud.setLabel(messages);
            if (!((Activity) context()).isFinishing())
                hud.show();
        } else {
            if (hud != null && !hud.isShowing()) {
                if (activity.hasWindowFocus() && !activity.isFinishing())
                    hud.show();
            }
        }
    }

    /**
     * Any IllegalArgumentException from dismiss is logged and swallowed so callers continue. hud
     * is nulled even when it was not showing.
     */
    public void hideDialogLoading() {
        if (context() == null)
            return;
        Activity activity = (Activity) context();
        if (hud != null) {
            try {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        hud = null;
    }



    /**
     * The sheet and spinner are closed before super.onRecycle. The listener is then detached so
     * later view callbacks cannot reach this module, and finally the EventBus registration is
     * undone.
     */
    @Override
    public void onRecycle() {
        dismiss();
        hideDialogLoading();
        super.onRecycle();
        if (mMatchShareView != null) {
            mMatchShareView.setMatchShareViewLisenter(null);
            mMatchShareView = null;
        }
        EventBus.getDefault().unregister(this);
    }


}
