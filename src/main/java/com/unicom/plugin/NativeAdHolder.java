/*
 * Drives a native-ad splash inside a CountdownAdView by creating a NativeAdProvider that reports
 * back to this holder. When ads arrive, the first one becomes the view's content. The holder then
 * inflates the host app's splash layout, loads the ad image into it and registers the whole layout
 * as the click area. Every callback first requires a listener and a live activity. Each casts that
 * listener to CountdownAdView.TickCallback to reach the view and its splash slot listener.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.nativ.NativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards native ad events to the CountdownAdView behind listener and renders the first loaded
 * ad as its splash content.
 */
public class NativeAdHolder implements AdEventSink, ClickCallback {

    public TickListener listener;
    public NativeAdProvider adLoader;
    public PluginNativeAd nativeAd;
    /**
     * Held weakly so the holder does not keep a finished activity alive; getActivity returns null
     * once it is gone.
     */
    public WeakReference<Activity> activityRef;

    public final Activity getActivity() {
        return activityRef.get();
    }

    public NativeAdHolder(Activity activity, AdConfig2 adConfig, AppDownloadCallback loadCallback, TickListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        // The provider receives this holder as its event sink, so its callbacks arrive in the
        // methods below.
        this.adLoader = new NativeAdProvider(activity, adConfig, loadCallback, this);
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoad(List<PluginNativeAd> list) {
        // Only the first ad is kept; an empty list throws IndexOutOfBoundsException.
        nativeAd = list.get(0);
        if (listener != null && getActivity() != null) {
            // listener must be a CountdownAdView.TickCallback; the cast throws otherwise.
            CountdownAdView.TickCallback tickCallback = (CountdownAdView.TickCallback) listener;
            CountdownAdView splashAd = tickCallback.outer;
            // Stored before rendering because the block below reads this holder back through
            // splashAd.adData.
            splashAd.adData = this;
            if (splashAd.splashListener != null) {
                AdEventSink adData = splashAd.adData;
                if (adData != null) {
                    ViewGroup container = splashAd.containerLayout;
                    NativeAdHolder adHolder = (NativeAdHolder) adData;
                    Context context = adHolder.getActivity();
                    if (context != null) {
                        // Clears earlier content so a repeated load replaces the splash instead of
                        // stacking views.
                        container.removeAllViews();
                        LayoutInflater mInflater = LayoutInflater.from(context);
                        Resources resources = context.getResources();
                        // The layout and image id are resolved by name in the host package at
                        // runtime; getIdentifier returns 0 when a name is missing.
                        int ids = resources.getIdentifier("unicom_splash_layout", "layout", context.getPackageName());
                        View contentView = mInflater.inflate(ids, null);
                        int image = resources.getIdentifier("iv_splash_image", "id", context.getPackageName());
                        ImageView imageView = contentView.findViewById(image);
                        ImageLoader imgLoader = ImageLoader.create();
                        imgLoader.url = ((NativeAd) adHolder.nativeAd).getImageUrl();
                        // The CountdownAdView itself is handed to the image loader as its options.
                        imgLoader.options = splashAd;
                        imgLoader.into(imageView);

                        List<View> clickViews = new ArrayList<View>();
                        // The whole inflated layout is the only registered click target.
                        clickViews.add(contentView);
                        PluginNativeAd nativeAd = adHolder.nativeAd;
                        ViewGroup viewGroup = (ViewGroup) contentView;
                        ((NativeAdProvider.NativeAdWrapper) nativeAd).registerClickViews(viewGroup, clickViews);
                        // Added last, after the image load and click registration are set up,
                        // filling the container in both directions.
                        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null && getActivity() != null) {
            CountdownAdView.TickCallback tickCallback = (CountdownAdView.TickCallback) listener;
            CountdownAdView splashAd = tickCallback.outer;
            if (splashAd.splashListener != null) {
                CommonListener splashListener = (CommonListener) splashAd.splashListener;
                // Reported with provider code 1 plus the loader's own error code and message.
                splashListener.onError(1, code, message);
            }
        }
    }

    @Override
    public void onAdViewReady(PluginNativeAd ad, View view) {
        if (listener != null && getActivity() != null) {
            CountdownAdView.TickCallback tickCallback = (CountdownAdView.TickCallback) listener;
            CountdownAdView splashAd = tickCallback.outer;
            if (splashAd.splashListener != null) {
                SplashSlotListener splashListener = splashAd.splashListener;
                splashListener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdLoaded(PluginNativeAd ad) {
        if (listener != null && getActivity() != null) {
            CountdownAdView.TickCallback tickCallback = (CountdownAdView.TickCallback) listener;
            CountdownAdView splashAd = tickCallback.outer;
            if (splashAd.splashListener != null) {
                SplashSlotListener splashListener = splashAd.splashListener;
                splashListener.onAdShow();
            }
        }
    }

}
