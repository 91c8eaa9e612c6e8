package com.unicom.plugin;

import android.graphics.drawable.Drawable;

/**
 * What a CardDelegate keeps on a card: the card view itself and the background drawable the
 * delegate installed on it.
 */
public class CardHostViewHolder implements CardViewHandle {
    public Drawable background;
    public CardHostView host;

    public CardHostViewHolder(CardHostView host) {
        this.host = host;
    }

    public boolean getPreventCornerOverlap() {
        return this.host.preventCornerOverlap;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.host.setPadding(left, top, right, bottom);
    }
}
