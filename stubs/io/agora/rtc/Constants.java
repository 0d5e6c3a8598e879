/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.Constants: the audio scenario and user-offline
 * reason values that the project's call code reads.
 */
package io.agora.rtc;

public class Constants {
    public static final int AUDIO_SCENARIO_DEFAULT = 0;

    /** A remote user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;
    /** A remote broadcaster switched to audience in a live-broadcasting channel. */
    public static final int USER_OFFLINE_BECOME_AUDIENCE = 2;

    public enum AudioScenario {
        DEFAULT(AUDIO_SCENARIO_DEFAULT),
        GAME_STREAMING(3);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
