/*
 * Draws one rounded rectangle whose rect is recomputed whenever the bounds change. updateBounds
 * copies the bounds into an int rect and a float rect. With compatPadding it shrinks both by the
 * shadow insets from CardShadowMath. draw fills the float rect, and getOutline uses the int rect
 * with the same radius, so the outline and the fill line up.
 */
package com.unicom.plugin;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A plain rounded rect filled with the background color; with compatPadding it keeps clear of the
 * shadow area given by padding.
 */
public class RoundRectDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public ColorStateList backgroundColor;
    public float padding;
    public float cornerRadius;
    public boolean compatPadding;
    public boolean preventCornerOverlap;

    public RoundRectDrawable(ColorStateList backgroundColor, float radius) {
        this.cornerRadius = radius;
        setColor(backgroundColor);
    }

    public void setColor(ColorStateList color) {
        // A null list becomes transparent, so the paint always gets a color.
        this.backgroundColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        // The color is resolved once, for the state current at this call, falling back to the
        // list's default color.
        this.paint.setColor(this.backgroundColor.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
    }

    /** A null rect means the current bounds. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        this.boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        this.boundsI.set(bounds);
        // padding, cornerRadius and preventCornerOverlap are read only here, so changing them has
        // no effect until the bounds are updated again.
        if (this.compatPadding) {
            float vInset = CardShadowMath.calculateVerticalPadding(this.padding, this.cornerRadius, this.preventCornerOverlap);
            float hInset = CardShadowMath.calculateHorizontalPadding(this.padding, this.cornerRadius, this.preventCornerOverlap);
            // Insets are rounded up; for example, a horizontal inset of 3.2 takes 4 pixels off
            // each side. The float rect then copies the int rect so both match.
            this.boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            this.boundsF.set(this.boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(this.boundsF, this.cornerRadius, this.cornerRadius, this.paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(this.boundsI, this.cornerRadius);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the color's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
