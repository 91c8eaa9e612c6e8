/*
 * Exposes the view that an ad component displays, through one getter.
 */
package com.unicom.plugin;

import android.view.View;

/**
 * 用于获取广告view
 */
public interface AdViewProvider extends AdComponent {
    View getAdView();
}
