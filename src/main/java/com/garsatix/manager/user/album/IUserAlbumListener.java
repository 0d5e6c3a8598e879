package com.garsatix.manager.user.album;

import com.garsatix.manager.user.album.bean.UserAlbumBean;

import java.util.List;

/**
 * Told when UserAlbumManager has fetched an album (whose user_id) or failed to.
 */
public interface IUserAlbumListener {
    void onRefreshUserAlbum(List<UserAlbumBean> datas, String operationType, String user_id);

    void onFetchError(String operationType);
}
