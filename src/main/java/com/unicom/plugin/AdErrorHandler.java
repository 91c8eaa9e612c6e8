/*
 * Turns an ad-loading failure into a code and user-facing message, then reports it once to a
 * listener. setError picks a message from the type (when code is 0) or from the code, and
 * AdHelper.buildIdentifier may then rewrite both values. handleError must run after setError. On
 * its first call it reports an event for the first ad config, calls the listener's onError, and
 * sets the handled flag. If that path throws, dispatchError casts the listener to its specific
 * interface and retries there.
 */
package com.unicom.plugin;

import android.content.Context;

import com.unicom.xw08.ads.CommonListener;
import com.unicom.xw08.ads.banner.BannerAdListener;
import com.unicom.xw08.ads.interstitial.InterstitialAdListener;
import com.unicom.xw08.ads.nativ.NativeAdListener;
import com.unicom.xw08.ads.nativ.NativeExpressAdListener;
import com.unicom.xw08.ads.rewardvideo.RewardVideoAdListener;
import com.unicom.xw08.ads.splash.SplashAd2Listener;
import com.unicom.xw08.ads.splash.SplashAdListener;
import com.unicom.xw08.ads.video.FullScreenVideoAdListener;
import com.unicom.xw08.ads.video.NativeExpressVideoAdListener;

import java.util.List;

public class AdErrorHandler {

    public int type;
    public int code;
    public String message;

    /**
     * Codes in this table all get the same message in setError, ahead of the -8 and generic cases.
     * Order does not matter, because only membership is checked.
     */
    public int[] errorCodes = {
            5009,
            5013,
            102006,
            109506,
            109507,
            109511,
            112001,
            40020,
            330003,
            320003,
            310003,
    };

    /**
     * Set on the first handleError call and never cleared, so each instance notifies its listener
     * at most once.
     */
    public boolean handled = false;

    /**
     * Stores the raw values, then replaces the message in place. Any exception while picking the
     * message leaves the caller's message as it was.
     */
    public void setError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
        try {
            // A zero code carries no detail, so the message depends only on the ad source type: 2,
            // 3, or anything else.
            if (this.code == 0) {
                switch (this.type) {
                    case 2:
                        this.message = "\u5e7f\u70b9\u901a\u670d\u52a1\u5668\u5f02\u5e38";
                        break;
                    case 3:
                        this.message = "\u7a7f\u5c71\u7532\u670d\u52a1\u5668\u5f02\u5e38";
                        break;
                    default:
                        this.message = "\u5176\u4ed6\u9519\u8bef";
                        break;
                }
            } else {
                // Linear search of errorCodes. For example, code 109506 matches and takes the
                // first message, while code -8 is not in the table and falls to the next check.
                boolean b = false;
                if (errorCodes != null && errorCodes.length > 0) {
                    int num = this.code;
                    for (int n : errorCodes) {
                        if (n == num) {
                            b = true;
                            break;
                        }
                    }
                }

                if (b) {
                    this.message = "\u8bf7\u660e\u5929\u518d\u8bf7\u6c42\u5e7f\u544a";
                } else if (this.code == -8 || this.code == 5013) {
                    this.message = "\u8bf7\u6c42\u8fc7\u4e8e\u9891\u7e41\uff0c\u8bf7\u591a\u7b49\u4f1a\u518d\u8bd5";
                } else {
                    this.message = "\u8bf7\u7a0d\u540e\u518d\u8bd5";
                }
            }
        } catch (Exception e) {
        }

        try {
            // When the helper returns a non-null array, element 0 becomes the code and element 1
            // the message. A cast failure is swallowed, which keeps the values set above.
            Object[] err = AdHelper.buildIdentifier(this.type, this.code, this.message);
            if (err != null) {
                this.code = (Integer) err[0];
                this.message = (String) err[1];
            }
        } catch (Exception e) {
        }

    }

    /**
     * The first call returns true after notifying the listener. Later calls return true without
     * notifying again. It returns false only when both the direct call and the dispatchError
     * fallback throw.
     */
    public boolean handleError(Context context, CommonListener listener, List<List<AdConfig2>> groupList) {
        boolean retValue = false;
        try {
            if (handled) {
                return true;
            }
            handled = true;
            // Reporting is isolated, so an empty or null groupList, or a reporting failure, never
            // stops the listener from being told.
            try {
                AdHelper.reportEvent(context, 12000, groupList.get(0).get(0));
            } catch (Exception e) {
            }

            // This check is false for a null listener, which is then skipped without error.
            if (listener instanceof CommonListener) {
                listener.onError(type, code, message);
            }
            retValue = true;
        } catch (Throwable e) {
            try {
                dispatchError(listener);
                retValue = true;
            } catch (Throwable e1) {
                retValue = false;
            }
        }

        return retValue;
    }

    /**
     * Checks the listener's interfaces in a fixed order, and the first match receives onError. If
     * none match, nothing is called.
     */
    public final void dispatchError(CommonListener listener) {
        if (listener instanceof SplashAdListener) {
            ((SplashAdListener) listener).onError(type, code, message);
        } else if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onError(type, code, message);
        } else if (listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) listener).onError(type, code, message);
        } else if (listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) listener).onError(type, code, message);
        } else if (listener instanceof NativeAdListener) {
            ((NativeAdListener) listener).onError(type, code, message);
        } else if (listener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) listener).onError(type, code, message);
        } else if (listener instanceof NativeExpressVideoAdListener) {
            ((NativeExpressVideoAdListener) listener).onError(type, code, message);
        } else if (listener instanceof FullScreenVideoAdListener) {
            ((FullScreenVideoAdListener) listener).onError(type, code, message);
        } else if (listener instanceof SplashAd2Listener) {
            ((SplashAd2Listener) listener).onError(type, code, message);
        }
    }

}
