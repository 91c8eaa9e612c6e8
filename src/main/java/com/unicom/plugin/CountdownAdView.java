/*
 * Runs a splash ad that loads native ads and counts down once per second on the main thread. load
 * wires a TickCallback into both the native ad holder and the TickHandler. onBeforeShow then
 * starts a five-step countdown that updates the skip label. When a message's count reaches zero,
 * the handler reports a zero tick and onAdDismiss to the splash listener. createView returns the
 * container only once adData is set, and the same field gates the countdown.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownAdView extends SkipAdView implements AdTag {
    public AdEventSink adData;
    public FrameLayout containerLayout;
    /**
     * Guards onBeforeShow so that repeated calls start only one countdown chain.
     */
    public boolean countdownStarted = false;
    public TickHandler tickHandler = new TickHandler();

    public CountdownAdView(Activity activity, AdConfig2 adConfig2, ContainerHolder adContext, SplashSlotListener adCallback2) {
        super(activity, adConfig2, adContext, adCallback2);
        this.containerLayout = new FrameLayout(activity.getApplicationContext());
    }

    @Override
    public String getAdTypeName() {
        return CountdownAdView.class.getSimpleName();
    }

    @Override
    public View createView() {
        if (this.adData != null) {
            return this.containerLayout;
        }
        return null;
    }

    @Override
    public void onBeforeShow() {
        try {
            if (this.adData == null || this.countdownStarted) {
                return;
            }
            this.countdownStarted = true;
            bindViews();
            try {
                // Start a five-second countdown shown on the skip label
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = 5;
                TextView skipTextView = getSkipTextView();
                if (skipTextView != null) {
                    skipTextView.setText(ViewUtils.getSkipText(message.arg1));
                }
                // The reference object is never null even when no label was found, so every
                // message in this chain takes the label branch of handleMessage; the weak hold
                // lets the label be collected mid-countdown.
                message.obj = new WeakReference<>(skipTextView);
                // Trace: the label shows 5 at once, then 4 at one second, down to 0 at five
                // seconds; the message carrying 0 fires at six seconds and ends the countdown.
                this.tickHandler.sendMessageDelayed(message, 1000L);
            } catch (Exception ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The flag is ignored; this always reports onSplashAdReady when a listener is set.
     */
    public void notifyVisibility(boolean visible) {
        SplashSlotListener listener = this.splashListener;
        if (listener != null) {
            listener.onSplashAdReady(this);
        }
    }

    @Override
    public void load() {
        TickCallback tickCallback = new TickCallback();
        AdHelper.initPlugin(this.activity.getApplicationContext());
        NativeAdHolder nativeAdHolder = new NativeAdHolder(this.activity, this.adConfig, this.callback, tickCallback);
        nativeAdHolder.adLoader.loadAds();
        // The handler reads this reference in its no-label branch and when a count reaches zero.
        this.tickHandler.callbackRef = new WeakReference<>(tickCallback);
    }

    public class TickHandler extends Handler {
        public WeakReference<TickCallback> callbackRef;

        public TickHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            TickCallback tickCallback;
            try {
                if (message.what != 0) {
                    return;
                }
                int remaining = message.arg1;
                if (remaining > 0) {
                    if (message.obj != null) {
                        int next = message.arg1 - 1;
                        message.arg1 = next;
                        TextView textView = (TextView) ((WeakReference) message.obj).get();
                        if (textView != null) {
                            textView.setText(ViewUtils.getSkipText(message.arg1));
                        }
                    } else {
                        TickCallback callback = this.callbackRef.get();
                        if (callback != null) {
                            callback.onTick(message.arg1 * 1000);
                        }
                        message.arg1--;
                    }
                    // A fresh message is obtained because the looper recycles the handled one
                    // after handleMessage returns.
                    Message nextMessage = Message.obtain();
                    nextMessage.what = 0;
                    nextMessage.arg1 = message.arg1;
                    nextMessage.obj = message.obj;
                    sendMessageDelayed(nextMessage, 1000L);
                    return;
                }
                // At zero, the zero tick and the dismiss are reported only if the callback is
                // still reachable.
                if ((tickCallback = this.callbackRef.get()) != null) {
                    tickCallback.onTick(0L);
                    if (getListener5(CountdownAdView.this) != null) {
                        CountdownAdView.this.splashListener.onAdDismiss();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Passed to the native ad holder and the handler; it forwards tick values to the enclosing
     * view's splash listener when one is set.
     */
    public class TickCallback implements TickListener {
        public final CountdownAdView outer = CountdownAdView.this;

        private TickCallback() {
        }

        public void onTick(long j) {
            if (getListener2(CountdownAdView.this) != null) {
                CountdownAdView.this.splashListener.onADTick(j);
            }
        }
    }

    /**
     * These five static accessors all return the same splashListener field.
     */
    public static SplashSlotListener getListener(CountdownAdView view) {
        return view.splashListener;
    }

    public static SplashSlotListener getListener2(CountdownAdView view) {
        return view.splashListener;
    }

    public static SplashSlotListener getListener3(CountdownAdView view) {
        return view.splashListener;
    }

    public static SplashSlotListener getListener4(CountdownAdView view) {
        return view.splashListener;
    }

    public static SplashSlotListener getListener5(CountdownAdView view) {
        return view.splashListener;
    }
}
