/*
 * Defines the four user-id lists (voice, normal, mute, animation) that MatchAudiosModule passes on
 * to its list adapters.
 */
package com.melrivel.match.module.audios;

import java.util.List;

public interface IMatchAudiosDataSource {
    public List<String> getVoiceUserList();
    public List<String> getNormalUserList();
    public List<String> getMuteUserList();
    public List<String> getAnmitaionUserList();

}
