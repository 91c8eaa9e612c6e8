/*
 * Loads a Sigmob splash ad, building the WindSplashAD by reflection from the class and method
 * names held in fields. load initializes the SDK and builds a request whose fetch delay comes from
 * the config. createSplashAd first tries a constructor without a container and shows the ad at
 * once, and otherwise falls back to one that takes the container. SigmobSplashListener turns SDK
 * callbacks into splashListener calls on channel 12, and onShown later attaches the ad to the
 * container. Failures reach splashListener.onError instead of propagating.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SigmobSplashAd extends BaseSplashProvider {

    public WindSplashAD splashAd;

    public SigmobSplashAd(Activity activity, AdConfig2 config2, ContainerHolder adContext, SplashSlotListener callback) {
        super(activity, config2, adContext, callback);
    }

    /**
     * These three names are resolved at call time, so changing them changes which class, attach
     * method and show method reflection targets.
     */
    public String sdkClassName=AdClassNames.SIGMOB_SPLASH_CLASS;

    public String attachMethodName=AdClassNames.SHOW_IN_CONTAINER_METHOD;

    public String showMethodName=AdClassNames.SHOW_METHOD;


    @Override
    public void onShown() {
        try {
            Class<?> clazz = Class.forName(sdkClassName);
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod(attachMethodName, ViewGroup.class);
                if (method != null) {
                    ViewGroup view = getAdContainer();
                    // getDeclaredMethod can return a non-public method, so access is opened before
                    // invoking.
                    method.setAccessible(true);
                    method.invoke(splashAd, view);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * First tries the (Activity, request, listener) constructor and calls the show method on the
     * result immediately. Any exception in that attempt, including one from the show call, falls
     * through to the (Activity, ViewGroup, request, listener) constructor, which is given
     * getAdContainer() and is not shown here. Catching Throwable also covers linkage errors when
     * the SDK class is absent. Returns null when both attempts fail.
     */
    public final Object createSplashAd(Object windAdRequest, Object moAdListener) {
        try {
            Class<?> clazz = Class.forName(sdkClassName);
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class,
                        WindSplashAdRequest.class, WindSplashADListener.class);
                if (constructor != null) {
                    WindSplashAD obj = (WindSplashAD) constructor.newInstance(this.activity, windAdRequest, moAdListener);
                    Method method = clazz.getMethod(showMethodName);
                    if (method != null) {
                        method.invoke(obj);
                    }
                    return obj;
                }
            } catch (Exception e) {
                // do nothing
            }
            Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class,
                    ViewGroup.class, WindSplashAdRequest.class, WindSplashADListener.class);
            if (constructor != null) {
                return (WindSplashAD) constructor.newInstance(this.activity,
                        getAdContainer(), windAdRequest, moAdListener);
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    @Override
    public void load() {
        try {
            String appName = adConfig.appName;
            // appName must contain a comma, since it is passed to initWindAds. Without one,
            // loading is skipped and SDK_NO_AD_MATCH is reported. A null appName throws, and the
            // catch reports SDK_NO_AD_MATCH_2.
            if (appName.contains(",")) {
                AdSdkInitializer.initWindAds(activity, appName);
                WindSplashAdRequest wsar = new WindSplashAdRequest(adConfig.codeId, null, null);
                // Milliseconds become whole seconds by truncation. 3500 gives 3 and 500 gives 0,
                // which is passed as is. Only a negative value, such as -2000 giving -2, is
                // replaced by 3.
                long timeout = adConfig.fetchTimeoutMs / 1000L;
                int timeoutInt = (int) (timeout);
                if (timeoutInt < 0) {
                    timeoutInt = 3;
                }
                wsar.setFetchDelay(timeoutInt);
                wsar.setDisableAutoHideAd(false);
                splashAd = (WindSplashAD) createSplashAd(wsar, new SigmobSplashListener());
                // On success the method returns without notifying anyone; readiness arrives later
                // through SigmobSplashListener.
                if (splashAd != null) {
                    return;
                }
            }
            if (splashListener != null) {
                splashListener.onError(
                        12,
                        AdErrorCode.SDK_NO_AD_MATCH.code,
                        AdErrorCode.SDK_NO_AD_MATCH.message);
            }
        } catch (Exception e) {
            if (splashListener != null) {
                splashListener.onError(
                        12,
                        AdErrorCode.SDK_NO_AD_MATCH_2.code,
                        AdErrorCode.SDK_NO_AD_MATCH_2.message);
            }
        }
    }

    /**
     * Maps SDK splash callbacks onto splashListener. Errors from both loading and presenting go to
     * onError with channel 12 and the SDK's code and message.
     */
    public class SigmobSplashListener implements WindSplashADListener {

        public void onSplashAdSuccessLoad() {
            //广告数据加载成功回调
            if (splashListener != null) {
                splashListener.onSplashAdReady(SigmobSplashAd.this);
            }
        }

        public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
            //广告数据加载失败回调: windAdError包含错误码以及错误信息
            if (splashListener != null) {
                splashListener.onError(12, windAdError.getErrorCode(), windAdError.getMessage());
            }
        }

        public void onSplashAdSuccessPresent() {
            //广告展示成功回调
            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

        public void onSplashAdFailToPresent(WindAdError windAdError, String placementId) {
            // 广告展示失败的回调
            if (splashListener != null) {
                splashListener.onError(12, windAdError.getErrorCode(), windAdError.getMessage());
            }
        }

        public void onSplashClosed() {
            //广告关闭回调
            if (splashListener != null) {
                splashListener.onAdDismiss();
            }
        }

        public void onSplashAdClicked() {
            // 广告被点击的回调
            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        /**
         * The full-screen case reports readiness and display together, in that order.
         */
        public void onSplashAdSuccessPresentScreen() {
            // 全屏开屏广告拉取成功回调
            if (splashListener != null) {
                splashListener.onSplashAdReady(SigmobSplashAd.this);
                splashListener.onAdShow();
            }
        }
    }
}
