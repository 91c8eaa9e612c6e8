/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members the plug-in calls. */
package com.sigmob.windad.rewardedVideo;

/** Handed to onVideoAdClosed; the plug-in reads nothing from it. */
public class WindRewardInfo {
}
