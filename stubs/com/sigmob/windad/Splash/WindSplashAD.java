/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): only the members the plug-in calls. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

/**
 * A splash ad. show() fetches it (answering on the main looper) and presents it once a container
 * is known: the one given to the four-argument constructor or to showInContainer.
 */
public class WindSplashAD {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Activity activity;
    public final WindSplashAdRequest request;
    public final WindSplashADListener listener;
    public ViewGroup container;
    public boolean loaded;
    public View adView;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /** Fetches the ad at once and presents it in the given container. */
    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request,
                        WindSplashADListener listener) {
        this(activity, request, listener);
        this.container = container;
        show();
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty placement id loads here at once, with no network request, and the
                // request's fetchDelay, userId and options are never read, whereas the Sigmob SDK
                // fetches the splash ad from its servers.
                String placementId = request != null ? request.placementId : null;
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onSplashAdFailToLoad(new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY,
                                "placement id is empty"), placementId);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onSplashAdSuccessLoad();
                }
                present();
            }
        });
    }

    /** Presents the ad in the container, at once if it is loaded, otherwise once it is. */
    public void showInContainer(ViewGroup container) {
        this.container = container;
        present();
    }

    private void present() {
        if (!loaded || container == null || adView != null) {
            return;
        }
        final FrameLayout view = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Sigmob splash " + request.placementId);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashAdClicked();
                }
            }
        });
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onSplashClosed();
                }
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onSplashAdSuccessPresent();
                }
                if (!request.disableAutoHideAd) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                                if (listener != null) {
                                    listener.onSplashClosed();
                                }
                            }
                        }
                    }, 3000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView = view;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
