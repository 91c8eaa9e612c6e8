package com.unicom.plugin;

import android.util.SparseArray;

/**
 * The latest readings of the device's sensors, by sensor type (824 holds the orientation), and
 * the vectors the orientation is computed from.
 */
public class SensorState {
    public SparseArray<SensorBean> sensors = new SparseArray<>();
    public float[] accelValues = new float[3];
    public float[] magnetValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientation = new float[3];
}
