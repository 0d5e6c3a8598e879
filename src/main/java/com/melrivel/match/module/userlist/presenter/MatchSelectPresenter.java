/*
 * Runs the network requests behind the room-member screen and hands the results back to the view.
 * Each method builds a MatchService call and passes it with a callback to the inherited
 * requestDateNew. On success it casts the result to the expected bean and calls the matching view
 * method. The room id from the constructor serves the room list fetches, while the active list
 * fetches take their own id. canOnVedio checks one user before approval and reports allow or
 * refuse.
 */
package com.melrivel.match.module.userlist.presenter;

import com.android.baselibrary.bean.match.info.MatchCanOnVideoBean;
import com.android.baselibrary.bean.match.info.MatchUserBean;
import com.android.baselibrary.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.bean.match.list.MatchRoomUserListBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.userlist.iview.IMatchSelectView;

public class MatchSelectPresenter extends BasePresenter {

    private IMatchSelectView iMatchSelectView;
    /**
     * Used by fetchRoomUserList and fetchRoomGirlList. fetchActiveUserList and fetchActiveGirlList
     * take a parameter with the same name that hides this field.
     */
    private String roomId;

    public MatchSelectPresenter(IMatchSelectView iMatchSelectView,String roomId){
        this.roomId = roomId;
        this.iMatchSelectView = iMatchSelectView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchSelectView;
    }

    public void fetchRoomUserList() {
        try {
            // Both onFaild and onNetWorkError lead to onFailed, so the view shows one error state
            // for either.
            requestDateNew(MatchService.getInstance().listJoinUser(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchRoomUserListBean roomUserListBean = (MatchRoomUserListBean) obj;
                    if (iMatchSelectView != null) {
                        iMatchSelectView.refreshRoomUserList(roomUserListBean);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, no callback runs and the view is never told.
            e.printStackTrace();
        }
    }

    public void fetchRoomGirlList() {
        try {
            requestDateNew(MatchService.getInstance().listJoinGirl(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchRoomGirlListBean roomGirlListBean = (MatchRoomGirlListBean) obj;
                    if (iMatchSelectView != null) {
                        iMatchSelectView.refreshRoomGirlList(roomGirlListBean);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its roomId argument, not the field.
     */
    public void fetchActiveUserList(String roomId) {

        try {
            requestDateNew(MatchService.getInstance().listActiveUser(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchActiveUserBean activeUserBean = (MatchActiveUserBean) obj;
                    if (iMatchSelectView != null) {
                        iMatchSelectView.refreshActiveUserList(activeUserBean);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchActiveGirlList(String roomId) {

        try {
            requestDateNew(MatchService.getInstance().listActiveGirl(roomId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchActiveGirlBean activeGirlBean = (MatchActiveGirlBean) obj;
                    if (iMatchSelectView != null) {
                        iMatchSelectView.refreshActiveGirlList(activeGirlBean);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * item goes back unchanged to the view so it can find the row by id. userId is the request
     * key, and userName is used only in the toast.
     */
    public void canOnVedio(MatchUserBean item,String userId, String userName) {
        try {
            requestDateNew(MatchService.getInstance().canOnVedio(userId), "发送中...", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchCanOnVideoBean canOnVideoBean = (MatchCanOnVideoBean)obj;
                    // Status 0 allows the user. Any other status, for example 1, calls
                    // refuseToUserOnWheat and then shows a toast that starts with the user's name.
                    if (canOnVideoBean.getData().getStatus() == 0) {
                        if (iMatchSelectView != null) {
                            iMatchSelectView.allowToUserOnWheat(item);
                        }
                    } else {
                        if (iMatchSelectView != null) {
                            iMatchSelectView.refuseToUserOnWheat(item);
                        }
                        ToastUtil.showToast(userName+"余额不足");
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    // A failure reported here only shows a toast and never calls the view, so the
                    // row keeps its applicant flag.
                    ToastUtil.showToast("网络连接失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    // Unlike onFaild above, a network error is passed to the view's onFailed.
                    if (iMatchSelectView != null) {
                        iMatchSelectView.onFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


}
