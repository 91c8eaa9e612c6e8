/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load on the main looper with ads built from the scene (position id, count, width);
 * a position id of 0 or less answers with the listener's onError.
 */
public class KsLoadManager {

    /** A content page for the scene's position, null for an unknown one (0 or less). */
    public KsContentPage loadContentPage(KsScene scene) {
        return scene.posId > 0 ? new KsContentPage(scene) : null;
    }

    public void loadEntryElement(final KsScene scene, final EntryElementListener<KsEntryElement> listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                listener.onEntryLoad(new KsEntryElement(scene));
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsFullScreenVideoAd(scene, i));
                }
                listener.onRequestResult(ads.size());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsRewardVideoAd(scene, i));
                }
                listener.onRequestResult(ads.size());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsNativeAd(scene, i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        answer(scene, listener, new Runnable() {
            @Override
            public void run() {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsDrawAd(scene, i));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    /** Answers a load on the main looper: onError for an unknown position (0 or less), else the loaded task. */
    private static void answer(final KsScene scene, final LoadListener listener, final Runnable loaded) {
        // In this stub every load is answered from the scene alone, with no request sent, and
        // fails only for a position id of 0 or less; the Kuaishou SDK requests ads over the
        // network and can also report onError for network failures or when no ad is filled.
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(KsStandIn.ERROR_POS_ID, KsStandIn.errorMessage(scene));
                } else {
                    loaded.run();
                }
            }
        });
    }

    /** The error callback every load listener declares. */
    interface LoadListener {
        void onError(int code, String msg);
    }

    public interface EntryElementListener<T> extends LoadListener {
        void onEntryLoad(T element);

        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends LoadListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener extends LoadListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends LoadListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener extends LoadListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener extends LoadListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
