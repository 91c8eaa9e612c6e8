/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members the plug-in calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One self-rendered ad of a native load: ads at odd indexes are videos (material type 1), the others
 * single images (2). Its texts and image addresses are made from the position id and index; the
 * addresses use a stand-in scheme and point at nothing.
 */
public class KsNativeAd {
    public static final int MATERIAL_VIDEO = 1;
    public static final int MATERIAL_IMAGE = 2;

    public final KsScene scene;
    public final int index;
    public AdInteractionListener interactionListener;
    public VideoPlayListener videoPlayListener;
    public KsAppDownloadListener downloadListener;
    private Bitmap sdkLogo;

    public KsNativeAd(KsScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public int getMaterialType() {
        return index % 2 == 1 ? MATERIAL_VIDEO : MATERIAL_IMAGE;
    }

    /** The same for every stand-in ad. */
    public int getInteractionType() {
        return 2;
    }

    public String getAdDescription() {
        return "Kuaishou native ad " + scene.posId + " #" + index;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppIconUrl() {
        return address("icon");
    }

    /** The cover of a video ad, null for an image ad. */
    public KsImage getVideoCoverImage() {
        return getMaterialType() == MATERIAL_VIDEO ? new KsImage(address("cover")) : null;
    }

    /** The image of an image ad; empty for a video ad. */
    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        if (getMaterialType() == MATERIAL_IMAGE) {
            images.add(new KsImage(address("image")));
        }
        return images;
    }

    public Bitmap getSdkLogo() {
        if (sdkLogo == null) {
            sdkLogo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        }
        return sdkLogo;
    }

    /**
     * The video of a video ad (null for an image ad): once attached it starts playing and completes
     * after KsStandIn.PLAY_MS, telling the video play listener set at that time.
     */
    public View getVideoView(Activity activity, KsAdVideoPlayConfig config) {
        if (getMaterialType() != MATERIAL_VIDEO) {
            return null;
        }
        boolean sound = config == null || config.videoSoundEnable;
        View view = KsStandIn.label(activity, "Kuaishou native video " + scene.posId + " #" + index
                + (sound ? "" : " (muted)"));
        final boolean[] started = {false};
        KsStandIn.onAttach(view, new Runnable() {
            @Override
            public void run() {
                if (started[0]) {
                    return;
                }
                started[0] = true;
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayStart();
                }
                KsStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlayComplete();
                        }
                    }
                }, KsStandIn.PLAY_MS);
            }
        });
        return view;
    }

    /**
     * A click on one of the click views reports onAdClicked; the container's first attachment to a
     * window (or, if it is attached already, the next main-looper turn) reports onAdShow.
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, KsNativeAd.this);
                    }
                });
            }
        }
        final Runnable show = new Runnable() {
            private boolean shown;

            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(KsNativeAd.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            KsStandIn.post(show);
        } else {
            KsStandIn.onAttach(container, show);
        }
    }

    /** Stored only: the stand-in downloads nothing. */
    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    private String address(String kind) {
        return "kwad-standin://" + scene.posId + "/" + index + "/" + kind;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
