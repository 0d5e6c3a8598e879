/*
 * Callback for an incoming call, carrying the caller, media id, room, extra data and a permission
 * flag; the implementer returns a boolean.
 */
package com.melrivel.calllib;

import com.melrivel.calllib.bean.ExtraBean;

public interface IReceivedCallListener {
    boolean onReceivedCall(String username,String mediaId,String roomDoorId, ExtraBean extra, boolean hasOperationPermission);
}
