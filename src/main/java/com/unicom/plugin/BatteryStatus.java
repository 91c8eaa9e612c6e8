package com.unicom.plugin;

/**
 * How the battery is charged: BatteryManager's plugged value (0 on battery, 1 AC, 2 USB ...).
 */
public class BatteryStatus {
    public int plugged;
}
