// Stand-in for the IM UI kit's voice-message recorder (io.rong.imkit.manager.AudioRecordManager).
// Nothing records voice messages in this stand-in, so there is never a recording to drop.
package io.rong.imkit.manager;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** Drops a recording in progress; there is none here. */
    public void destroyRecord() {
    }
}
