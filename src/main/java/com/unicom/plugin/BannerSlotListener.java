/*
 * Banner-slot callback type that adds nothing to the common listener.
 */
package com.unicom.plugin;

import com.unicom.xw08.ads.CommonListener;

public interface BannerSlotListener extends CommonListener {
}
