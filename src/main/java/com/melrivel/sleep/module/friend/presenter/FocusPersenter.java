/*
 * Loads focus, liked-me and blacklist lists for a view, and removes blacklist entries. Each fetch
 * method passes its int argument to a NetService call and hands that request to requestDateNew
 * with a BaseCallBack. On success the response is cast to FocusBean, and its list, last-page flag
 * and page size go to refreshListCallBack. On a failure or a network error, showNetError is called
 * with code 0. The two remove methods post their request through a Handler and report the removed
 * id through removeBlackSuccess.
 */
package com.melrivel.sleep.module.friend.presenter;

import android.os.Handler;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.sleep.module.friend.iview.IFocusView;

public class FocusPersenter extends BasePresenter {

    /**
     * The view that receives every callback; getView also hands it to the base presenter.
     */
    private IFocusView iFocusView;

    public FocusPersenter(IFocusView iFocusView) {
        this.iFocusView = iFocusView;
    }

    @Override
    protected IBaseView getView() {
        return iFocusView;
    }

    /**
     * Requests girlfocusList with the given int and an empty loading tag.
     */
    public void fetchGirlList(int data) {
        try {
            requestDateNew(NetService.getInstance().girlfocusList(data), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    // The third argument is the server's page size, passed into the view parameter
                    // named type.
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    // A server-side failure shows an empty message; a network error below passes
                    // its own message text on.
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchGirlList, but it calls the userfocusList endpoint.
     */
    public void fetchUserList(int data) {
        try {
            requestDateNew(NetService.getInstance().userfocusList(data), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow, using the girlFocusMeList endpoint.
     */
    public void fetchLikeGirlList(int data) {
        try {
            requestDateNew(NetService.getInstance().girlFocusMeList(data), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow, using the userFocusMeList endpoint.
     */
    public void fetchLikeUserList(int data) {
        try {
            requestDateNew(NetService.getInstance().userFocusMeList(data), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests listBlackGirl; unlike the focus fetches it passes the "DIALOG_LOADING" tag to
     * requestDateNew, just as the remove methods do.
     */
    public void fetchBlackGirlList(int data) {
        try {
            requestDateNew(NetService.getInstance().listBlackGirl(data), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blacklist fetch for the listBlackUser endpoint, with the same "DIALOG_LOADING" tag and
     * callbacks.
     */
    public void fetchBlackUserList(int data) {
        try {
            requestDateNew(NetService.getInstance().listBlackUser(data), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FocusBean focusBean = (FocusBean) data;
                    iFocusView.refreshListCallBack(focusBean.getData().getList(), focusBean.getData().getLastPage(), focusBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object errorData) {
                    iFocusView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iFocusView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this method must be called from
     * a thread that has one; the request is sent on a later turn of that loop, not right away.
     */
    public void removeBlackGirl(final int id) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id is turned into a string by concatenation, for example 42 becomes
                    // "42".
                    requestDateNew(NetService.getInstance().removeBlackGirl("" + id), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseBean baseBean = (BaseBean) data;
                            // Passes back the same id that was sent, not a value from the
                            // response.
                            iFocusView.removeBlackSuccess(id);
                        }

                        @Override
                        public void onFaild(Object errorData) {
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as removeBlackGirl, but it calls the removeBlackUser endpoint.
     */
    public void removeBlackUser(final int id) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().removeBlackUser("" + id), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseBean baseBean = (BaseBean) data;
                            iFocusView.removeBlackSuccess(id);
                        }

                        @Override
                        public void onFaild(Object errorData) {
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
