package com.unicom.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

/**
 * The platform-specific half of a CardHostView. Every call gets the card's AdMarker6, which is its
 * CardHostViewHolder.
 */
public interface CardDelegate {
    void onPlatformInit();

    void initialize(AdMarker6 cardView, Context context, ColorStateList bgColor, float radius, float elevation, float maxElevation);

    void setBackgroundColor(AdMarker6 cardView, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(AdMarker6 cardView);

    void setCornerRadius(AdMarker6 cardView, float corner);

    float getCornerRadius(AdMarker6 cardView);

    void updatePadding(AdMarker6 cardView);

    void refreshShadow(AdMarker6 cardView);

    float getShadowOffset(AdMarker6 cardView);

    float getShadowSize(AdMarker6 cardView);

    float getMaxElevation(AdMarker6 cardView);

    void setMaxElevation(AdMarker6 cardView, float elevation);

    float getElevation(AdMarker6 cardView);

    void setElevation(AdMarker6 cardView, float elevation);
}
