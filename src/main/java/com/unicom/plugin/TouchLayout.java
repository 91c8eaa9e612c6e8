package com.unicom.plugin;

/**
 * Tags the layouts that track touches (TouchDispatchLayout, TouchFrameLayout); it declares no
 * members.
 */
public interface TouchLayout {
}
