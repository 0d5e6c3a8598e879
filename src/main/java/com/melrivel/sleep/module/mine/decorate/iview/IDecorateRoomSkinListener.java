/*
 * Callback that DecorateRoomFragment fires after a room skin change succeeds.
 */
package com.melrivel.sleep.module.mine.decorate.iview;

public interface IDecorateRoomSkinListener {

    void onSetRoomSkinSuccess();

}
