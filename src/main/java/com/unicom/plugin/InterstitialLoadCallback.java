package com.unicom.plugin;

/**
 * Marks the listener an own interstitial's dialog reports its load to.
 */
public interface InterstitialLoadCallback {
}
