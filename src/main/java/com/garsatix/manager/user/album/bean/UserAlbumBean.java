package com.garsatix.manager.user.album.bean;

/**
 * One photo of the user's album: id and image as the server lists them, status 0 while under
 * review; isAdd marks the screen's empty "add" cells.
 */
public class UserAlbumBean {
    public String id;
    public String img_url;
    public int status;
    public boolean isAdd;
}
