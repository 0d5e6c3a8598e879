/*
 * Loads the four blocks of the host centre and sends her two switches, passing each success to the
 * attached IGirlCentreView through iView. fetchAll starts four separate requests, and the code
 * sets no order for their replies, so each refresh of the view must work on its own. The two
 * switch updates go through requestDateNew with a loading dialog. On success they pass back the
 * value they sent, not anything read from the reply. Every callback is an Answer, so only
 * successes reach the view.
 */
package com.melrivel.girlcentre.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.girlcentre.iview.IGirlCentreView;

/**
 * The host centre: her data (matchmaker, taking calls, inviting to video), her greetings, her
 * tasks and her video show; switching calls and video invitations on or off.
 */
public class GirlCentrePresenter extends BasePresenter<IGirlCentreView> {

    /**
     * All four requests sit in one try block. An OpensnsException while building one of them skips
     * the requests after it, but any request that was already sent still completes.
     */
    public void fetchAll() {
        try {
            requestDateNoLog(NetService.getInstance().getUserMydata(), new Answer() {
                @Override
                void on(Object data) {
                    // Her data is refreshed only when the reply has a data block. A null block
                    // leaves the screen as it was.
                    if (((MineBean) data).getData() != null) iView.refreshMineData(((MineBean) data).getData());
                }
            });
            requestDateNoLog(NetService.getInstance().hiView(), new Answer() {
                @Override
                void on(Object data) {
                    SayHelloNewBean.Info info = ((SayHelloNewBean) data).getData();
                    // The count is the size of the greeting list, so a list of three entries gives
                    // 3. A missing info block or list gives 0.
                    iView.refreshHelloCount(info == null || info.getHi_infos() == null ? 0 : info.getHi_infos().size());
                }
            });
            requestDateNoLog(NetService.getInstance().getTaskList(), new Answer() {
                @Override
                void on(Object data) {
                    TaskListBean.Data list = ((TaskListBean) data).getData();
                    // The task list is refreshed only when both the data block and its list are
                    // present.
                    if (list != null && list.getList() != null) iView.refreshTaskList(list.getList());
                }
            });
            requestDateNoLog(NetService.getInstance().getVideoShowIndex(), new Answer() {
                @Override
                void on(Object data) {
                    // The video show is passed on even when it is null, so the view has to handle
                    // a missing one.
                    iView.refreshVideoShow(((VideoShowIndexBean) data).getData());
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * iscall is sent to the server as given. The view hears about it only after the server accepts
     * it, and then gets this same value back.
     */
    public void updateCall(final int iscall) {
        try {
            requestDateNew(NetService.getInstance().postupdateCall(iscall), "DIALOG_LOADING", new Answer() {
                @Override
                void on(Object data) {
                    iView.onCallChanged(iscall);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void updateActiveVideo(final int activeVideo) {
        try {
            requestDateNew(NetService.getInstance().updateActiveVideo(activeVideo), "DIALOG_LOADING", new Answer() {
                @Override
                void on(Object data) {
                    iView.onActiveVideoChanged(activeVideo);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** A request's success; a refusal was shown by the base request, a network error changes nothing. */
    private abstract static class Answer implements BaseCallBack {
        /**
         * Handles a request's success. data is the parsed reply, and each caller casts it to the
         * bean that its request returns.
         */
        abstract void on(Object data);

        @Override
        public void onSuccess(Object data) {
            on(data);
        }

        @Override
        public void onFaild(Object error) {
        }

        @Override
        public void onNetWorkError(String message) {
        }
    }

    /**
     * The presenter holds no fields of its own, so there is nothing here to release.
     */
    @Override
    public void onDestroy() {
    }
}
