/*
 * Base class for banner providers that are also the BannerAd handed to the app. It holds the
 * shared ContainerAdView and the loader's slot. Subclasses call notifyLoaded once their ad is
 * ready, which passes this object to the slot task. When the loader shows the ad, it calls
 * ensureViewBound, which adds getAdView's view to the container once and keeps a weak reference to
 * it. destroy removes that view and resets the container.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.unicom.xw08.ads.banner.BannerAd;

import java.lang.ref.WeakReference;

public abstract class BannerAdView extends
        AdTask<BannerSlotListener>
        implements BannerAd, AdViewProvider {

    public ExtendedAdEvents viewProvider;
    public BannerSlotListener slot;

    public WeakReference<View> viewRef;
    /**
     * Guards notifyLoaded, so repeated provider callbacks reach the slot only once.
     */
    public boolean loadReported = false;

    public BannerAdView(Activity activity, AdConfig2 adItem,
                        ExtendedAdEvents viewProvider,
                        BannerSlotListener slot) {
        super(activity, adItem, slot);
        this.viewProvider = viewProvider;
        this.slot = slot;
    }

    @Override
    public void destroy() {
        try {
            // If removing the view throws, the method returns without resetting the container.
            ViewUtils.removeViewRef(viewRef);
        } catch (Exception e) {
            return;
        }
        ContainerAdView host =
                (ContainerAdView) viewProvider;
        try {
            host.reset();
        } catch (Exception e) {

        }
    }

    public void ensureViewBound() {
        // If the view is not bound yet then bind.
        try {
            if (viewRef == null) {
                bindView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The slot must be a BannerAdLoader.BannerSlotTask, or the cast throws.
     */
    public void notifyLoaded() {
        // The load is reported only once.
        if (!loadReported) {
            loadReported = true;
            if (slot != null) {
                BannerAdLoader.BannerSlotTask slotC =
                        (BannerAdLoader.BannerSlotTask) slot;
                slotC.onAdLoaded(this);
            }
        }
    }

    public void bindView() {
        try {
            View view = ((AdViewProvider) this).getAdView();
            if (view == null) {
                return;
            }

            ContainerAdView host =
                    (ContainerAdView) viewProvider;
            // viewRef is set only when the container accepts the view, so a later ensureViewBound
            // tries again after a refusal.
            if (host.addContentView(activity, view))
                viewRef = new WeakReference<>(view);
        } catch (Exception e) {

        }
    }

}
