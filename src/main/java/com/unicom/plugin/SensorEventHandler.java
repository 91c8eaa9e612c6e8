/*
 * Receives sensor events and writes readable values into the shared SensorState. Each handled
 * sensor type that has an entry in sensorState.sensors gets a string value, and the latest
 * accelerometer and magnetometer readings are copied into buffers. After every event, including
 * types with no entry, it tries to derive azimuth, pitch and roll in degrees from those two
 * buffers and stores them as JSON under key 824. The orientation step only works once both buffers
 * hold usable readings.
 */
package com.unicom.plugin;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

public class SensorEventHandler implements SensorEventListener {
    public final SensorState sensorState;

    public SensorEventHandler(final SensorState sensorState) {
        this.sensorState = sensorState;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        StringBuffer valueStr = new StringBuffer();
        // Events from types with no entry store nothing here but still reach the orientation step
        // below.
        if (sensorState.sensors != null
                && sensorState.sensors.get(sensor.getType()) != null) {
            switch (sensor.getType()) {
                //加速度传感器
                case Sensor.TYPE_ACCELEROMETER:
                    // Only accelValues.length values are copied. Example: (3, 4, 0) gives a
                    // magnitude of "5.0".
                    System.arraycopy(event.values, 0, sensorState.accelValues, 0, sensorState.accelValues.length);
                    float x2 = event.values[0];
                    float y2 = event.values[1];
                    float z2 = event.values[2];
                    float magnitude = (float) Math.sqrt((x2 * x2) + (y2 * y2) + (z2 * z2));
                    sensorState.sensors.get(sensor.getType()).value = String.valueOf(magnitude);
                    break;
                //接近
                case Sensor.TYPE_PROXIMITY:
                    sensorState.sensors.get(sensor.getType()).value = String.valueOf(event.values[0]);
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    System.arraycopy(event.values, 0, sensorState.magnetValues, 0, sensorState.magnetValues.length);
                    for (float value : event.values) {
                        valueStr.append(value).append(":");
                    }
                    // Drops the trailing colon. Example: (10.0, -2.5, 40.0) becomes
                    // "10.0:-2.5:40.0".
                    sensorState.sensors.get(sensor.getType()).value = valueStr.substring(0, valueStr.length() - 1);
                    break;

                case Sensor.TYPE_LIGHT:
                case Sensor.TYPE_PRESSURE:
                case Sensor.TYPE_TEMPERATURE:
                    sensorState.sensors.get(sensor.getType()).value = String.valueOf(event.values[0]);
                    break;

                case Sensor.TYPE_ORIENTATION:
                    // 保留两位小数
                    sensorState.sensors.get(sensor.getType()).value = String.valueOf(Math.round(event.values[0] * 100) / 100.0F);
                    break;
                default:
                    break;
            }
        }

        try {
            //获取旋转矩阵
            // Without both readings, or with degenerate ones, no orientation is stored.
            if (!SensorManager.getRotationMatrix(sensorState.rotationMatrix, null, sensorState.accelValues,
                    sensorState.magnetValues)) {
                return;
            }

            // 计算方向
            SensorManager.getOrientation(sensorState.rotationMatrix, sensorState.orientation);
            JSONObject orientationJson = new JSONObject();

            // getOrientation gives radians, so each angle is converted to degrees before it is
            // stored.
            orientationJson.put("Azimuth", Math.toDegrees(sensorState.orientation[0]));
            orientationJson.put("Pitch", Math.toDegrees(sensorState.orientation[1]));
            orientationJson.put("Roll", Math.toDegrees(sensorState.orientation[2]));
            // If sensors is null or has no entry at 824, the NullPointerException is caught and
            // printed, and no orientation is stored.
            sensorState.sensors.get(824).value = orientationJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
