/*
 * Loads Kuaishou draw ads through KsAdSDK and wraps each one as a DrawAdItem for a video slot
 * listener. load initialises the SDK, parses codeId, clamps the ad count and sends the request;
 * DrawAdLoadListener turns the result into a list of items or an error with source code 10. Each
 * item makes itself the ad's interaction listener and forwards show, click, video and render
 * events. Every forward except onError casts the listener to NativeExpressVideoCallback.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.unicom.xw08.ads.video.NativeExpressVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手
 */
public class KuaishouNativeExpressVideoAd extends AdSessionBase {

    public KuaishouNativeExpressVideoAd(Activity activity, AdConfig2 adConfig, VideoSlotListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void load() {
        Context app = activity.getApplicationContext();
        AdSdkInitializer.initKuaishou(app, adConfig.appName, adConfig.slotKey);
        long pos = 0;
        // A null or non-numeric codeId makes parseLong throw, so it is reported as a load error
        // and no request is sent.
        try {
            pos = Long.parseLong(adConfig.codeId);
        } catch (Exception e) {
            new DrawAdLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
            return;
        }

        // The count is clamped to the range 1 to 5, so 0 or -2 becomes 1 and 8 becomes 5.
        int count = adConfig.adCount;
        if (count < 1) {
            count = 1;
        }
        if (count > 5)
            count = 5;
        KsScene scene = new KsScene.Builder(pos)
                .adNum(count)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadDrawAd(scene, new DrawAdLoadListener());
    }


    public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {

        @Override
        public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
            // A null or empty list is reported with code -1007001001. Null entries are skipped, so
            // a list such as [null] is delivered as an empty success list.
            if (ads == null || ads.isEmpty()) {
                if (listener != null) {
                    listener.onError(10, -1007001001, "ads is empty");
                }
            } else {
                ArrayList<NativeExpressVideoAd> list = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    if (ad != null) {
                        DrawAdItem item = new DrawAdItem(ad);
                        list.add(item);
                    }
                }
                if (listener != null) {
                    ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdsLoaded(list);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(10, code, message);
            }
        }
    }

    public class DrawAdItem extends VideoAdBase implements KsDrawAd.AdInteractionListener {
        public KsDrawAd drawAd;
        /**
         * Set on each getNativeExpressView call and held only weakly, so onAdClicked can pass a
         * null view once that view has been collected.
         */
        public WeakReference<View> viewRef;

        public DrawAdItem(KsDrawAd ad) {
            drawAd = ad;
            // Registering in the constructor routes this ad's SDK events to this item from the
            // moment it is created.
            drawAd.setAdInteractionListener(this);
        }

        @Override
        public View getNativeExpressView() {
            // Each call asks the SDK for a view and replaces viewRef, so clicks are reported with
            // the most recently returned view.
            View view = drawAd.getDrawView(activity);
            viewRef = new WeakReference<View>(view);
            return view;
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdShow2(this);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                View view = viewRef.get();
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onAdClicked3(this, view);
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoStartPlay(this);
            }
        }

        @Override
        public void onVideoPlayPause() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoPaused(this);
            }
        }

        @Override
        public void onVideoPlayResume() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoContinuePlay(this);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoComplete(this);
            }
        }

        @Override
        public void onVideoPlayError() {
            // The SDK passes no details here, so the error always carries code 10 and a fixed
            // message.
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onVideoError2(this, 10, "ks video error");
            }
        }

        @Override
        public void render() {
            // Success is reported at once without building a view, so the view is only obtained
            // when getNativeExpressView is called.
            if (listener != null) {
                ((NativeExpressVideoProvider.NativeExpressVideoCallback) listener).onRenderSuccess2(this);
            }
        }
    }
}
