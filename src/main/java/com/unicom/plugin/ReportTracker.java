/*
 * Fills macros into an ad material's tracking URL groups and then pings them. fillMacros rewrites,
 * in place, the URLs of groups whose id matches, but only for materials with interactionType 1.
 * reportEvents pings matching groups with no such check. Filling must therefore come before
 * reporting for the URLs to carry values, and the numbered wrappers pair a group id with one of
 * the two steps.
 */
package com.unicom.plugin;

import java.util.ArrayList;
import java.util.List;

public class ReportTracker {
    public AdRequestCallback adParams;
    public AdMaterial config;
    /**
     * Press and release times, read when filling; both start at 0 here.
     */
    public long downTime;
    public long startTime;
    public long upTime;

    public ReportTracker(AdMaterial adMaterial) {
        this.config = adMaterial;
        // Construction time, written into every filled URL as the response time.
        this.startTime = System.currentTimeMillis();
    }

    public final void fillMacros(int... iArr) {
        if (this.config.interactionType == 1 && this.config.trackers != null) {
            for (TextGroup textGroup : this.config.trackers) {
                for (int i : iArr) {
                    if (textGroup.groupId == i) {
                        ArrayList arrayList = new ArrayList();
                        for (String url : textGroup.urls) {
                            // The click template is applied only when adParams is set, and the
                            // group 2 click coordinates need it too.
                            if (this.adParams != null) {
                                url = AdHelper.fillClickTemplate(url, this.adParams);
                            }
                            String filledUrl = AdHelper.fillTimeMacros(url, System.currentTimeMillis(), this.downTime, this.upTime);
                            try {
                                filledUrl = filledUrl.replace("__RESPONSE_TIME__", String.valueOf(this.startTime));
                                // Group 1 gets the current time as its ready and show time; group
                                // 2 gets click coordinates and press times from adParams.
                                if (i != 1) {
                                    if (i == 2 && this.adParams != null) {
                                        filledUrl = AdHelper.fillClickMacros(filledUrl, this.adParams.downX, this.adParams.downY, this.downTime, this.upTime);
                                    }
                                } else {
                                    filledUrl = filledUrl.replace("__READY_TIME__", String.valueOf(System.currentTimeMillis())).replace("__SHOW_TIME__", String.valueOf(System.currentTimeMillis()));
                                }
                            } catch (Exception unused) {
                            }
                            // A failed substitution leaves the URL as far as it got, and it is
                            // still added.
                            arrayList.add(filledUrl);
                        }
                        // The group's list is replaced, so a second fill finds the placeholders
                        // replaced so far already gone.
                        textGroup.urls = arrayList;
                    }
                }
            }
        }
    }

    public final void reportEvents(int... iArr) {
        if (this.config.trackers != null) {
            for (TextGroup textGroup : this.config.trackers) {
                for (int i : iArr) {
                    if (textGroup.groupId == i) {
                        AdApiClient.pingUrls(textGroup);
                    }
                }
            }
        }
    }

    /**
     * Fills the end groups 20, 21 and 22 in turn; their pings are sent by reportEvent20,
     * reportEvent21 and reportEvent22.
     */
    public void fillEndMacros() {
        fillMacros(20);
        fillMacros(21);
        fillMacros(22);
    }

    public void reportEvent7() {
        reportEvents(7);
    }

    public void reportEvent2() {
        reportEvents(2);
    }

    public void reportEvent22() {
        reportEvents(22);
    }

    public void reportEvent21() {
        reportEvents(21);
    }

    public void reportEvent20() {
        reportEvents(20);
    }

    public void fillEvent2() {
        fillMacros(2);
    }

    public void fillEvent7() {
        fillMacros(7);
    }
}
