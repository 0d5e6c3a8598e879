/*
 * Fetches a room's info and decides whether the current user may enter, reporting one of four
 * outcomes to the view: joinRoom, hasUser, noEntry or joinFail. For a MARK_USER the room's girl id
 * is compared with the user's girl id; otherwise the room's user id is compared with the uid.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.conversation.iview.IMatchDispatchView;

/**
 * Checks an exclusive room before its screen opens: the seat on the joiner's side must be free
 * (or already theirs).
 */
public class MatchDispatchPresenter extends BasePresenter {
    private final IMatchDispatchView mView;

    public MatchDispatchPresenter(IMatchDispatchView view) {
        mView = view;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void getRoomInfo(String roomId, boolean isMatch, boolean isChange) {
        try {
            requestDateNoLog(MatchService.getInstance().roomInfo(roomId, null), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchRoomInfoBean bean = (MatchRoomInfoBean) data;
                    // A missing data block and missing room info both count as a failed join.
                    MatchRoomInfo room = bean.getData() == null ? null : bean.getData().getRoom_info();
                    if (room == null) {
                        mView.joinFail();
                        return;
                    }
                    UserStorage user = UserStorage.getInstance();
                    // A seat of 0 or less counts as empty. Seat 0 joins, seat 42 with own id 42
                    // joins as already theirs, and seat 42 with own id 7 reports hasUser.
                    int seat = user.getUserType() == UserType.MARK_USER ? room.getGirlId() : room.getUserId();
                    int self = user.getUserType() == UserType.MARK_USER ? user.getGirlId() : user.getUid();
                    if (seat > 0 && seat != self) {
                        mView.hasUser();
                    } else {
                        mView.joinRoom();
                    }
                }

                @Override
                public void onFaild(Object error) {
                    // A server refusal maps to noEntry, while network and signing errors map to
                    // joinFail.
                    mView.noEntry();
                }

                @Override
                public void onNetWorkError(String message) {
                    mView.joinFail();
                }
            });
        } catch (OpensnsException e) {
            mView.joinFail();
        }
    }
}
