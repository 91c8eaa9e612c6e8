package com.unicom.plugin;

/**
 * Adds nothing to SplashAdListener2. It only names that contract.
 */
public interface AdStrategy extends SplashAdListener2 {
}
