package com.unicom.plugin;

/**
 * Told which sign, if any, marked the device as an emulator.
 */
public class EmulatorCheckCallback {
    public String sign;

    public void onSign(String sign) {
        this.sign = sign;
    }
}
