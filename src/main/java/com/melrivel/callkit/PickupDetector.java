package com.melrivel.callkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells, from the proximity sensor, when the phone is held to the ear during an audio call, so the
 * screen can be turned off. A device without the sensor never reports.
 */
public class PickupDetector implements SensorEventListener {

    public interface PickupDetectListener {
        void onPickupDetected(boolean isPickedUp);
    }

    private final SensorManager sensorManager;
    private final Sensor proximity;
    private PickupDetectListener listener;

    public PickupDetector(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        proximity = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void register(PickupDetectListener listener) {
        this.listener = listener;
        if (proximity != null) {
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegister() {
        listener = null;
        if (proximity != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null && event.values.length > 0) {
            listener.onPickupDetected(event.values[0] < Math.min(5f, proximity.getMaximumRange()));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
