/*
 * Plays the sounds of a one-to-one call: the bundled outgoing tone on the voice-call stream, or
 * the device ringtone and vibration for an incoming call according to the ringer mode. The shared
 * MediaPlayer is only given a data source and prepared asynchronously. Its prepared listener then
 * loops and starts it, and stopRing resets it so a new source can be set. While the module rings
 * as the called side, a ringer-mode receiver restarts, silences or switches the ring to vibration.
 * PickupDetector callbacks toggle a proximity wake lock during audio calls, and onRecycle releases
 * the lock, the player and the receiver.
 */
package com.melrivel.callkit.module.ring;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.PickupDetector;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utils.NotificationUtil;

import java.io.IOException;

/*
    语音通话 声音播放设置 电话来电 电话拨号
 */
public class SingleRingModule extends SingleBaseModule implements PickupDetector.PickupDetectListener {
    public static final String TAG = "SingleRingModule";
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    protected PickupDetector pickupDetector;
    protected PowerManager powerManager;
    protected PowerManager.WakeLock wakeLock;

    /**
     * Guards unregisterReceiver so the receiver is unregistered at most once.
     */
    private boolean isUnregisterReceiver = false;

    private final BroadcastReceiver mRingModeReceiver = new BroadcastReceiver() {
        // The ringer-mode broadcast is sticky, so registering delivers the current mode at once;
        // this flag drops that first delivery so it does not restart the ring.
        boolean isFirstReceivedBroadcast = true; // 解决初始化注册广播时执行一次onReceive()

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstReceivedBroadcast) {
                isFirstReceivedBroadcast = false;
                return;
            }
            // Only the called side reacts here; onOutgoingCallRinging sets isSender, so the
            // outgoing tone is left alone when the user changes the ringer mode.
            if (!isSender) {
                if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int ringMode = audioManager.getRingerMode();
                    switch (ringMode) {
                        // Each case resets the player first, so NORMAL can give the now idle
                        // player a fresh ringtone source; VIBRATE drops the sound and any old
                        // vibration before starting the repeating pattern.
                        case AudioManager.RINGER_MODE_NORMAL:
                            stopRing();
                            startRing();
                            break;
                        case AudioManager.RINGER_MODE_SILENT:
                            stopRing();
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            stopRing();
                            startVibrator();
                            break;
                    }
                }
            }
        }
    };

    public SingleRingModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
        init();
    }

    private void init() {
        // Stops voice-message playback and recording from the chat library so they do not compete
        // with the ring for audio.
        AudioPlayManager.getInstance().stopPlay();
        AudioRecordManager.getInstance().destroyRecord();
        final PowerManager pManager = (PowerManager) context().getSystemService(Context.POWER_SERVICE);

        // When the screen is off, a dim wake lock with ACQUIRE_CAUSES_WAKEUP turns it on;
        // releasing it at once leaves the screen to time out normally.
        if (!pManager.isScreenOn()) {
            PowerManager.WakeLock wl = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();
            wl.release();
        }


        mMediaPlayer = new MediaPlayer();
        // Playback starts here, not in the ring methods: they only call prepareAsync, and once
        // preparation completes the sound loops until stopRing resets the player or it is
        // released.
        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
            }
        });

        if (isUnregisterReceiver) {
            unregisterReceiver();
        }
        isUnregisterReceiver = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Registered on the module context; unregisterReceiver later uses the same context, and
        // onRecycle calls it.
        context().registerReceiver(mRingModeReceiver, intentFilter);
    }

    /*
    初始化化息屏设置
     */
    public void createPowerManager() {
        if (powerManager == null && context() != null) {
            powerManager = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
            // The proximity lock turns the screen off while something is near the sensor; only
            // onPickupDetected acquires it, so this must run before pickup events arrive to have
            // any effect.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "SingleRingModule");
        }
    }

    //初始化加速计数器
    public void createPickupDetector() {
        if (pickupDetector == null && context() != null) {
            pickupDetector = new PickupDetector(context());
        }
    }

    //注册加速
    public void registerPickUp() {
        // Pickup detection is wired only when the current call session is audio-only; for any
        // other media type the detector stays unregistered.
        if (pickupDetector != null && CallWorkService.getInstance().getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO) {
            pickupDetector.register(this);
        }
    }

    //停止加速计数器
    public void unRegisterPickUp() {
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
    }


    /*
    通过加速计数器控制息屏
     */
    @Override
    public void onPickupDetected(boolean isPickedUp) {
        // Without createPowerManager no lock exists, so the event is only logged.
        if (wakeLock == null) {
            AsyncBaseLogs.makeLog(getClass(), "No PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            return;
        }

        // The isHeld checks keep acquire and release paired even if the detector reports the same
        // state twice.
        if (isPickedUp && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (!isPickedUp && wakeLock.isHeld()) {
            try {
                // With reference counting off, one release frees the lock however often it was
                // acquired; any exception from the release is ignored.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            } catch (Exception e) {

            }

        }
    }

    /**
     * 拨号音发出
     */
    public void onOutgoingCallRinging() {
        if (context() != null) {
            // Marking the module as sender makes the ringer-mode receiver ignore later mode
            // changes.
            isSender = true;
            try {
                try {
                    AssetFileDescriptor afd = context().getResources().openRawResourceFd(R.raw.voip_new_outgoing_ring);
                    try {
                        // The outgoing tone is read from the bundled raw resource by its offset
                        // and length within the package file.
                        mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // MediaPlayer keeps its own reference, so the descriptor can be closed once
                        // setDataSource returns or throws.
                        afd.close();
                    }
                    try {
                        // From API 21 the output is chosen through AudioAttributes with
                        // voice-communication usage, on older devices through the voice-call
                        // stream type; either must be set before preparing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                    .build();
                            this.mMediaPlayer.setAudioAttributes(audioAttributes);
                        } else {
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                try {
                    // If setDataSource failed above, the player is not initialized and this throws
                    // IllegalStateException, which is printed and the tone stays silent.
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                AudioManager audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);

                if (audioManager != null) {
                    // Routes the tone to the earpiece in communication mode and sets the
                    // voice-call stream to volume index 5 with no flags, so no volume UI appears.
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 来电铃声
     */
    public void onIncomingCallRinging() {
        if (context() != null) {
            isSender = false;

            // Silent plays nothing, vibrate only vibrates, and any other mode rings, also
            // vibrating when the system vibrate-when-ringing setting is on.
            int ringerMode = NotificationUtil.getRingerMode(context());

            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    return;
                case AudioManager.RINGER_MODE_VIBRATE:
                    startVibrator();
                    return;
                default:
                    if (isVibrateWhenRinging()) {
                        startVibrator();
                    }
                    break;
            }
            try {
                // On API 23 and later, for manufacturers matched by isOpenWritePermission, the
                // ringtone plays only once the app may write system settings; otherwise this
                // package's write-settings screen opens and no ring starts.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isOpenWritePermission()) {
                        if (!Settings.System.canWrite(context())) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context().startActivity(intent);
                        } else {
                            startRing();
                        }
                    } else {
                        startRing();
                    }
                } else {
                    startRing();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads a vibrate-while-ringing setting whose key depends on Build.MANUFACTURER; a missing key
     * reads as 0, so the result is true only when the key exists and equals 1, and the global key
     * is only read from API 17.
     */
    private boolean isVibrateWhenRinging() {
        boolean vibrateWhenRinging = false;
        Context context = context();
        if (context != null) {
            ContentResolver contentResolver = context().getApplicationContext().getContentResolver();
            if (Build.MANUFACTURER.equals("Xiaomi")) {
                if (Settings.System.getInt(contentResolver, "vibrate_in_normal", 0) == 1) {
                    vibrateWhenRinging = true;
                }
            } else if (Build.MANUFACTURER.equals("smartisan")) {
                vibrateWhenRinging = Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(contentResolver, "telephony_vibration_enabled", 0) == 1;
            } else {
                if (Settings.System.getInt(contentResolver, "vibrate_when_ringing", 0) == 1) {
                    vibrateWhenRinging = true;
                }
            }
        }

        return vibrateWhenRinging;
    }

    private void startRing() {
        if (mMediaPlayer != null && context() != null) {
            // Starts with the default ringtone; if it cannot be opened, falls back to any valid
            // ringtone and gives up silently when none exists.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            try {
                // Needs an idle player, so callers reset it first through stopRing or use the
                // fresh player.
                mMediaPlayer.setDataSource(context(), uri);
                try {
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                RLog.e(TAG, "Ringtone not found : " + uri);
                try {
                    // If the fallback also fails to open, its URI is logged with the same tag.
                    uri = RingtoneManager.getValidRingtoneUri(context());
                    if (uri == null) {
                        return;
                    }
                    mMediaPlayer.setDataSource(context(), uri);
                    try {
                        mMediaPlayer.prepareAsync();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    RLog.e(TAG, "Ringtone not found: " + uri);
                }
            }
        }
    }

    /**
     * 停止铃声；
     */
    public void stopRing() {
        if (mMediaPlayer != null) {
            try {
                // reset puts the player back in Idle so it can take a new data source; it is kept
                // rather than released so a ring can start again.
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * 启动震动
     */
    private void startVibrator() {
        // The vibrator comes from the chat library's application context on first use; later calls
        // cancel the running pattern first so patterns never overlap.
        if (mVibrator == null) {
            mVibrator = (Vibrator) RongIM.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        // Pattern {500, 1000} with repeat index 0 waits 500 ms, vibrates 1000 ms and loops from
        // the start until stopRing cancels it.
        mVibrator.vibrate(new long[]{500, 1000}, 0);
    }

    public void unregisterReceiver() {
        if (!isUnregisterReceiver) {
            try {
                if (mRingModeReceiver != null && context() != null) {
                    // The flag is set before unregistering, so a failed unregister
                    // (IllegalArgumentException when not registered) still counts as done and is
                    // not retried.
                    isUnregisterReceiver = true;
                    // 取消注册静音广播
                    context().unregisterReceiver(mRingModeReceiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 特殊厂家手机需要
     */
    private boolean isOpenWritePermission() {
        // Matches substrings of Build.MANUFACTURER, so any manufacturer string containing one of
        // the three fragments qualifies; below API 23 the result is false.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.MANUFACTURER.equals("samsung") || Build.MANUFACTURER.contains("sam")) {
                return true;
            }
            if (Build.MANUFACTURER.equals("gionee") || Build.MANUFACTURER.contains("gionee")) {
                return true;
            }
            if (Build.MANUFACTURER.equals("amigo") || Build.MANUFACTURER.contains("amigo")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The lock may still be held if the call ends with the phone near the face; a single
        // non-counted release frees it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        // The player is nulled after release so later stopRing and startRing calls skip it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        unregisterReceiver();
    }

    /**
     * Releases only the player; the ringer-mode receiver and the wake lock stay until onRecycle.
     */
    public void onCancelMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
