package com.unicom.plugin;

/**
 * The type of NativeAdHolder's listener, a CountdownAdView.TickCallback; it declares no members.
 */
public interface TickListener {
}
