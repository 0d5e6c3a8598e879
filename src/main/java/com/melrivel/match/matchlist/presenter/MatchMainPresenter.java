/*
 * Creates a host's video or voice room, or checks matchmaker status, and reports the results to an
 * IMatchMainView. fetchCreatRoom records the chosen mode and routes to one of two private
 * creators. Each creator sends its request with the DIALOG_LOADING tag. On success it hands the
 * response to onCreatRoomSuccess and then stores the room name in UserStorage under a key chosen
 * by room kind. Either failure path calls onCreatRoomError and stores nothing. fetchIsMatchmaker
 * calls isMatchmaker only when the server reports a flag of 1.
 */
package com.melrivel.match.matchlist.presenter;

import com.android.baselibrary.bean.match.MacthMakerBean;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.matchlist.iview.IMatchMainView;

public class MatchMainPresenter extends BasePresenter {
    private IMatchMainView iMatchMainView;

    public MatchMainPresenter(IMatchMainView iMatchMainView) {
        this.iMatchMainView = iMatchMainView;
    }


    /**
     * Holds the last mode passed to fetchCreatRoom and starts at 1. It is set before the request
     * is sent, so getModeIndex reflects the latest attempt whether or not creation succeeded.
     */
    private int modeIndex = 1;//创建直播间，1、2为视频房间，其他为语音房间

    public int getModeIndex() {
        return modeIndex;
    }



    @Override
    protected IBaseView getView() {
        return iMatchMainView;
    }

    /**
     * 女神创建房间
     * @param name
     * @param modeIndex
     */
    public void fetchCreatRoom(final String name,int modeIndex) {
        // Saved before routing, so the value is already set when any callback runs.
        this.modeIndex = modeIndex;
        // Mode 1 maps to switching_mode 0 and mode 2 maps to switching_mode 1. Any other value,
        // for example 0, 3 or -1, falls to the voice branch.
        if (modeIndex == 1) {
            fetchCreatVideoRoom(name,0);
        }else if (modeIndex == 2) {
            fetchCreatVideoRoom(name,1);
        }else {
            fetchCreatAuidoRoom(name);
        }
    }

    /**
     * 创建视频房间
     * @param name
     * @param switching_mode
     */
    private void fetchCreatVideoRoom(final String name,final int switching_mode) {
        try {
            requestDateNew(MatchService.getInstance().girlCreateRoom(name, switching_mode), "DIALOG_LOADING", new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                    MatchCreatBean matchCreatBean = (MatchCreatBean)object;
                    iMatchMainView.onCreatRoomSuccess(matchCreatBean);
                    // switching_mode 0 (mode 1) stores the name as the video room name. Any other
                    // value, which from fetchCreatRoom can only be 1, stores it as the exclusive
                    // room name. The view is told before the name is saved.
                    if (switching_mode == 0) {
                        UserStorage.getInstance().setMatchVideoName(name);
                    }else {
                        UserStorage.getInstance().setMatchExclusiveName(name);
                    }
                }
                // Server failures and network failures are handled the same way and leave the
                // stored names untouched.
                @Override
                public void onFaild(Object object) {
                    iMatchMainView.onCreatRoomError();
                }
                @Override
                public void onNetWorkError(String msg) {
                    iMatchMainView.onCreatRoomError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建语音房间
     * @param name
     */
    private void fetchCreatAuidoRoom(final String name) {
        try {
            requestDateNew(MatchService.getInstance().girlCreateVoiceRoom(name), "DIALOG_LOADING", new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                    MatchCreatBean matchCreatBean = (MatchCreatBean)object;
                    iMatchMainView.onCreatRoomSuccess(matchCreatBean);
                    // Saved only after a successful response, as with the video room names.
                    UserStorage.getInstance().setMatchAudioName(name);
                }
                @Override
                public void onFaild(Object object) {
                    iMatchMainView.onCreatRoomError();
                }
                @Override
                public void onNetWorkError(String msg) {
                    iMatchMainView.onCreatRoomError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchIsMatchmaker() {
        try {
            requestDateNew(MatchService.getInstance().isMatchmaker(), "DIALOG_LOADING", new BaseCallBack(){
                @Override
                public void onSuccess(Object object) {
                   MacthMakerBean macthMakerBean = (MacthMakerBean) object;
                   // Any flag other than 1 shows a toast saying the user is not a matchmaker, and
                   // the view is not called.
                   if (macthMakerBean.getData().getIsMatchmaker()==1) {
                       iMatchMainView.isMatchmaker();
                   }else {
                       ToastUtil.showToast("您还不是红娘");
                   }
                }

                // Neither failure path produces a view callback or a toast.
                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
