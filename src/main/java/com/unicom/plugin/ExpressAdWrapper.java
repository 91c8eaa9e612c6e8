/*
 * Wraps one native express ad as an interstitial shown in a dialog. load picks a loader from
 * sourceType and renderType and passes this object as its listener. When ads arrive in
 * onNativeExpressAdLoad the first is rendered, and onRenderSuccess reports this wrapper as loaded.
 * show places the ad view and a close icon in a dialog that only the icon closes. Exposure, click
 * and close go to the listener cast to InterstitialManager.AdSlot2, and install and download
 * events go to the AppDownloadCallback.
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

import com.unicom.xw08.ads.nativ.NativeExpressAd;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;

import java.util.List;

/**
 * 用户获取到的包装对象
 */
public class ExpressAdWrapper extends BaseInterstitialAd implements NativeExpressAdListener, AppDownloadCallback, View.OnClickListener, NativeExpressSlotListener {
    /**
     * Set from the first element of a non-empty load result; show and destroy dereference it, so
     * both need a successful load first.
     */
    public NativeExpressAd expressAd;
    /**
     * Created anew by each show call; onClick dismisses it, so a close click needs show to have
     * run.
     */
    public Dialog dialog;

    public ExpressAdWrapper(Activity activiy, AdConfig2 adConfig, ExtendedAdListener listener) {
        super(activiy, adConfig, listener);
    }

    @Override
    public void setCallback(AppDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void load() {
        // sourceType 2 uses UnicomNativeExpressAd directly, sourceType 1 chooses a loader by
        // renderType, and any other source type reports an error without a request.
        if (adConfig.sourceType == 2) {
            AdTask<NativeExpressSlotListener> ownAd = new UnicomNativeExpressAd(activity, adConfig, this);
            ownAd.callback = this;
            ownAd.execute();
        } else if (adConfig.sourceType == 1) {
            switch (adConfig.renderType) {
                case 3: {
                    AdTask<NativeExpressSlotListener> task = new CsjNativeExpressLoader(activity, adConfig, null, this);
                    task.callback = this;
                    task.execute();
                    break;
                }
                case 2: {
                    AdTask<NativeExpressSlotListener> task = new GdtNativeExpressAd(activity, adConfig, null, this);
                    task.execute();
                    break;
                }
                // Under sourceType 1, a renderType other than 3 or 2 ends the load with an error.
                default: {
                    if (listener != null) {
                        listener.onError(adConfig.renderType, -1002004001, "not support sdk type");
                    }
                    break;
                }
            }
        } else {
            if (listener != null) {
                listener.onError(adConfig.renderType, -1002004002, "not support render type");
            }
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is kept and rendered; the rest of the list is ignored.
            expressAd = ads.get(0);
            expressAd.render();
        } else {
            if (listener != null) {
                listener.onError(this.adConfig.renderType, -1002004003, "ads is empty");
            }
        }
    }

    @Override
    public void onAdClosed(NativeExpressAd ad) {

    }

    @Override
    public void onAdShow(NativeExpressAd ad) {
        // The listener must be an InterstitialManager.AdSlot2; any other listener throws
        // ClassCastException on this cast.
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).notifyExposed();
        }
    }

    @Override
    public void onAdClicked(NativeExpressAd ad, View view) {
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).notifyClicked();
        }
    }

    @Override
    public void onRenderFail(NativeExpressAd ad) {
        if (listener != null) {
            listener.onError(this.adConfig.renderType, -1002004004, "render fail");
        }
    }

    /**
     * Loaded is reported only after rendering succeeds, so a wrapper reported as loaded already
     * holds a rendered expressAd for show.
     */
    @Override
    public void onRenderSuccess(NativeExpressAd ad) {
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).onAdLoaded(this);
        }
    }

    @Override
    public void onError(int code, int subCode, String msg) {
        if (listener != null) {
            listener.onError(code, subCode, msg);
        }
    }

    public void show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = expressAd.getNativeExpressView();
        View closeView = new CloseIconView(activity);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(view);
        // The close icon is a 25 dp square, converted to pixels for this activity, pinned over the
        // ad view at the top end corner.
        int size = ViewUtils.dipToPx(activity, 25);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.END | Gravity.TOP;
        layout.addView(closeView, params);
        closeView.setOnClickListener(this);
        dialog.setContentView(layout);
        // The transparent background leaves only the ad and icon visible; the window spans the
        // full width and wraps the ad's height.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside taps cannot dismiss the dialog, so the close icon is what
        // dismisses it and triggers notifyClosed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            ((InterstitialManager.AdSlot2) listener).notifyClosed();
        }

    }

    @Override
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        expressAd.destroy();
    }

    /**
     * Install and download notices reach the caller only when setCallback has supplied a callback.
     */
    @Override
    public void onInstalled(String packageName, String appName) {
        if (callback != null) {
            callback.onInstalled(packageName, appName);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (callback != null) {
            callback.onDownloadFinished(totalBytes, fileName, appName);
        }
    }
}
