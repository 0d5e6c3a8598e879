/*
 * Turns a prefixed id into a number and requests one page of guard ranking through LiveService,
 * handing the parsed result or any failure back to the view. Success goes to onRefresh; failures,
 * network errors and the signing exception each go to showNetError.
 */
package com.melrivel.match.livekit.common.page.guard.pair.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.page.guard.pair.iview.IMatchGuardView;

public class MatchGuardPresenter extends BasePresenter<IMatchGuardView> {

    public void fetchGiftSort(String girlId, final int page, int sex) {
        String id = girlId;
        // Either prefix is dropped by cutting the first five characters, so "girl_123" and
        // "user_123" both become "123"; an id with neither is parsed unchanged.
        if (girlId.contains("girl_")) {
            id = girlId.substring(5);
        }
        if (girlId.contains("user_")) {
            id = girlId.substring(5);
        }
        try {
            // Only the first page passes the DIALOG_LOADING tag; later pages load without it.
            requestDateNew(LiveService.getInstance().giftRoomSort(Integer.parseInt(id), sex, page), page == 1 ? "DIALOG_LOADING" : "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGirlSortBean giftSortBean = (MatchGirlSortBean) data;
                    iView.onRefresh(giftSortBean);
                }

                @Override
                public void onFaild(Object errorMsg) {
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.showNetError(message, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            iView.showNetError("", 0);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests still in flight when the presenter is torn down.
        cancelRequest();
    }
}
