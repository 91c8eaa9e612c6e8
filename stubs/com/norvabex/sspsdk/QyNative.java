/* Stand-in for the norvabex SSP ad SDK (com.norvabex.sspsdk): only the members the plug-in calls. */
package com.norvabex.sspsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Answers each load on the main looper: the ad for the slot's code id, or onError for an empty one. */
class QyNative implements IQYNative {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    QyNative(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadBannerAd(final QyAdSlot slot, final BannerAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(QySdk.ERROR_UNKNOWN_CODE_ID);
                } else {
                    listener.onBannerAdLoad(new Banner(activity, slot.codeId));
                }
            }
        });
    }

    @Override
    public void loadSplashAd(final QyAdSlot slot, final SplashAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(QySdk.ERROR_UNKNOWN_CODE_ID);
                } else {
                    listener.onSplashAdLoad(new Splash(activity, slot.codeId));
                }
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final QyAdSlot slot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(QySdk.ERROR_UNKNOWN_CODE_ID);
                } else {
                    listener.onRewardVideoAdLoad(new RewardVideo(slot.codeId));
                }
            }
        });
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static FrameLayout.LayoutParams corner() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
    }

    /** A strip banner: shown when attached to a window, a click when clicked, closed by its close control. */
    private static class Banner implements IQyBanner {
        private final FrameLayout view;
        private IAdInteractionListener listener;
        private boolean shown;

        Banner(Activity activity, String codeId) {
            view = new FrameLayout(activity);
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            view.addView(text(activity, "norvabex banner " + codeId),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            TextView close = text(activity, "Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.removeAllViews();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            view.addView(close, corner());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getBannerView() {
            return view;
        }

        @Override
        public void setBannerInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        /** Takes the banner off screen; no callback fires afterwards. */
        @Override
        public void destroy() {
            listener = null;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * A splash: shown (posted, so a listener set right after the view was taken still hears it)
     * when attached to a window, a click when clicked, a skip by its skip control, time over when
     * its display time has run out.
     */
    private static class Splash implements IQySplash {
        private static final long DISPLAY_MS = 5000L;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final FrameLayout view;
        private IAdInteractionListener listener;
        private boolean shown;
        private boolean ended;
        private final Runnable show = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        };
        private final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        };

        Splash(Activity activity, String codeId) {
            view = new FrameLayout(activity);
            view.addView(text(activity, "norvabex splash " + codeId), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = text(activity, "Skip");
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(timeOver);
                    if (!ended) {
                        ended = true;
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                }
            });
            view.addView(skip, corner());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        handler.post(show);
                        handler.postDelayed(timeOver, DISPLAY_MS);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(timeOver);
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * A reward video: showRewardVideoAd adds a full-screen view to the activity's content and
     * reports it shown at once; the video completes after a short delay. A click on the view
     * reports a click, the close control removes the view and reports the close.
     */
    private static class RewardVideo implements IQyRewardVideoAd {
        private static final long PLAY_MS = 1000L;

        private final String codeId;
        private IAdInteractionListener listener;

        RewardVideo(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final Handler handler = new Handler(Looper.getMainLooper());
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final FrameLayout root = new FrameLayout(activity);
            TextView body = text(activity, "norvabex reward video " + codeId);
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            root.addView(body, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Runnable complete = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }
            };
            TextView close = text(activity, "Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(complete);
                    content.removeView(root);
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            root.addView(close, corner());
            content.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow();
            }
            handler.postDelayed(complete, PLAY_MS);
        }
    }
}
