/*
 * Hosts a card whose look is controlled through the single shared IMPL. The constructor
 * initializes IMPL with default values, and the color, radius and elevation setters forward to it
 * along with this view's holder.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.widget.FrameLayout;

/**
 * A rounded, shadowed card. The work is done by a CardDelegate picked once for the platform.
 */
public class CardHostView extends FrameLayout {
    /**
     * Static, so every card in the process shares one delegate.
     */
    public static final CardDelegate IMPL;

    static {
        // Checked from the highest level down, so SDK 19 takes the second branch and SDK 16 takes
        // the last.
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new CardViewImpl();
        } else if (Build.VERSION.SDK_INT >= 17) {
            IMPL = new RoundRectStyle();
        } else {
            IMPL = new RoundRectDelegate();
        }
        IMPL.onPlatformInit();
    }

    public final CardHostViewHolder holder = new CardHostViewHolder(this);
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;
    public int minWidth;
    public int minHeight;

    public CardHostView(Context context) {
        super(context);
        // 2 dp converted to pixels, so at density 3.0 this is 6.0, which is used as the radius,
        // the elevation and the max elevation.
        float size = 2.0f * context.getResources().getDisplayMetrics().density;
        IMPL.initialize(this.holder, context, ColorStateList.valueOf(Color.WHITE), size, size, size);
    }

    /**
     * Stores the value in minWidth as well as applying it to the view.
     */
    public static void updateMinWidth(CardHostView view, int minWidth) {
        view.minWidth = minWidth;
        view.setMinimumWidth(minWidth);
    }

    public static void updateMinHeight(CardHostView view, int minHeight) {
        view.minHeight = minHeight;
        view.setMinimumHeight(minHeight);
    }

    public boolean getUseCompatPadding() {
        return this.useCompatPadding;
    }

    public void setCardBackgroundColor(int color) {
        IMPL.setBackgroundColor(this.holder, ColorStateList.valueOf(color));
    }

    public void setRadius(float radius) {
        IMPL.setCornerRadius(this.holder, radius);
    }

    public void setCardElevation(float elevation) {
        IMPL.setElevation(this.holder, elevation);
    }
}
