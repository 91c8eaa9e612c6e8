/* Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): only the members the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A splash for one code id. load() answers on the main looper (onAdFailed for an empty code id);
 * show(container) adds the splash to the container: on its first attachment it is presented, and it
 * is dismissed (and removed) by its skip control or after BaiduStandIn.SPLASH_MS; a click on it is
 * a click.
 */
public class SplashAd {
    public final Activity activity;
    public final String codeId;
    public final RequestParameters parameters;
    public final SplashAdListener listener;
    public boolean presented;
    public boolean dismissed;

    public SplashAd(Activity activity, String codeId, RequestParameters parameters, SplashAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (BaiduStandIn.isUnknown(codeId)) {
                    listener.onAdFailed(BaiduStandIn.ERROR_MESSAGE);
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public void show(ViewGroup container) {
        final View page = BaiduStandIn.page(container.getContext(), "Baidu splash " + codeId, "skip",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss((View) v.getParent());
                    }
                });
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        BaiduStandIn.onAttach(page, new Runnable() {
            @Override
            public void run() {
                if (presented) {
                    return;
                }
                presented = true;
                listener.onAdPresent();
                BaiduStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(page);
                    }
                }, BaiduStandIn.SPLASH_MS);
            }
        });
        container.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss(View page) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        BaiduStandIn.remove(page);
        listener.onAdDismissed();
    }
}
