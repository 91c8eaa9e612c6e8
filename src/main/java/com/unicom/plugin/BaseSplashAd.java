/*
 * Base for splash ad tasks that draw into an AdViewContainer. The constructor asks the holder to
 * build its inner ad layout, and the getters read the outer and inner layouts back through that
 * holder's weak references. Any non-null ContainerHolder is cast to AdViewContainer, so another
 * implementation fails with a ClassCastException.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.unicom.xw08.ads.download.DownloadAdConfirmListener;
import com.unicom.xw08.ads.splash.SplashAd;

import java.lang.ref.WeakReference;

public abstract class BaseSplashAd extends AdTask<SplashSlotListener> implements SplashAd, AdListenerBase {
    public SplashSlotListener splashListener;
    public ContainerHolder containerHolder;

    public BaseSplashAd(Activity activity, AdConfig2 adConfig, ContainerHolder container, SplashSlotListener splashAdListener) {
        super(activity, adConfig, splashAdListener);
        this.splashListener = splashAdListener;
        containerHolder = container;
        if (containerHolder != null) {
            ((AdViewContainer) containerHolder).initAdContainer(activity);
        }
    }

    public ViewGroup getContainer() {
        return containerHolder != null ? ((AdViewContainer) containerHolder).getContainer() : null;
    }

    public ViewGroup getAdContainer() {
        if (containerHolder != null) {
            AdViewContainer viewContainer = (AdViewContainer) containerHolder;
            WeakReference<ViewGroup> adContainerRef = viewContainer.adContainerRef;
            // Returns null when no inner layout was built or the layout has been collected.
            if (adContainerRef != null && adContainerRef.get() != null) {
                return viewContainer.adContainerRef.get();
            }
        }
        return null;
    }

    public String getAdTypeName() {
        return this.getClass().getSimpleName();
    }

    /**
     * The listener is ignored because the method has no body.
     */
    public void setDownloadConfirmListener(DownloadAdConfirmListener listener) {

    }
}
