/*
 * Implements the card delegate by storing corner, compat-padding and shadow state on a
 * RoundRectDrawable installed as the host view's background. drawable.padding holds the value set
 * through setCornerRadius, and drawable.cornerRadius holds the value set through setElevation.
 * setCornerRadius is the one place that pushes drawable state into host padding, so updatePadding
 * and refreshShadow both re-run it with the current value.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Card delegate that keeps all its state on a RoundRectDrawable used as the host background. Every
 * CardViewHandle passed in must be a CardHostViewHolder, or the casts throw.
 */
public class CardViewImpl implements CardDelegate {
    @Override
    public void onPlatformInit() {
    }

    @Override
    public void initialize(CardViewHandle cardView, Context context, ColorStateList bgColor, float radius, float elevation, float maxElevation) {
        // initialize must run first on a handle, because every other method reads the drawable
        // stored here.
        RoundRectDrawable bgDrawable = new RoundRectDrawable(bgColor, radius);
        CardHostViewHolder cardViewHolder = (CardHostViewHolder) cardView;
        cardViewHolder.background = bgDrawable;
        cardViewHolder.host.setBackgroundDrawable(bgDrawable);
        View cardHost = cardViewHolder.host;
        // Outline clipping and view elevation need API 21; on older versions only the drawable is
        // set up.
        if (Build.VERSION.SDK_INT >= 21) {
            cardHost.setClipToOutline(true);
            cardHost.setElevation(elevation);
        }
        // maxElevation is the value passed as the corner here, so it ends up in drawable.padding.
        setCornerRadius(cardViewHolder, maxElevation);
    }

    @Override
    public void setBackgroundColor(CardViewHandle cardView, @Nullable ColorStateList color) {
        RoundRectDrawable drawable = getRoundRectDrawable(cardView);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    public final RoundRectDrawable getRoundRectDrawable(CardViewHandle cardView) {
        return (RoundRectDrawable) ((CardHostViewHolder) cardView).background;
    }

    @Override
    public void setCornerRadius(CardViewHandle cardView, float corner) {
        RoundRectDrawable drawable = getRoundRectDrawable(cardView);
        CardHostViewHolder cardViewHolder = (CardHostViewHolder) cardView;
        boolean useCompatPadding = cardViewHolder.host.getUseCompatPadding();
        boolean preventCornerOverlap = cardViewHolder.getPreventCornerOverlap();
        // The drawable is only re-bounded and invalidated when the corner or one of the two flags
        // actually changed, so repeated calls with the same values skip the redraw.
        if (corner != drawable.padding || drawable.compatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.padding = corner;
            drawable.compatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding, the host gets zero padding and the shadow math is skipped.
        if (!cardViewHolder.host.getUseCompatPadding()) {
            cardViewHolder.setPadding(0, 0, 0, 0);
            return;
        }
        float hOffset = getRoundRectDrawable(cardViewHolder).padding;
        float vOffset = getRoundRectDrawable(cardViewHolder).cornerRadius;
        // Both paddings are rounded up to whole pixels, so a computed 3.2 becomes 4; left and
        // right share one value, and top and bottom share the other.
        int hPadding = (int) Math.ceil(CardShadowMath.calculateHorizontalPadding(hOffset, vOffset, cardViewHolder.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(CardShadowMath.calculateVerticalPadding(hOffset, vOffset, cardViewHolder.getPreventCornerOverlap()));
        cardViewHolder.setPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getCornerRadius(CardViewHandle cardView) {
        return getRoundRectDrawable(cardView).padding;
    }

    @Override
    public void updatePadding(CardViewHandle cardView) {
        // Re-applying the current corner leaves the drawable untouched but recomputes host padding
        // from the current compat-padding and corner-overlap flags.
        setCornerRadius(cardView, getRoundRectDrawable(cardView).padding);
    }

    @Override
    public void refreshShadow(CardViewHandle cardView) {
        setCornerRadius(cardView, getRoundRectDrawable(cardView).padding);
    }

    @Override
    public float getShadowOffset(CardViewHandle cardView) {
        // Twice the stored elevation value, so an elevation of 4 gives 8.
        return getRoundRectDrawable(cardView).cornerRadius * 2.0F;
    }

    @Override
    public float getShadowSize(CardViewHandle cardView) {
        return getRoundRectDrawable(cardView).cornerRadius * 2.0F;
    }

    @Override
    public float getMaxElevation(CardViewHandle cardView) {
        // Max elevation lives on the host view, not on the drawable, so it is kept apart from
        // getElevation.
        return ((CardHostViewHolder) cardView).host.getElevation();
    }

    @Override
    public void setMaxElevation(CardViewHandle cardView, float elevation) {
        View view = ((CardHostViewHolder) cardView).host;
        view.setElevation(elevation);
    }

    @Override
    public float getElevation(CardViewHandle cardView) {
        return getRoundRectDrawable(cardView).cornerRadius;
    }

    @Override
    public void setElevation(CardViewHandle cardView, float elevation) {
        RoundRectDrawable drawable = getRoundRectDrawable(cardView);
        // Equal values skip the bounds update; host padding is not recomputed here, which
        // updatePadding does.
        if (elevation != drawable.cornerRadius) {
            drawable.cornerRadius = elevation;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHandle cardView) {
        return getRoundRectDrawable(cardView).backgroundColor;
    }
}
