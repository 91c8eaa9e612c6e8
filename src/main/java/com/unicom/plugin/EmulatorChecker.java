/*
 * Decides whether the device is an emulator by matching build names against emulator markers, then
 * by checking for emulator-only device files. The first match is passed to the callback and ends
 * the check.
 */
package com.unicom.plugin;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the plug-in runs on an emulator, from the build's names and emulator-only files.
 */
public class EmulatorChecker {

    /**
     * INSTANCE is created once, by class initialization, the first time Holder is used.
     */
    public static class Holder {
        public static final EmulatorChecker INSTANCE = new EmulatorChecker();
    }

    public boolean isEmulator(Context context, EmulatorCheckCallback callback) {
        String[] signs = {Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE, Build.PRODUCT};
        for (String sign : signs) {
            // Lowercasing makes the match case-insensitive, and a null build field becomes "".
            String value = sign == null ? "" : sign.toLowerCase();
            if (value.contains("generic") || value.contains("emulator") || value.contains("goldfish")
                    || value.contains("ranchu") || value.contains("sdk_gphone")) {
                // The callback receives the original, unlowered value. It must be non-null
                // whenever a sign matches.
                callback.onSign(sign);
                return true;
            }
        }
        // The files are checked only when no build name matched.
        for (String path : new String[]{"/dev/qemu_pipe", "/dev/socket/qemud"}) {
            if (new File(path).exists()) {
                callback.onSign(path);
                return true;
            }
        }
        return false;
    }
}
