/*
 * Turns a native ad into a banner view. load initialises the plugin and starts loading through a
 * NativeAdWrapper, with a BannerCallback as the plugin listener. getAdView later reads the ad from
 * the loader field and sizes an AspectRatioView from the ad's width and height. It inflates the
 * host app's banner layout, fills it according to the creative type, registers the layout as the
 * click view and returns the ratio view. destroy does nothing, and the three static accessors
 * expose the slot field from BannerAdView.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.xw08.ads.nativ.NativeAd;

import java.util.ArrayList;

public class UnicomBannerAd extends BannerAdView {

    /**
     * Handed to NativeAdWrapper as its listener in load. The constructor ignores its argument,
     * which load passes as null, and outer refers to the banner that created it.
     */
    public class BannerCallback implements PluginListener {
        public final UnicomBannerAd outer = UnicomBannerAd.this;

        public BannerCallback(Object obj) {
        }
    }

    /**
     * getAdView casts this to NativeAdWrapper and its nativeAd to NativeAd without checks, so any
     * other type throws ClassCastException, and null makes getAdView return null.
     */
    public PluginMarker2 loader;

    public UnicomBannerAd(Activity activity, AdConfig2 adConfig2, ExtendedAdEvents callback5, BannerSlotListener callback2) {
        super(activity, adConfig2, callback5, callback2);
    }

    /**
     * All three static accessors return the same slot listener.
     */
    public static BannerSlotListener getAdListener(UnicomBannerAd bannerAd2) {
        return bannerAd2.slot;
    }

    public static BannerSlotListener getBannerListener(UnicomBannerAd bannerAd2) {
        return bannerAd2.slot;
    }

    public static BannerSlotListener getCallback(UnicomBannerAd bannerAd2) {
        return bannerAd2.slot;
    }

    @Override
    public void load() {
        // The plugin is initialized with the application context before the load starts.
        AdHelper.initPlugin(activity.getApplicationContext());
        // Only the wrapper's adLoader is used, and the wrapper itself is not kept by this class.
        new NativeAdWrapper(activity, adConfig, callback, new BannerCallback(null)).adLoader.loadAds();
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getAdView() {
        // Returns null while loader is null or the host activity is gone.
        if (loader != null) {
            NativeAdWrapper  nativeAd = (NativeAdWrapper ) loader;
            // The host context from the wrapper is used for the ratio view, the inflater and the
            // layout lookup.
            Context hostContext = nativeAd.getActivity();
            if (hostContext != null) {
                final AspectRatioView aspectRatioView = new AspectRatioView(hostContext);
                // A zero width or height falls back to a 20:3 ratio. Otherwise the ad's own width
                // and height set the ratio.
                if (((NativeAd) nativeAd.nativeAd).getWidth() == 0 || ((NativeAd) nativeAd.nativeAd).getHeight() == 0) {
                    // Example: an ad reporting 640 by 0 gets 20:3, while one reporting 640 by 100
                    // passes 640 and 100 straight through with no reduction.
                    aspectRatioView.setAspectRatio(20.0f, 3.0f);
                } else {
                    aspectRatioView.setAspectRatio(((NativeAd) nativeAd.nativeAd).getWidth(), ((NativeAd) nativeAd.nativeAd).getHeight());
                }
                // The layout is looked up by name in the host package. If the host app has no
                // unicom_banner_layout, getIdentifier returns 0 and inflate throws.
                View inflate = LayoutInflater.from(hostContext).inflate(hostContext.getResources().getIdentifier("unicom_banner_layout", "layout", hostContext.getPackageName()), null);
                // Creative type 2 shows one full image. Type 3 shows an icon with title and
                // description filling the bottom area. Any other type shows text only, centered
                // vertically.
                switch (((NativeAd) nativeAd.nativeAd).getCreativeType()) {
                    case 2:
                        String imageUrl = ((NativeAd) nativeAd.nativeAd).getImageUrl();
                        // Falls back to the icon when there is no main image.
                        if (imageUrl == null) {
                            imageUrl = ((NativeAd) nativeAd.nativeAd).getIconUrl();
                        }

                        Context context = inflate.getContext();
                        // findViewById returns null if the layout has no iv_image, and the next
                        // line then throws NullPointerException; the same holds for each id looked
                        // up below.
                        ImageView imageView = inflate.findViewById(ViewUtils.getResourceId(context, "iv_image"));
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        inflate.getContext();
                        ImageLoader imageLoader2 = ImageLoader.create();
                        imageLoader2.url = imageUrl;
                        imageLoader2.into(imageView);
                        break;
                    case 3:
                        Context context3 = inflate.getContext();
                        // The existing layout params object is edited in place with no
                        // setLayoutParams call, so the new height takes effect at the first layout
                        // pass, which comes after the view is attached below.
                        ViewGroup relativeLayout = inflate.findViewById(ViewUtils.getResourceId(context3, "bottom_layout"));
                        // -1 is MATCH_PARENT, so the bottom area fills the banner height.
                        relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        relativeLayout.setVisibility(View.VISIBLE);
                        inflate.findViewById(context3.getResources().getIdentifier("text_layout", "id", context3.getPackageName())).setVisibility(View.VISIBLE);
                        String iconUrl = ((NativeAd) nativeAd.nativeAd).getIconUrl();
                        ImageView imageView3 = inflate.findViewById(context3.getResources().getIdentifier("iv_icon", "id", context3.getPackageName()));
                        imageView3.setAdjustViewBounds(true);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                        inflate.getContext();
                        ImageLoader imageLoader4 = ImageLoader.create();
                        imageLoader4.url = iconUrl;
                        imageLoader4.into(imageView3);
                        String title = ((NativeAd) nativeAd.nativeAd).getTitle();
                        // A null title or description leaves its view at the layout's default
                        // visibility.
                        if (title != null) {
                            TextView textView2 = inflate.findViewById(context3.getResources().getIdentifier("tv_title", "id", context3.getPackageName()));
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(title);
                        }
                        String desc = ((NativeAd) nativeAd.nativeAd).getDesc();
                        if (desc != null) {
                            TextView textView3 = inflate.findViewById(context3.getResources().getIdentifier("tv_desc", "id", context3.getPackageName()));
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText(desc);
                            // Both breaks leave the switch, so case 3 ends here whether or not
                            // desc is null and never runs the default branch.
                            break;
                        }
                        break;
                    // Reached for every creative type other than 2 and 3, including 1 and 0, and
                    // no image is loaded on this path.
                    default:
                        Context context2 = inflate.getContext();
                        View relativeLayout2 = inflate.findViewById(ViewUtils.getResourceId(context2, "bottom_layout"));
                        ((FrameLayout.LayoutParams) relativeLayout2.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                        relativeLayout2.setVisibility(View.VISIBLE);
                        inflate.findViewById(context2.getResources().getIdentifier("text_layout", "id", context2.getPackageName())).setVisibility(View.VISIBLE);
                        String title2 = ((NativeAd) nativeAd.nativeAd).getTitle();
                        if (title2 != null) {
                            TextView textView = inflate.findViewById(context2.getResources().getIdentifier("tv_title", "id", context2.getPackageName()));
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(title2);
                        }
                        String desc2 = ((NativeAd) nativeAd.nativeAd).getDesc();
                        if (desc2 != null) {
                            TextView textView = inflate.findViewById(context2.getResources().getIdentifier("tv_desc", "id", context2.getPackageName()));
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(desc2);
                            break;
                        }
                        break;
                }
                // The inflated root is the only click view, with aspectRatioView passed as the
                // container.
                ArrayList arrayList = new ArrayList();
                arrayList.add(inflate);
                // Registration runs before the layout is added below, so at this point the
                // inflated root still has no parent, since it was inflated with a null root.
                nativeAd.nativeAd.registerClickViews(aspectRatioView, arrayList);
                // -1, -1 is MATCH_PARENT both ways, so the layout fills the container.
                aspectRatioView.addView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // Each call builds and registers a fresh view tree, and nothing is cached between
                // calls.
                return aspectRatioView;
            }
        }
        return null;
    }
}
