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
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new Banner(activity, slot.codeId));
            }
        });
    }

    @Override
    public void loadSplashAd(final QyAdSlot slot, final SplashAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new Splash(activity, slot.codeId));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final QyAdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardVideo(slot.codeId));
            }
        });
    }

    /** Answers a load on the main looper: onError for an empty code id, else the loaded task. */
    private void answer(final QyAdSlot slot, final LoadListener listener, final Runnable loaded) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(QySdk.ERROR_UNKNOWN_CODE_ID);
                } else {
                    loaded.run();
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

    /** A frame holding the body and, in its top end corner, a control that runs onControl. */
    private static FrameLayout frame(Activity activity, View body, FrameLayout.LayoutParams bodyParams,
                                     String controlText, View.OnClickListener onControl) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(body, bodyParams);
        TextView control = text(activity, controlText);
        control.setOnClickListener(onControl);
        frame.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** The error callback every load listener declares. */
    interface LoadListener {
        void onError(int code);
    }

    /** A strip banner: shown when attached to a window, a click when clicked, closed by its close control. */
    private static class Banner implements IQyBanner {
        private final FrameLayout view;
        private IAdInteractionListener listener;
        private boolean shown;

        Banner(Activity activity, String codeId) {
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            view = frame(activity, text(activity, "norvabex banner " + codeId),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height), "Close",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.removeAllViews();
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    });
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
            view = frame(activity, text(activity, "norvabex splash " + codeId), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), "Skip",
                    new View.OnClickListener() {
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
            TextView body = text(activity, "norvabex reward video " + codeId);
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            final Runnable complete = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }
            };
            FrameLayout root = frame(activity, body, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), "Close",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeCallbacks(complete);
                            content.removeView((View) v.getParent());
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    });
            content.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow();
            }
            handler.postDelayed(complete, PLAY_MS);
        }
    }
}
