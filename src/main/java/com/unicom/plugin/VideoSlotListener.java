package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;

/**
 * Declares nothing beyond CommonListener. The native express video adapters report their errors
 * to it.
 */
public interface VideoSlotListener extends CommonListener {
}
