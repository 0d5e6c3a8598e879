/*
 * Drives the post feed behind an IDynamicView: it loads a page of the hot or regular list, a page
 * of the followed list and the topic list, and it likes, unlikes and deletes posts. Each call
 * builds a request and passes it to requestDateNew with a BaseCallBack. Most calls build the
 * request from NetService, choosing the user or girl endpoint by UserStorage's user type; the hot
 * list comes from DynamicHttpService instead. The callback casts the response to the expected bean
 * and forwards it to the view. Like and unlike share one subscription field, so whichever starts
 * first is disposed when the next begins. On success they also rewrite the like state cached in
 * UserStorage. setHot must be called before fetchListData for the hot list to be chosen.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.app.dynamic.api.DynamicHttpService;
import com.app.dynamic.iview.IDynamicView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

public class DynamicPresenter extends BasePresenter<IDynamicView> {

    /**
     * Chooses the hot list in fetchListData. It defaults to false, so the user-type specific lists
     * are used unless setHot or direct assignment changes it.
     */
    public boolean isHot = false;
    /**
     * Holds the most recent like or unlike request. fetchZanData and fetchUnZanData both dispose
     * it before starting their own request.
     */
    private Subscription zanSubscription;

    public void setHot(boolean hot) {
        this.isHot = hot;
    }

    /**
     * The page is passed unchanged to whichever list endpoint is chosen. Every outcome ends in
     * either resultCallBack or showNetError.
     */
    public void fetchListData(int page) {
        try {
            if (isHot) {
                // The hot list ignores user type and is built by DynamicHttpService rather than
                // NetService.
                requestDateNew(DynamicHttpService.getInstance().hotDynamicListMoments(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        DynamicBean entity = (DynamicBean) object;
                        iView.resultCallBack(entity);
                    }

                    @Override
                    public void onFaild(Object object) {
                        // A rejected response reports an empty message. A network error passes its
                        // own message. Both pass 0 as the second argument.
                        iView.showNetError("", 0);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }
                });
            } else {
                // For the regular feed, NOMAL_USER reads userListMoments and every other type
                // reads girlListMoments. Both use the same callback handling.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //男
                    requestDateNew(NetService.getInstance().userListMoments(page), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            DynamicBean entity = (DynamicBean) object;
                            iView.resultCallBack(entity);
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean entity = (BaseBean) object;
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            iView.showNetError(msg, 0);
                        }
                    });
                } else {
                    //女
                    requestDateNew(NetService.getInstance().girlListMoments(page), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            DynamicBean entity = (DynamicBean) object;
                            iView.resultCallBack(entity);
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean entity = (BaseBean) object;
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            iView.showNetError(msg, 0);
                        }
                    });
                }
            }
        } catch (OpensnsException e) {
            // A request that cannot be built is reported to the view the same way as a rejected
            // response.
            e.printStackTrace();
            iView.showNetError("", 0);
        }
    }

    /**
     * Fetches a page of the followed feed. There is no hot or user-type branch, and the result
     * goes to resultFocusList as a DynamicFocusBean rather than to resultCallBack.
     */
    public void fetchListFocus(int page) {
        try {
            requestDateNew(NetService.getInstance().focusListMoments(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DynamicFocusBean entity = (DynamicFocusBean) object;
                    iView.resultFocusList(entity);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean entity = (BaseBean) object;
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            // Here an exception while building the request is only printed; the view gets no error
            // call, unlike in fetchListData.
            e.printStackTrace();
        }
    }

    /**
     * id is the post id, sent to the server as a string. position is only handed back through
     * zanSuccess so the view can update that row.
     */
    public void fetchZanData(final int id,final int position) {
        // Disposing the pending like or unlike means a quick like-then-unlike leaves only the
        // later request attached to a callback.
        if(zanSubscription!=null){
            zanSubscription.dispose();
        }
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男
               zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean entity = (BaseBean) object;
                        // The cached count comes back as a string and is parsed, then incremented.
                        // Example: a stored "5" becomes 6 with the liked flag set to true. This
                        // happens only after the server accepts the like.
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan("" + id, true, Integer.parseInt(count) + 1);
                        iView.zanSuccess(position);
                    }

                    // A rejected like changes no cached state and tells the view nothing. A
                    // network error, by contrast, reaches showNetError.
                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);
                    }
                });
            } else {
                //女
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean entity = (BaseBean) object;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan("" + id, true, Integer.parseInt(count) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object object) {
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors fetchZanData with the delete endpoints. On success the cached count drops by one and
     * the liked flag is cleared; for example, a stored "5" becomes 4 with the flag false.
     * unZanSuccess receives the same position.
     */
    public void fetchUnZanData(final int id,final int position) {
        if(zanSubscription!=null){
            zanSubscription.dispose();
        }
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean entity = (BaseBean) object;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // The new count is taken from the local cache rather than from the
                        // response body, which is cast but not read.
                        UserStorage.getInstance().updateZan("" + id, false, Integer.parseInt(count) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);

                    }
                });
            } else {
                //女
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean entity = (BaseBean) object;
                        String count = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan("" + id, false, Integer.parseInt(count) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onFaild(Object object) {
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.showNetError(msg, 0);

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Topics are forwarded only when the response carries a data object. A rejected response shows
     * the server's message through showNetError, and a network error is ignored.
     */
    public void fetchTopicList() {
        try {
            requestDateNew(NetService.getInstance().indexTopicList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DynamicTopicBean entity = (DynamicTopicBean) object;
                    if (entity.getData() != null) {
                        iView.refreshTopic(entity.getData().getTopics());
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean entity = (BaseBean) object;
                    iView.showNetError(entity.getMsg(), 0);
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting passes "DIALOG_LOADING" to requestDateNew where the other calls here pass an empty
     * string. The endpoint is chosen by user type as in the list calls.
     */
    public void deleteData(final int id) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // Only success reaches the view, through deleteSuccess with the same id
                        // that was requested. Rejected and network-failed deletions produce no
                        // callback.
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                //女
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object object) {
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
