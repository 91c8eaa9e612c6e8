package com.unicom.plugin;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Runs a task over the sensor readings, then stops listening to the sensors.
 */
public class TaskDispatcher {
    public SensorManager sensorManager;
    public SensorEventListener listener;
    public SensorState data;

    /** Work run on the collected sensor readings. */
    public interface Task {
    }
}
