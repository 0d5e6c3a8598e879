/*
 * OPPO push service that lets the parent SDK handle each command, then rebroadcasts the register
 * id from a register command to GTOppoBroadcastReceiver.
 */
package com.melrivel.sleep.receiver;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.mode.CommandMessage;
import com.igexin.sdk.OppoPushService;

public class GTOppoPushService extends OppoPushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        // The parent runs first for every command, including ones that are not forwarded.
        super.processMessage(context, commandMessage);

        // the register command carries the register id as its content
        if (commandMessage.getCommand() == 12289) {
            String registerID = commandMessage.getContent();
            // A null or empty id sends no broadcast, so Rong never receives a blank token.
            if (registerID != null && registerID.length() > 0) {
                Intent oIntent = new Intent("com.melrivel.sleep.rong.oppo");
                // Limiting the package keeps the broadcast inside this app.
                oIntent.setPackage("com.melrivel.sleep");
                oIntent.putExtra(
                        "registerID",
                        commandMessage.getContent());
                sendBroadcast(oIntent);
            }
        }
    }
}
