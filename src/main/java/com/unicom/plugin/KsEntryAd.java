/*
 * Loads a Kuaishou entry element and hands it to an EntryElementListener, wrapped in the app's
 * EntryElement type. load initializes the SDK, parses codeId as the position id, sets the width
 * and sends the request. EntryLoadListener turns a null result into a no-match error and otherwise
 * delivers a single-element list. All errors are forwarded with provider code 10. The wrapper
 * keeps a weak reference to its entry view, so repeated getEntryView calls return the same view
 * while it is alive. A click is forwarded to the caller's listener and reported as event 3000.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.unicom.xw08.ads.entry.EntryElement;
import com.unicom.xw08.ads.entry.EntryElementListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KsEntryAd extends AdTask<EntryElementListener> {

    public KsEntryAd(Activity activity, AdConfig2 adItem, EntryElementListener listener) {
        super(activity, adItem, listener);
    }

    @Override
    public void load() {
        try {
            // The SDK is initialized before any request is built.
            AdSdkInitializer.initKuaishou(activity.getApplicationContext(),
                    adConfig.appName, adConfig.slotKey);
            // A codeId that does not parse is reported as a load error, and no request is sent.
            long posId = 0;
            try {
                posId = Long.parseLong(adConfig.codeId);
            } catch (Exception e) {
                // The error goes through the same listener path as SDK errors, so the caller sees
                // provider code 10.
                new EntryLoadListener().onError(AdErrorCode.AD_LOAD_THROW_ERROR.code, e.getMessage());
                return;
            }
            KsScene scene = new KsScene.Builder(posId).build();
            // Example: an imageWidth of 0 or below makes the request use the device's screen width
            // instead.
            int adWidth = adConfig.imageWidth > 0 ?
                    adConfig.imageWidth :
                    DeviceUtil.getScreenWidth(activity);
            scene.setWidth(adWidth);
            KsAdSDK.getLoadManager().loadEntryElement(scene, new EntryLoadListener());
        } catch (Exception e) {

        }
    }

    public class EntryLoadListener implements
            KsLoadManager.EntryElementListener<KsEntryElement> {

        @Override
        public void onEntryLoad(@Nullable KsEntryElement result) {
            EntryElement adElement = null;
            KsEntryElement ksElement = result;
            // A null result is reported as the SDK's no-ad-match error, through this listener's
            // own onError.
            if (ksElement == null) {
                onError(AdErrorCode.SDK_NO_AD_MATCH.code, AdErrorCode.SDK_NO_AD_MATCH.message);
                return;
            }
            if (listener != null) {
                // A successful load always delivers exactly one element.
                List<EntryElement> adElements = new ArrayList<>();
                adElement = new EntryElementWrapper(ksElement);
                adElements.add(adElement);
                listener.onEntryLoad(adElements);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                // Provider code 10 identifies this source in every error that this class forwards.
                listener.onError(10, code, msg);
            }
        }

    }

    public class EntryElementWrapper implements EntryElement {

        public KsEntryElement ksElement;

        /**
         * Weak, so the view can be collected; a later call then asks the SDK for a new one.
         */
        public WeakReference<View> viewRef;

        public EntryElementWrapper(KsEntryElement ksElement) {
            this.ksElement = ksElement;
        }

        @Override
        public void refresh() {
            if (ksElement != null) {
                ksElement.refresh();
            }
        }

        @Override
        public View getEntryView(final OnEntryClickListener clickListener) {
            View entryView = null;
            if (ksElement != null && activity != null) {
                // Reuses the cached view while it is alive, so the same click listener stays
                // attached to it.
                if (viewRef != null && viewRef.get() != null) {
                    entryView = viewRef.get();
                } else {
                    entryView = ksElement.getEntryView(activity, new KsEntryElement.OnFeedClickListener() {
                        @Override
                        public void handleFeedClick(int flag, int type, View view) {
                            try {
                                if (clickListener != null) {
                                    // A throwing click listener is caught here, so the click is
                                    // still reported below.
                                    try {
                                        clickListener.handleEntryClick(type, view);
                                    } catch (Exception e) {

                                    }
                                }
                                AdHelper.reportEvent(activity,
                                        3000,
                                        adConfig);
                            } catch (Exception e) {

                            }
                        }
                    });
                    viewRef = new WeakReference<>(entryView);
                }
            }
            return entryView;
        }

    }


}
