package com.unicom.plugin;

/**
 * Adds nothing to SplashSlotListener. It only names that contract.
 */
public interface AdStrategy extends SplashSlotListener {
}
