/*
 * Requests guardian sort lists and a pair-card check through MatchService and forwards the results
 * to an IMatchVideoView. Each fetch stores the Subscription returned by requestDateNew in its own
 * field, and the matching cancel method disposes it, so a screen should call matchGuardianCancel,
 * girlGuardianCancel and pairCardCancel when it goes away. Failed or network-errored requests
 * reach the view with no call at all.
 */
package com.melrivel.match.module.videos.ui.presenter;

import com.android.baselibrary.bean.match.MatchIsPairCarBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.videos.ui.lisenter.IMatchVideoView;

public class MatchVideoPresenter extends BasePresenter {

    /**
     * Held for the presenter's life and null-checked before each callback, so a null view just
     * drops results.
     */
    private IMatchVideoView iMatchVideoView;
    /**
     * One field per request kind; a new fetch overwrites the field, so cancel only reaches the
     * latest request of that kind.
     */
    private Subscription guardianSubscription1;
    private Subscription guardianSubscription2;
    private Subscription pairCardSubscription;

    public MatchVideoPresenter(IMatchVideoView iMatchVideoView) {
        this.iMatchVideoView = iMatchVideoView;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void fetchMatchGuarDianData(String roomId, final boolean isSend) {
        try {
            guardianSubscription1 = requestDateNew(MatchService.getInstance().matchmakerGiftSort(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchSortListBean bean = (MatchSortListBean) o;
                    if (iMatchVideoView != null) {
                        // With isSend the view first gets the push callback and then the refresh
                        // callback for the same bean; otherwise only the refresh runs.
                        if (isSend) {
                            iMatchVideoView.pushMatchGuardianData(bean);
                            iMatchVideoView.refreshMatchGuardianData(bean);
                        } else {
                            iMatchVideoView.refreshMatchGuardianData(bean);
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String str) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchGirlGuarDianData(String roomId, String accountId, final boolean isSend) {
        try {
            // substring(5) drops the first five characters of accountId, so an id like "abcde42"
            // becomes "42"; an id shorter than five characters throws
            // StringIndexOutOfBoundsException before the request is made, which the
            // OpensnsException catch does not handle.
            guardianSubscription2 = requestDateNew(MatchService.getInstance().girlGiftSort(roomId, accountId.substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchSortListBean bean = (MatchSortListBean) o;
                    if (iMatchVideoView != null) {
                        if (isSend) {
                            iMatchVideoView.pushGirlGuardianData(bean);
                            iMatchVideoView.refreshGirlGuardianData(bean);
                        } else {
                            iMatchVideoView.refreshGirlGuardianData(bean);
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String str) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void isPairCar(String roomId, String accountId) {
        try {
            // Uses the same five-character trim of accountId as the girl guardian request.
            pairCardSubscription = requestDateNew(MatchService.getInstance().isPairCard(roomId, accountId.substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchIsPairCarBean isPairCarBean = (MatchIsPairCarBean) o;
                    // Only a type of 1 triggers refreshPairCardState; any other type leaves the
                    // view untouched.
                    if (isPairCarBean.getData().getType() == 1) {
                        if (iMatchVideoView != null) {
                            iMatchVideoView.refreshPairCardState();
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String str) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void matchGuardianCancel() {
        // Calling this before any fetch, or after the request has already been disposed, does
        // nothing.
        if (guardianSubscription1 != null && !guardianSubscription1.isDisposed()) {
            guardianSubscription1.dispose();
        }
    }

    public void girlGuardianCancel() {
        if (guardianSubscription2 != null && !guardianSubscription2.isDisposed()) {
            guardianSubscription2.dispose();
        }
    }

    public void pairCardCancel() {
        if (pairCardSubscription != null && !pairCardSubscription.isDisposed()) {
            pairCardSubscription.dispose();
        }
    }
}
