/*
 * Native ad adapter for the Huawei ads SDK. load initializes the SDK and requests ads for the
 * single configured code id, and AdLoadListener turns the result into NativeAdItem objects
 * numbered in SDK order or into an error with source 15. Each item answers the NativeAd queries
 * from its INativeAd. registerViewForInteraction places the container inside a PPSNativeView so
 * the SDK can track it and report clicks back through onClick.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.unicom.xw08.ads.nativ.NativeAd;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuaweiNativeAd extends BaseNativeLoader {

    public NativeAdLoader loader;

    public HuaweiNativeAd(Activity activity, AdConfig2 config, ReportCallback reportCallback, NativeAdCallback nativeAdCallback) {
        super(activity, config, reportCallback, nativeAdCallback);
    }

    @Override
    public void load() {

        Activity activity = this.activity;
        String appId = adConfig.appName;
        // The SDK is initialized before the loader is built.
        AdSdkInitializer.initHuawei(activity);

        // The request covers one code id, and onAdsLoaded reads the result map under that same
        // key.
        loader = new NativeAdLoader(this.activity, new String[]{adConfig.codeId});
        loader.setListener(new AdLoadListener());
        loader.loadAds(4, false);
    }

    public class AdLoadListener implements NativeAdListener{
        @Override
        public void onAdFailed(int i) {
            if (null != listener) {
                // Load failures carry the SDK code, source 15 and an empty message.
                listener.onError(15, i, "");
            }
        }

        @Override
        public void onAdsLoaded(Map<String, List<INativeAd>> map) {
            List<NativeAd> list = new ArrayList<>();
            // An empty or null map and a missing or empty list for the code id are reported with
            // different codes, -1003008001 and -1003008002, so the two cases can be told apart.
            if (null == map || map.size() == 0) {
                if (null != listener) {
                    listener.onError(15, -1003008001, "ads is empty");
                }
                return ;
            } else {
                List<INativeAd> ads = map.get(adConfig.codeId);
                if (null == ads || ads.size() == 0) {
                    if (null != listener) {
                        listener.onError(15, -1003008002, "ads is empty");
                    }
                    return ;
                }
                int index = 0;
                for (INativeAd ad : ads) {
                    // Indexes start at 0 and follow the SDK list order.
                    list.add(new NativeAdItem(index++, ad));
                }
            }
            if (null != listener) {
                listener.onNativeAdLoad(list);
            }
        }
    }

    public class NativeAdItem extends NativeAdBase implements NativeAd, PPSNativeView.OnNativeAdClickListener {

        public PPSNativeView nativeView;
        public int index;
        public INativeAd nativeAd;

        public NativeAdItem(int index, INativeAd nativeAd) {
            this.index = index;
            this.nativeAd = nativeAd;
        }

        @Override
        public int getWidth() {
            // Size is not read from the SDK; width and height are always 0.
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public int getCreativeType() {
            // video ads report 4, others are mapped from the creative type tagged with the source bits
            int creativeType = this.nativeAd.isVideoAd() ? 4
                    : AdHelper.normalizeCode(this.nativeAd.getCreativeType() | 0xf000000);
            return creativeType;
        }

        @Override
        public int getInteractionType() {
            // 0 means no ad, and 1 is the default for an ad. It becomes 2 only when the app info
            // has a package name, a download URL and a size above 0; a size of 0 keeps it at 1.
            int interactionType = 0;
            if (null != this.nativeAd) {
                interactionType = 1;
                AppInfo appInfo = this.nativeAd.getAppInfo();
                if (null != appInfo) {
                    final String pkg = appInfo.getPackageName();
                    String url = appInfo.getDownloadUrl();
                    long size = appInfo.getFileSize();
                    if ((!TextUtils.isEmpty(pkg))
                            && (!TextUtils.isEmpty(url)) && (0 < size)) {
                        interactionType = 2;
                    }
                }
            }
            return interactionType;
        }

        @Override
        public String getTitle() {
            return this.nativeAd.getTitle();
        }

        @Override
        public String getIconUrl() {
            // A missing icon or an empty icon URL both give "", never null.
            return this.nativeAd.getIcon() == null ? ""
                    : TextUtils.isEmpty(this.nativeAd.getIcon().getUrl()) ? ""
                    : this.nativeAd.getIcon().getUrl();
        }

        @Override
        public String getDesc() {
            return this.nativeAd.getDescription();
        }

        @Override
        public String getImageUrl() {
            // Uses the first filtered URL after convertImageUrl, or "" when there is none.
            String imageUrl = "";
            List<String> imageUrls = getImageUrls();
            if (null != imageUrls && !imageUrls.isEmpty()) {
                imageUrl = convertImageUrl(imageUrls.get(0));
            }
            return imageUrl;
        }

        @Override
        public List<String> getImageUrls() {
            List<String> imageUrls = new ArrayList<>();
            if (null != this.nativeAd) {
                if (null != this.nativeAd.getImageInfos()) {
                    for (ImageInfo item : this.nativeAd.getImageInfos()) {
                        imageUrls.add(item.getUrl());
                    }
                }
            }
            // URLs are collected in SDK order and then passed through convertImageUrls.
            return convertImageUrls(imageUrls);
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public View getVideoView() {
            return null;
        }

        public void resume() {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView) {
            // The container is first passed through AdHelper.unwrapContainer, and the rest of the
            // method works on the view it returns.
            container = AdHelper.unwrapContainer(reporter, container);
            ViewGroup parent = ((ViewGroup) container.getParent());
            // A container without a parent cannot be wrapped, so it throws
            // InvalidParameterException.
            if (null == parent) {
                throw new InvalidParameterException("container has no parent");
            } else if (parent instanceof PPSNativeView) {
                nativeView = (PPSNativeView) parent;
            } else {
                // Finds the container's position; if it were not found, index would end up equal
                // to count and the wrapper would be added last.
                int count = parent.getChildCount();
                int index = 0;
                while (index < count) {
                    if (parent.getChildAt(index) == container) {
                        break;
                    }
                    index++;
                }

                // The original layout params are saved before removal and given to the wrapper, so
                // it takes the container's place and size in the parent.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                parent.removeView(container);
                nativeView = new PPSNativeView(container.getContext());
                // The container fills the new PPSNativeView.
                nativeView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(nativeView, index, params);
            }
            if (null != nativeView && null != nativeAd) {
                // The click listener is set before register, and clicks come back to onClick.
                nativeView.setOnNativeAdClickListener(this);
                nativeView.register(nativeAd);
            }
        }

        @Override
        public void destroy() {
            if (null != nativeView) {
                // Unregisters only if registerViewForInteraction set a view; otherwise it does
                // nothing.
                nativeView.unregister();
            }
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public void onClick(View container) {
            if (null != listener) {
                listener.onAdClicked2(this, container);
            }
        }
    }
}
