/*
 * Shows a splash ad inside a dialog as an interstitial. load creates a weakly held FrameLayout
 * container and starts a CsjSplashAd when renderType is 3 or a CountdownAdView when it is 1. The
 * provider reports back through the SplashSlotListener methods, and ready, click, show and close
 * are relayed to listener cast to InterstitialManager.AdSlot2. show moves the container into a
 * non-cancelable dialog with a close button. The close button, skip or dismissal closes the dialog
 * and reports closed. Download events pass through to callback.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.unicom.xw08.ads.splash.SplashAd;

import java.lang.ref.WeakReference;

/**
 * 开屏窗口广告
 */
public class SplashDialogAd extends BaseInterstitialAd implements SplashSlotListener, View.OnClickListener, AppDownloadCallback {

    public WeakReference<ViewGroup> containerRef;
    public SplashAd splashAd;
    public Dialog dialog;

    @Override
    public void setCallback(AppDownloadCallback callback) {
        this.callback = callback;
    }

    public SplashDialogAd(Activity activity, AdConfig2 config2, ExtendedAdListener listener) {
        super(activity, config2, listener);
    }

    @Override
    public void load() {
        // The splash is given the container that show later puts in the dialog.
        FrameLayout adView = new FrameLayout(activity);
        containerRef = new WeakReference<ViewGroup>(adView);
        AdViewContainer holder = new AdViewContainer();
        holder.attachTo(adView, null);
        if (adConfig.renderType == 3) {
            CsjSplashAd mProvider = new CsjSplashAd(activity, adConfig, holder, this);
            // Setting this as the provider's callback routes its download events through
            // onDownloadFinished and onInstalled here.
            mProvider.callback = this;
            mProvider.execute();
        } else if (adConfig.renderType == 1) {
            CountdownAdView adProvider = new CountdownAdView(activity, adConfig, holder, this);
            adProvider.execute();
        } else {
            if (listener != null) {
                // An unsupported type is reported with renderType as the channel, and nothing is
                // loaded.
                listener.onError(adConfig.renderType, -1002003001, "not support sdk type");
            }
        }
    }

    /**
     * Keeps the splash for show and destroy. The listener must be an AdSlot2, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onSplashAdReady(SplashAd splashAd) {
        this.splashAd = splashAd;
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).onAdLoaded(this);
        }
    }


    @Override
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void onAdClicked() {
        if(listener!=null){
            ((InterstitialManager.AdSlot2)listener).notifyClicked();
        }
    }

    @Override
    public void onAdDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).notifyClosed();
        }
    }

    @Override
    public void onAdShow() {
        if(listener!=null){
            ((InterstitialManager.AdSlot2)listener).notifyExposed();
        }
    }

    /**
     * A skip is handled exactly like a dismissal.
     */
    @Override
    public void onAdSkip() {
        onAdDismiss();
    }

    @Override
    public void onDownloadFinished(long id, String fileName, String appName) {
        if (callback != null) {
            callback.onDownloadFinished(id, fileName, appName);
        }
    }

    @Override
    public void onError(int channel, int code, String message) {
        if (listener != null) {
            listener.onError(channel, code, message);
        }
    }

    @Override
    public void onInstalled(String packageName, String appName) {
        if (callback != null) {
            callback.onInstalled(packageName, appName);
        }
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).notifyClosed();
        }
    }

    @Override
    public void onADTick(long l) {

    }

    public void show(Activity params) {
        // If the weak reference has been cleared, show does nothing.
        if (containerRef == null) {
            // 在展示之前保存一次 view
            // 如果没有缓存，则返回一个空视图（非 NULL）
            FrameLayout adView = new FrameLayout(params);
            containerRef = new WeakReference<>(adView);
        }
        if (containerRef.get() != null) {
            FrameLayout adView = (FrameLayout) containerRef.get();
            ((BaseAdView) splashAd).showAd2();
            // 弹窗渲染
            dialog = new Dialog(params);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CloseButtonView btCLose = new CloseButtonView(params);

            FrameLayout root=new FrameLayout(params);
            // A view can have only one parent, so the container is detached from its previous
            // parent before being added to the dialog root; otherwise addView throws
            // IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView);
            // Places a 25dp square close button at the top end corner, over the ad.
            int size = ViewUtils.dipToPx(params, 25);
            FrameLayout.LayoutParams param=new FrameLayout.LayoutParams(size,size);
            param.gravity=Gravity.END|Gravity.TOP;
            root.addView(btCLose,param);
            btCLose.setOnClickListener(this);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 可以自由定义弹窗的宽度和高度
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The back key and outside touches cannot close the dialog. Only the close button or a
            // dismissal or skip from the ad closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

}
