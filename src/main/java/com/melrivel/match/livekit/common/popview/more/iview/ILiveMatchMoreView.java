/*
 * Callbacks through which the more-options presenter reports setting changes to its view.
 */
package com.melrivel.match.livekit.common.popview.more.iview;

public interface ILiveMatchMoreView {

    void onSetAutoInviteSuccess(int isAutoInvite);

    void onVoiceStop(boolean isStop);

    void onsetAutoWheatSuccess(int isAutoWheat);

}
