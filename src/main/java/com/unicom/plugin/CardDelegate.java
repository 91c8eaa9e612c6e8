/*
 * Lets CardHostView hand all its background, corner and elevation work to one implementation
 * picked for the platform. Each call passes the card's handle, and onPlatformInit runs once before
 * any card calls initialize.
 */
package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

/**
 * The platform-specific half of a CardHostView. Every call gets the card's CardViewHandle, which is its
 * CardHostViewHolder.
 */
public interface CardDelegate {
    void onPlatformInit();

    /**
     * CardHostView's constructor passes white, plus 2 dp converted to pixels as the radius, the
     * elevation and the maxElevation.
     */
    void initialize(CardViewHandle cardView, Context context, ColorStateList bgColor, float radius, float elevation, float maxElevation);

    void setBackgroundColor(CardViewHandle cardView, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(CardViewHandle cardView);

    void setCornerRadius(CardViewHandle cardView, float corner);

    float getCornerRadius(CardViewHandle cardView);

    void updatePadding(CardViewHandle cardView);

    void refreshShadow(CardViewHandle cardView);

    float getShadowOffset(CardViewHandle cardView);

    float getShadowSize(CardViewHandle cardView);

    float getMaxElevation(CardViewHandle cardView);

    void setMaxElevation(CardViewHandle cardView, float elevation);

    float getElevation(CardViewHandle cardView);

    void setElevation(CardViewHandle cardView, float elevation);
}
