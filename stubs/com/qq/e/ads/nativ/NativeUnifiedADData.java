/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One self-render ad: even positions in a load are image ads (pattern 1), odd ones video ads
 * (pattern 2). bindAdToView fires onADExposed once the container is attached to a window and
 * onADClicked when a clickable view is tapped or clicked. bindMediaView shows a text in the media
 * view and plays when it is attached (or on startVideo): onVideoStart, then onVideoCompleted a
 * second later unless paused or stopped; a click on the media view fires onVideoClicked.
 */
public class NativeUnifiedADData {
    private static final int PATTERN_IMAGE = 1;
    private static final int PATTERN_VIDEO = 2;
    private static final long VIDEO_MILLIS = 1000;

    private final String posId;
    private final int index;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoCompleted();
            }
        }
    };
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The pattern comes from the ad's position in the load (0 gives image, 1 gives video), not
     * from a served creative as in the real SDK.
     */
    public int getAdPatternType() {
        return index % 2 == 0 ? PATTERN_IMAGE : PATTERN_VIDEO;
    }

    public String getTitle() {
        return "GDT native ad " + posId + " #" + (index + 1);
    }

    public String getDesc() {
        return (getAdPatternType() == PATTERN_VIDEO ? "Video" : "Image") + " ad for placement " + posId;
    }

    /** No image is served: the URLs are empty. */
    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /**
     * The picture size is fixed, isAppAd is always false, and the download and resume methods
     * below have empty bodies, so this stub never serves an app-download ad, unlike the real SDK.
     */
    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void resume() {
    }

    public void bindAdToView(Context context, final NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
                // The SDK takes the view's touches: a tap is a click even on a view (a WebView)
                // whose own touch handling never calls its click listener.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.performClick();
                        }
                        return true;
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * The VideoOption is ignored and no video plays. Playing is only onVideoStart followed by
     * onVideoCompleted after VIDEO_MILLIS, and onVideoLoaded and onVideoReady never fire, unlike
     * the real SDK's MediaView player.
     */
    public void bindMediaView(final MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        TextView text = new TextView(mediaView.getContext());
        text.setText("GDT video " + posId);
        text.setGravity(Gravity.CENTER);
        mediaView.removeAllViews();
        mediaView.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaListener != null) {
                    mediaListener.onVideoClicked();
                }
            }
        });
        if (mediaView.isAttachedToWindow()) {
            startVideo();
        } else {
            mediaView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mediaView.removeOnAttachStateChangeListener(this);
                    startVideo();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void startVideo() {
        if (mediaListener != null) {
            handler.removeCallbacks(complete);
            mediaListener.onVideoStart();
            handler.postDelayed(complete, VIDEO_MILLIS);
        }
    }

    public void pauseVideo() {
        if (mediaListener != null) {
            handler.removeCallbacks(complete);
            mediaListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (mediaListener != null) {
            handler.removeCallbacks(complete);
            mediaListener.onVideoResume();
            handler.postDelayed(complete, VIDEO_MILLIS);
        }
    }

    public void stopVideo() {
        if (mediaListener != null) {
            handler.removeCallbacks(complete);
            mediaListener.onVideoStop();
        }
    }

    public void destroy() {
        handler.removeCallbacks(complete);
        eventListener = null;
        mediaListener = null;
    }

    private void expose() {
        if (!exposed && eventListener != null) {
            exposed = true;
            eventListener.onADExposed();
        }
    }
}
