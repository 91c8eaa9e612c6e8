/* Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members the plug-in calls. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A feed ad built from the slot: a large image (mode 3) of the accepted size that opens a landing
 * page (interaction type 3). Registering a container fires onAdShow when it is attached; a click
 * on the container or a click view fires onAdClicked, on a creative view onAdCreativeClick.
 */
public class TTFeedAd implements TTNativeAd {
    private final AdSlot slot;
    private final int index;

    TTFeedAd(AdSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    public String getTitle() {
        return "CSJ feed ad " + slot.codeId + " #" + index;
    }

    public String getDescription() {
        return "CSJ feed ad for code id " + slot.codeId;
    }

    public TTImage getIcon() {
        return new TTImage("csj-standin://icon/" + slot.codeId, 100, 100);
    }

    public List<TTImage> getImageList() {
        int width = slot.imageWidth > 0 ? slot.imageWidth : 690;
        int height = slot.imageHeight > 0 ? slot.imageHeight : 388;
        return Collections.singletonList(new TTImage("csj-standin://image/" + slot.codeId + "/" + index, width, height));
    }

    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return 3;
    }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTFeedAd.this);
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            if (!clickViews.contains(view)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdCreativeClick(v, TTFeedAd.this);
                    }
                });
            }
        }
    }
}
