/*
 * Paints the card as two rounded rects through the static cornerDrawer: a translucent shadow
 * first, then the colored card on top, which covers the shadow's inner part. Setters change fields
 * and call invalidateSelf. getPadding and draw both derive their insets from maxElevation and
 * cornerRadius, so the reported padding and the drawn shape agree.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded card background that draws its own shadow. Its padding leaves maxElevation on the
 * sides and 1.5 times that above and below for the shadow.
 */
public class CardShadowMath extends Drawable {
    /**
     * 1 - COS_45 is about 0.2929; that fraction of the radius is how far, on each axis, the arc's
     * 45-degree point lies inside the square corner.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    public static final float SHADOW_MULTIPLIER = 1.5f;
    /**
     * Static and shared by every instance; draw dereferences it, so it must be set before the
     * first draw.
     */
    public static CornerDrawer cornerDrawer;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF cardBounds = new RectF();
    public final RectF shadowBounds = new RectF();
    public ColorStateList backgroundColor;
    public float cornerRadius;
    public float elevation;
    public float maxElevation;
    public float inset;
    public boolean addCornerPadding = true;

    /** Draws a rounded rect; installed by the card delegate's onPlatformInit. */
    public interface CornerDrawer {
        void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint);
    }

    public CardShadowMath(Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        this.inset = context.getResources().getDisplayMetrics().density;
        this.shadowPaint.setColor(0x37000000);
        setColor(backgroundColor);
        this.cornerRadius = radius;
        this.elevation = elevation;
        this.maxElevation = maxElevation;
    }

    public static float calculateVerticalPadding(float maxElevation, float radius, boolean addCornerPadding) {
        if (addCornerPadding) {
            // Example: maxElevation 6 and radius 6 give 9 + 0.2929 * 6, about 10.76, which
            // getPadding rounds up to 11.
            return (float) (maxElevation * SHADOW_MULTIPLIER + (1.0d - COS_45) * radius);
        }
        return maxElevation * SHADOW_MULTIPLIER;
    }

    public static float calculateHorizontalPadding(float maxElevation, float radius, boolean addCornerPadding) {
        if (addCornerPadding) {
            // Same example: 6 + 1.757, about 7.76, which getPadding rounds up to 8.
            return (float) (maxElevation + (1.0d - COS_45) * radius);
        }
        return maxElevation;
    }

    public void setColor(ColorStateList color) {
        // A null color becomes transparent, so later reads of backgroundColor need no null check.
        this.backgroundColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        this.paint.setColor(this.backgroundColor.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
    }

    public void setShadowSize(float maxElevation, float radius) {
        this.maxElevation = maxElevation;
        this.cornerRadius = radius;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Rounded up so the integer padding never falls short of the fractional room that is
        // needed.
        int vOffset = (int) Math.ceil(calculateVerticalPadding(this.maxElevation, this.cornerRadius, this.addCornerPadding));
        int hOffset = (int) Math.ceil(calculateHorizontalPadding(this.maxElevation, this.cornerRadius, this.addCornerPadding));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        this.cardBounds.set(bounds.left + this.maxElevation, bounds.top + this.maxElevation * SHADOW_MULTIPLIER,
                bounds.right - this.maxElevation, bounds.bottom - this.maxElevation * SHADOW_MULTIPLIER);
        // A plain shadow: the card shape widened by half the elevation and dropped by as much, kept
        // inside the room the padding leaves for it.
        float half = Math.min(this.elevation, this.maxElevation) / 2.0f;
        // Example: elevation 6 and maxElevation 6 give half 3. The shadow then reaches 3 past the
        // card on each side, where there are 6 of room, and its top stays level with the card's
        // top. Its bottom sits 6 lower than the card's bottom, inside the 9 left below.
        this.shadowBounds.set(this.cardBounds);
        this.shadowBounds.inset(-half, -half);
        this.shadowBounds.offset(0.0f, half);
        // Drawn first so the card paints over it; the radius grows by half to match the enlarged
        // rect.
        cornerDrawer.drawRoundRect(canvas, this.shadowBounds, this.cornerRadius + half, this.shadowPaint);
        cornerDrawer.drawRoundRect(canvas, this.cardBounds, this.cornerRadius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the card paint changes; the shadow keeps its own alpha.
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
