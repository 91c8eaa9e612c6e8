/*
 * Loads one native ad through NativeAdProvider, which calls back into this object, and shows it as
 * an image inside a Dialog. Each callback casts listener to
 * UnicomInterstitialAd.InterstitialLoadListener and the outer ad's listener to
 * InterstitialManager.AdSlot2, then forwards load, click, exposure, close and error events there.
 * A successful load stores the ad and registers this object as the outer ad's dialog, which is
 * what makes show possible later. The Activity is held weakly, and every callback is dropped once
 * it is gone.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InterstitialDialog implements EmptyMarker,
        ClickCallback, View.OnClickListener {

    /**
     * A weak reference, so a pending load does not keep the Activity alive; getActivity returns
     * null after it is collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by onNativeAdLoad. show dereferences it, so calling show before a successful load
     * throws inside the try and shows nothing.
     */
    public PluginNativeAd nativeAd;
    public InterstitialLoadCallback listener;
    public Dialog dialog;
    public NativeAdProvider nativeLoader;

    public InterstitialDialog(Activity activity, AdConfig2 adConfig, AppDownloadCallback callback, InterstitialLoadCallback listener) {
        activityRef = new WeakReference<>(activity);
        // The provider gets this object as its callback, so load results arrive in the
        // ClickCallback methods below.
        nativeLoader = new NativeAdProvider(activity, adConfig, callback, this);

        this.listener = listener;
    }

    public final Activity getActivity() {
        return activityRef.get();
    }

    public void show() {
        try {
            Context context = getActivity();
            if (null != context) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AspectRatioView aspectRatioView = new AspectRatioView(context);
                // A zero width or height falls back to a 5:4 frame, while an ad reporting 640x320
                // gets 640:320.
                if (nativeAd.getWidth() == 0 || nativeAd.getHeight() == 0) {
                    aspectRatioView.setAspectRatio(5, 4);
                } else {
                    aspectRatioView.setAspectRatio(nativeAd.getWidth(), nativeAd.getHeight());
                }

                // The layout and view ids are resolved by name against the host package at
                // runtime; a missing resource makes the lookups fail, and the surrounding catch
                // hides it.
                View contentView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("unicom_interstitial_layout", "layout", context.getPackageName()), null);
                ImageView ivImage = (ImageView) contentView.findViewById(context.getResources().getIdentifier("iv_image", "id", context.getPackageName()));
                ivImage.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = ImageLoader.create();
                imageLoader.url = nativeAd.getImageUrl();
                imageLoader.into(ivImage);

                // The whole content view, not just the image, is registered with the native ad as
                // the click area.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(contentView);
                nativeAd.registerClickViews(aspectRatioView, clickViews);

                aspectRatioView.addView(contentView);

                // The close button is optional. Back or an outside touch also closes the dialog,
                // but that path skips onClick and sends no close notice.
                View btnClose = contentView.findViewById(context.getResources().getIdentifier("ic_close", "id", context.getPackageName()));
                if (null != btnClose) {
                    btnClose.setOnClickListener(this);
                }

                dialog.setContentView(aspectRatioView);
                if(dialog.getWindow()!=null) {
                    // Full width, with the height taken from the aspect-ratio frame.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; the close notice goes out only while the Activity still
        // exists.
        dialog.dismiss();
        if (null != listener && null != getActivity()) {
            UnicomInterstitialAd.InterstitialLoadListener ril = (UnicomInterstitialAd.InterstitialLoadListener) listener;
            if (null != ril.outer.listener) {
                ((InterstitialManager.AdSlot2) ril.outer.listener).notifyClosed();
            }
        }
    }

    @Override
    public void onNativeAdLoad(List<PluginNativeAd> ads) {
        // Only the first ad is used, and an empty list throws here before any notice is sent.
        this.nativeAd = ads.get(0);
        if (null != listener && null != getActivity()) {
            UnicomInterstitialAd.InterstitialLoadListener ril = (UnicomInterstitialAd.InterstitialLoadListener) listener;
            // UnicomInterstitialAd.show later casts this stored reference and calls show on it.
            ril.outer.dialog=this;
            if (null != ril.outer.listener) {
                ((InterstitialManager.AdSlot2) ril.outer.listener).onAdLoaded(ril.outer);
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (null != listener && null != getActivity()) {
            UnicomInterstitialAd.InterstitialLoadListener ril = (UnicomInterstitialAd.InterstitialLoadListener) listener;
            if (null != ril.outer.listener) {
                // Errors go straight to the outer listener with 1 as the first argument, not
                // through AdSlot2.
                ril.outer.listener.onError(1, errCode, errMsg);
            }
        }
    }

    @Override
    public void onAdViewReady(PluginNativeAd ad, View adView) {
        if (null != listener && null != getActivity()) {
            UnicomInterstitialAd.InterstitialLoadListener ril = (UnicomInterstitialAd.InterstitialLoadListener) listener;
            if (null != ril.outer.listener) {
                ((InterstitialManager.AdSlot2) ril.outer.listener).notifyClicked();
            }
        }
    }

    @Override
    public void onAdLoaded(PluginNativeAd ad) {
        if (null != listener && null != getActivity()) {
            UnicomInterstitialAd.InterstitialLoadListener ril = (UnicomInterstitialAd.InterstitialLoadListener) listener;
            if (null != ril.outer.listener) {
                ((InterstitialManager.AdSlot2) ril.outer.listener).notifyExposed();
            }
        }
    }

}
