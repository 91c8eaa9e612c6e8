package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.unicom.xw08.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou native express adapter: loads Kuaishou draw ads, whose views the SDK
 * renders, and wraps each one as a NativeExpressAd. Every error reported from this class uses 10 as
 * the first argument.
 */
public class KuaishouNativeExpressAd extends AdAdapterBase {

    public KuaishouNativeExpressAd(Activity activity, AdConfig2 adConfig, ReportCallback adHandle, NativeExpressSlotListener listener) {
        super(activity, adConfig, adHandle, listener);
    }

    @Override
    public void load() {
        AdSdkInitializer.initKuaishou(activity.getApplicationContext(), adConfig.appName, adConfig.slotKey);
        // A codeId that does not parse as a number is reported as a load error.
        long posId = 0L;
        try {
            posId = Long.parseLong(adConfig.codeId);
        } catch (Exception e) {
            new ExpressLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
            return;
        }
        KsScene scene = new KsScene.Builder(posId).adNum(AdHelper.getAdCount(adConfig)).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new ExpressLoadListener());
    }

    public class ExpressLoadListener implements KsLoadManager.DrawAdListener {

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(10, code, message);
            }
        }

        @Override
        public void onDrawAdLoad(List<KsDrawAd> ads) {
            // A null or empty list is reported as an error; null entries are skipped.
            if (ads == null || ads.isEmpty()) {
                if (listener != null) {
                    listener.onError(10, -1003003001, "ads is empty");
                }
                return;
            }
            List<NativeExpressAd> list = new ArrayList<>();
            for (KsDrawAd ad : ads) {
                if (ad != null) {
                    list.add(new ExpressAdItem(ad));
                }
            }
            if (listener != null) {
                listener.onNativeExpressAdLoad(list);
            }
        }
    }

    /**
     * One loaded ad. Its view is built by the SDK on first request and kept; render only reports
     * success, because the SDK's view needs no rendering step.
     */
    public class ExpressAdItem implements NativeExpressAd, KsDrawAd.AdInteractionListener {
        public KsDrawAd drawAd;
        public View view;

        public ExpressAdItem(KsDrawAd drawAd) {
            this.drawAd = drawAd;
            this.drawAd.setAdInteractionListener(this);
        }

        @Override
        public View getNativeExpressView() {
            if (view == null) {
                view = drawAd.getDrawView(activity);
            }
            return view;
        }

        @Override
        public void render() {
            getNativeExpressView();
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public void destroy() {
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow(this);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked(this, view);
            }
        }

        @Override
        public void onVideoPlayStart() {
        }

        @Override
        public void onVideoPlayPause() {
        }

        @Override
        public void onVideoPlayResume() {
        }

        @Override
        public void onVideoPlayEnd() {
        }

        @Override
        public void onVideoPlayError() {
        }
    }
}
