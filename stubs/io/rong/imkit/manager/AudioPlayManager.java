// Stand-in for the IM UI kit's voice-message player (io.rong.imkit.manager.AudioPlayManager): knows
// whether a call holds the audio. Nothing plays voice messages in this stand-in.
package io.rong.imkit.manager;

import android.content.Context;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private boolean inVoipMode;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops a voice message being played; none plays here. */
    public void stopPlay() {
    }

    public void setInVoipMode(boolean inVoipMode) {
        this.inVoipMode = inVoipMode;
    }

    public boolean isInVOIPMode(Context context) {
        return inVoipMode;
    }
}
