/*
 * Member-less type for a notice ad's data, which the loader attaches to ActivityTracker.
 */
package com.unicom.plugin;

public interface NoticeData {
}
