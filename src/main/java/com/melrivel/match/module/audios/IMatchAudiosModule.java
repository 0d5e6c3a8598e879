/*
 * Receives voice and head clicks from the master slot and both rows, with each user's id, name,
 * head and master flag.
 */
package com.melrivel.match.module.audios;

public interface IMatchAudiosModule {
    public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster);
    public void onClickUserHead(String agroaUserId, String userName, String userHead, boolean isMaster);
}
