package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;

/**
 * Declares nothing beyond CommonListener. Listeners are cast to this type when errors are
 * reported.
 */
public interface VideoSlotListener extends CommonListener {
}
