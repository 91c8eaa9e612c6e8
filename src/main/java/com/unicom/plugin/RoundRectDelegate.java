/*
 * Manages a card's background by storing a CardShadowMath drawable on the host holder and deriving
 * padding and minimum size from it. initialize creates and installs that drawable and must run
 * before the other methods, since each of them casts the host's background back to CardShadowMath.
 * Setters change the drawable and then call updatePadding2, so padding and minimum dimensions
 * follow the new shadow. onPlatformInit installs a shared corner drawer that paints rounded
 * rectangles from arcs and rects.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;

public class RoundRectDelegate implements CardDelegate {
    /**
     * Scratch bounds reused by every corner-arc draw, centred on the origin so that each arc is
     * drawn after translating to its corner.
     */
    public final RectF cornerBounds = new RectF();

    @Override
    public void refreshShadow(CardViewHandle card) {
    }

    @Override
    public void onPlatformInit() {
        // cornerDrawer is a static field, so the last delegate to call this sets the drawer for
        // every CardShadowMath.
        CardShadowMath.cornerDrawer = new CardShadowMath.CornerDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint) {
                // Straight runs between corner centres, less one pixel; for example, a 100x60 rect
                // with radius 10 gives a width of 79 and a height of 39.
                float diameter = radius * 2.0f;
                float width = (rect.width() - diameter) - 1.0f;
                float height = (rect.height() - diameter) - 1.0f;
                // Radii below one pixel skip the arcs and strips, and the middle band alone then
                // fills the rect.
                if (radius >= 1.0f) {
                    // Draw the four corner arcs by rotating around the rect, then the top and bottom strips
                    float arcRadius = radius + 0.5f;
                    RectF bounds = RoundRectDelegate.this.cornerBounds;
                    float negated = -arcRadius;
                    bounds.set(negated, negated, arcRadius, arcRadius);
                    int save = canvas.save();
                    canvas.translate(rect.left + arcRadius, rect.top + arcRadius);
                    canvas.drawArc(RoundRectDelegate.this.cornerBounds, 180.0f, 90.0f, true, paint);
                    canvas.translate(width, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectDelegate.this.cornerBounds, 180.0f, 90.0f, true, paint);
                    canvas.translate(height, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectDelegate.this.cornerBounds, 180.0f, 90.0f, true, paint);
                    canvas.translate(width, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(RoundRectDelegate.this.cornerBounds, 180.0f, 90.0f, true, paint);
                    canvas.restoreToCount(save);
                    // The top and bottom strips run between the arc centres, widened by one pixel
                    // on each side to meet the arcs.
                    canvas.drawRect((rect.left + arcRadius) - 1.0f, rect.top, (rect.right - arcRadius) + 1.0f, arcRadius + rect.top, paint);
                    canvas.drawRect((rect.left + arcRadius) - 1.0f, rect.bottom - arcRadius, (rect.right - arcRadius) + 1.0f, rect.bottom, paint);
                }
                // The middle band spans the full width between radius from the top and radius from
                // the bottom.
                canvas.drawRect(rect.left, rect.top + radius, rect.right, rect.bottom - radius, paint);
            }
        };
    }

    @Override
    public void setBackgroundColor(CardViewHandle card, @Nullable ColorStateList colorStateList) {
        CardShadowMath delegate = getDelegate(card);
        delegate.setColor(colorStateList);
        delegate.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHandle card) {
        return getDelegate(card).backgroundColor;
    }

    @Override
    public float getCornerRadius(CardViewHandle card) {
        return getDelegate(card).cornerRadius;
    }

    @Override
    public void updatePadding(CardViewHandle card) {
        CardShadowMath delegate = getDelegate(card);
        CardHostViewHolder holder = (CardHostViewHolder) card;
        delegate.addCornerPadding = holder.getPreventCornerOverlap();
        delegate.invalidateSelf();
        updatePadding2(holder);
    }

    @Override
    public void setCornerRadius(CardViewHandle card, float f) {
        CardShadowMath delegate = getDelegate(card);
        // Keeps the current max elevation and passes the new radius through setShadowSize.
        delegate.setShadowSize(delegate.maxElevation, f);
        updatePadding2(card);
    }

    @Override
    public void setElevation(CardViewHandle card, float f) {
        getDelegate(card).setElevation(f);
        updatePadding2(card);
    }

    @Override
    public float getMaxElevation(CardViewHandle card) {
        return getDelegate(card).maxElevation;
    }

    @Override
    public float getElevation(CardViewHandle card) {
        return getDelegate(card).elevation;
    }

    @Override
    public float getShadowSize(CardViewHandle card) {
        CardShadowMath delegate = getDelegate(card);
        float radius = delegate.cornerRadius;
        // Feeds the minimum height: 2*max(r, e+i+0.75r) + 2*(i+1.5r); with r=4, e=2, i=1 that is
        // 2*6 + 2*7 = 26.
        float content = Math.max(radius, delegate.elevation + delegate.inset + radius * 1.5f / 2.0f) * 2.0f;
        float shadow = delegate.cornerRadius * 1.5f;
        return (delegate.inset + shadow) * 2.0f + content;
    }

    @Override
    public float getShadowOffset(CardViewHandle card) {
        CardShadowMath delegate = getDelegate(card);
        float radius = delegate.cornerRadius;
        // Feeds the minimum width: 2*max(r, e+i+0.5r) + 2*(i+r); with r=4, e=2, i=1 that is 2*5 +
        // 2*5 = 20.
        float content = Math.max(radius, delegate.elevation + delegate.inset + radius / 2.0f) * 2.0f;
        float shadow = delegate.cornerRadius;
        return (delegate.inset + shadow) * 2.0f + content;
    }

    @Override
    public void setMaxElevation(CardViewHandle card, float f) {
        CardShadowMath delegate = getDelegate(card);
        delegate.setShadowSize(f, delegate.cornerRadius);
        updatePadding2(card);
    }

    @Override
    public void initialize(CardViewHandle card, Context context, ColorStateList colorStateList, float f, float f2, float f3) {
        Object drawer = CardShadowMath.cornerDrawer;
        context.getResources();
        CardShadowMath delegate = new CardShadowMath(context, colorStateList, f, f2, f3);
        CardHostViewHolder icon = (CardHostViewHolder) card;
        delegate.addCornerPadding = icon.getPreventCornerOverlap();
        delegate.invalidateSelf();
        // Stored on the holder before updatePadding2, because getDelegate reads the drawable back
        // from there.
        icon.background = delegate;
        icon.host.setBackgroundDrawable(delegate);
        updatePadding2(icon);
    }

    public final CardShadowMath getDelegate(CardViewHandle card) {
        return (CardShadowMath) ((CardHostViewHolder) card).background;
    }

    /**
     * Only ever raises the host's minimum width and height, rounding the shadow sizes up, and then
     * applies the drawable's padding to the holder.
     */
    public void updatePadding2(CardViewHandle card) {
        Rect rect = new Rect();
        getDelegate(card).getPadding(rect);
        int minWidth = (int) Math.ceil(getShadowOffset(card));
        int minHeight = (int) Math.ceil(getShadowSize(card));
        CardHostViewHolder icon = (CardHostViewHolder) card;
        CardHostView cardView = icon.host;
        if (minWidth > cardView.minWidth) {
            CardHostView.updateMinWidth(cardView, minWidth);
        }
        CardHostView cardView2 = icon.host;
        if (minHeight > cardView2.minHeight) {
            CardHostView.updateMinHeight(cardView2, minHeight);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        ((CardHostViewHolder) card).setPadding(left, top, right, bottom);
    }
}
