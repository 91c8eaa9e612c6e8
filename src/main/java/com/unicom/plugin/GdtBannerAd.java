/*
 * Adapts the com.qq.e unified banner view to BannerAdView. load initializes the SDK through
 * AdSdkInitializer, builds a UnifiedBannerView with an inner BannerListener, and starts loading.
 * The listener forwards clicks, close, exposure and failures to the inherited slot, and calls
 * notifyLoaded when an ad arrives. destroy releases the base state first and then the banner view.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.unicom.xw08.ads.CommonListener;

/**
 * 横幅广告适配器
 * 功能：创建并加载横幅广告
 */
public class GdtBannerAd extends BannerAdView {
    // 横幅广告视图
    public UnifiedBannerView bannerView;

    /**
     * 构造函数
     * @param activity activity
     * @param adConfig 广告配置
     * @param adParams 广告参数
     * @param slot 广告事件回调
     */
    public GdtBannerAd(Activity activity, AdConfig2 adConfig, ExtendedAdEvents adParams, BannerSlotListener slot) {
        super(activity, adConfig, adParams, slot);
    }
    /**
     * 销毁
     * 功能：销毁横幅广告
     */
    @Override
    public void destroy() {
        // Base cleanup runs first; the banner view is destroyed only if load created it.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * 横幅广告回调
     * 功能：处理点击、关闭、曝光、接收广告、广告失败事件
     */
    public class BannerListener implements UnifiedBannerADListener {
        @Override
        // 点击
        public void onADClicked() {
            // Each event casts slot to the interface it needs, so slot must implement
            // BannerAdLoader.BannerSlotTask and CommonListener.
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask)slot).reportClick(bannerView);
            }
        }

        @Override
        // 关闭
        public void onADClosed() {
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask)slot).release();
            }
        }

        @Override
        // 曝光
        public void onADExposure() {
            if (slot != null) {
                ((BannerAdLoader.BannerSlotTask)slot).onRendered();
            }
        }

        @Override
        // 接收广告
        public void onADReceive() {
            // Unlike the other events, this runs without a slot check; notifyLoaded is inherited.
            notifyLoaded();
        }

        /**
         * Leaving the app and overlay open and close events are ignored.
         */
        @Override
        public void onADLeftApplication() {}

        @Override
        public void onADOpenOverlay() {}

        @Override
        public void onADCloseOverlay() {}

        @Override
        // 广告失败
        public void onNoAD(final AdError adError) {
            if (slot != null) {
                // The error is posted to the ViewUtils main handler instead of being delivered
                // inline, and the leading 2 matches getErrorCode. If adError is null or slot is
                // not a CommonListener, run throws and the catch swallows it.
                ViewUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((CommonListener)slot).onError(2, adError.getErrorCode(), adError.getErrorMsg());
                        } catch (Exception ignored) {}
                    }
                });
            }
        }
    }

    /**
     * 加载横幅广告
     * 功能：初始化联盟sdk，生成横幅广告并添加回调
     */
    @Override
    public void load() {
        // 初始化联盟sdk
        AdSdkInitializer.initGdt(activity, adConfig.appName);
        
        // 生成横幅广告
        bannerView = new UnifiedBannerView(activity, adConfig.codeId, new BannerListener());
        // bannerView is assigned before loadAD, so callbacks such as onADClicked can hand it to
        // the slot.
        bannerView.loadAD();
    }

    @Override
    public int getErrorCode() {
        // The same ad type value that onNoAD passes as the first onError argument.
        return 2;
    }

    @Override
    public View getAdView() {
        // Returns null until load() has run.
        return bannerView;
    }
}
