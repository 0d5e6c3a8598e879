/*
 * Loads the signed-in user's album and sends the result to all registered listeners. The account's
 * type decides which audit list is requested. Each server entry is copied into a UserAlbumBean. On
 * success every listener gets the list with the "mine" operation, and any failure calls
 * onFetchError on each listener instead.
 */
package com.garsatix.manager.user.album;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.android.baselibrary.service.bean.person.DiaryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fetches the signed-in user's album (the audit list: photos with their review status) and hands
 * it to every registered listener on the main thread.
 */
public class UserAlbumManager {

    public static final String OPERATION_MINE = "mine";

    private static final UserAlbumManager INSTANCE = new UserAlbumManager();

    /**
     * A copy-on-write list lets a listener remove itself while a dispatch loop is running over it.
     */
    private final List<IUserAlbumListener> listeners = new CopyOnWriteArrayList<>();

    public static UserAlbumManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IUserAlbumListener listener) {
        // Adding the same listener twice has no effect, so it is told only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IUserAlbumListener listener) {
        listeners.remove(listener);
    }

    public void requestUserAlbumInMine() {
        // The id is read before the request goes out, so listeners get the id of the user who was
        // signed in when the request started.
        final String userId = UserStorage.getInstance().getRongYunUserId();
        try {
            // A normal user asks for the user audit list, and any other type asks for the girl
            // audit list.
            Flowable<DiaryBean> flowable = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().userAuditList()
                    : NetService.getInstance().girlAuditList();
            // Results and network errors arrive on the main thread.
            flowable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                // A reply whose code is not 200 counts as a failure, even if it carries data.
                if (bean.getCode() != 200) {
                    fetchError();
                    return;
                }
                List<UserAlbumBean> datas = new ArrayList<>();
                // A reply with null data still reaches the listeners, as an empty list.
                if (bean.getData() != null) {
                    for (DiaryBean.DataList item : bean.getData()) {
                        UserAlbumBean album = new UserAlbumBean();
                        album.id = item.getId();
                        album.img_url = item.getImg_url();
                        album.status = item.getStatus();
                        datas.add(album);
                    }
                }
                for (IUserAlbumListener listener : listeners) {
                    listener.onRefreshUserAlbum(datas, OPERATION_MINE, userId);
                }
            }, error -> fetchError());
        } catch (Exception e) {
            e.printStackTrace();
            fetchError();
        }
    }

    private void fetchError() {
        for (IUserAlbumListener listener : listeners) {
            listener.onFetchError(OPERATION_MINE);
        }
    }
}
