/*
 * Fetches and changes the user's decorations (borders, message bubbles, join items and room skins)
 * and VIP status, and passes the results to the attached IDecorateView. Each get method sends a
 * request through requestDateNew and, on success, hands the list inside the response data to the
 * matching refresh method. Failures and network errors are ignored, so the view keeps what it
 * already showed. Each set method shows a loading dialog, sends its request through
 * requestDateNoLog, and then either echoes the type through refreshSetSuccess or shows a toast for
 * a failed wear or cancel. Since the set methods use iView straight away, setIView must run before
 * any of them.
 */
package com.melrivel.sleep.module.mine.decorate.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateView;

public class DecoratePresenter extends BasePresenter<IDecorateView> {

    /**
     * Loads the user's own borders, with an empty loading tag.
     */
    public void getBorderList(){
        try {
            requestDateNew(NetService.getInstance().getBorderListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBorderListBean bean = (MineBorderListBean) o;
                    // Both the bean and its data must be non-null before the view is called. The
                    // list inside data is then passed on without a null check, so
                    // refreshBorderList can receive null.
                    if(bean != null && bean.getData() != null) {
                        if (iView != null) {
                            iView.refreshBorderList(bean.getData().getList());
                        }
                    }
                }

                // Server-side failures are dropped, so the view keeps its previous list and no
                // message is shown.
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }

            });
        } catch (OpensnsException e) {
            // The checked OpensnsException is only printed, so no callback runs and the view is
            // not told anything.
            e.printStackTrace();
        }
    }

    /**
     * Puts on or removes a border; type is sent to the server and echoed back unchanged. For
     * example, setBorder("12", 0) that succeeds ends in refreshSetSuccess(0), while a refusal
     * shows the wear-failure toast followed by the server's message.
     */
    public void setBorder(String borderId, int type){
        try {
            iView.showDialogLoading("");
            // requestDateNoLog takes no loading tag, so each callback below closes the dialog that
            // was opened just above.
            requestDateNoLog(NetService.getInstance().setBorder(borderId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    // The failure payload is read as a BaseBean so that the server's message can
                    // be appended to the toast.
                    BaseBean bean = (BaseBean) o;
                    // Type 0 selects the wear-failure text, and any other value selects the
                    // cancel-failure text.
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败："+bean.getMsg());
                    }else{
                        ToastUtil.showToast("取消失败："+bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    // A network error carries no server message, so the toast says the network is
                    // unavailable.
                    iView.hideDialogLoading();
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    }else{
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getBorderList, but the normal list and the VIP list from data are handed to the
     * view in a single call.
     */
    public void getBubbleList(){
        try {
            requestDateNew(NetService.getInstance().getMsgBubbleListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBubbleListBean bean = (MineBubbleListBean) o;
                    if(bean != null && bean.getData() != null) {
                        if (iView != null) {
                            iView.refreshBubbleList(bean.getData().getList(), bean.getData().getVip_list());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setBorder, with isVip sent alongside the id and type; the callbacks do not use
     * it.
     */
    public void setBubble(String bubbleId, int type, boolean isVip){
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setMsgBubble(bubbleId, type, isVip), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败："+bean.getMsg());
                    }else{
                        ToastUtil.showToast("取消失败："+bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    }else{
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's join items, with the same null handling as getBorderList.
     */
    public void getJoinList(){
        try {
            requestDateNew(NetService.getInstance().getJoinListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineJoinListBean bean = (MineJoinListBean) o;
                    if(bean != null && bean.getData() != null) {
                        if (iView != null) {
                            iView.refreshJoinList(bean.getData().getList());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts on or removes a join item by id, with the same dialog, echoed type and toast handling
     * as setBorder.
     */
    public void setEnterSvga(String svgaId, int type){
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setEnterSvga(svgaId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败："+bean.getMsg());
                    }else{
                        ToastUtil.showToast("取消失败："+bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    }else{
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches room skins for DecorateRoomFragment, which calls this both on setup and after each
     * successful change.
     */
    public void getRoomSkinList(){
        try {
            requestDateNew(NetService.getInstance().getRoonSkinListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineRoomSkinListBean bean = (MineRoomSkinListBean) o;
                    // A null response or null data leaves the view untouched, so the fragment's
                    // empty view is not shown in that case.
                    if(bean != null && bean.getData() != null) {
                        if (iView != null) {
                            iView.refreshRoomSkinList(bean.getData().getList());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the room skin list with the tapped entry's status as the type. On success, the
     * fragment reloads the list through getRoomSkinList.
     */
    public void setRoomSkin(String skinId, int type){
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setRoomSkin(skinId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (iView != null) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // The dialog is closed first, so the toast is not shown behind it.
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败："+bean.getMsg());
                    }else{
                        ToastUtil.showToast("取消失败："+bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if(type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    }else{
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the list loaders, this passes the DIALOG_LOADING tag to requestDateNew.
     */
    public void getVipState(){
        try {
            requestDateNew(NetService.getInstance().vipGet(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The response is cast and handed to onVipStatus without a null check; only
                    // the view itself is checked.
                    VipStatusBean vipStatusBean = (VipStatusBean) o;
                    if(iView != null){
                        iView.onVipStatus(vipStatusBean);
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; this class declares no fields of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
