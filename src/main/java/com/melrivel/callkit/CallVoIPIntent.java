/*
 * Intent action strings for the call screens. CallModule.jumpToSingleMode picks one of the first
 * four from the channel type (random or not) and the media type (audio or video), then limits the
 * intent to the app's own package.
 */
package com.melrivel.callkit;

public class CallVoIPIntent {
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO = "com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO";
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO = "com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO";
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO = "com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO";
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO = "com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEVIDEO";
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_COME_VIDEO = "com.melrivel.intent.action.voip.SLEEP_COME_VIDEO";
    public final static String RONG_INTENT_ACTION_VOIP_SLEEP_MULTI_START_VIDEO = "com.melrivel.intent.action.voip.SLEEP_MULTI_START_VIDEO";
}
