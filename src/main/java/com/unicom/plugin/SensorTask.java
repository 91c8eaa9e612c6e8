package com.unicom.plugin;

/**
 * A task that takes the collected sensor readings.
 */
public interface SensorTask extends TaskDispatcher.Task {
    void collectData(SensorState data);
}
