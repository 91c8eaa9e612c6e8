/*
 * Wraps a supplied content view in a rounded, elevated, near-opaque white ContextAdBridge card
 * with small side margins, and builds an animation for showing it. The constructor does all of the
 * view setup. It keeps the card only through a weak reference, so the card survives only while
 * something else, such as a parent view, holds it, and getCardView may return null after that.
 * createAnimator animates whichever view it is given, which need not be the card.
 */
package com.unicom.plugin;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AdCardContainer implements NoticeData {

    public final String slideProperty = ConfigStrings.ANIM_SLIDE_PROPERTY;

    public final String fadeProperty = ConfigStrings.ANIM_FADE_PROPERTY;
    public Context context;
    public long startTime = System.currentTimeMillis();
    /**
     * Hold time in milliseconds for the middle phase of createAnimator. It is replaced by the
     * config's startTime when that is positive, so zero, a negative value or a null config keep
     * 8000.
     */
    public long displayDuration = 8000;
    public WeakReference<View> cardRef;
    public int screenHeight;
    public int screenWidth;

    public AdCardContainer(Context context, AdConfig2 adConfig2, View view) {
        this.context = context;
        if (adConfig2 != null && adConfig2.startTime > 0) {
            this.displayDuration = adConfig2.startTime;
        }
        this.screenWidth = DeviceUtil.getScreenWidth(this.context);
        this.screenHeight = DeviceUtil.getScreenHeight(this.context);
        // Side margin is a fixed fraction of the screen width, truncated: a 1080 px wide screen
        // gives 22 px on each side.
        int i = (int) (this.screenWidth * 0.021055013f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = i;
        layoutParams.rightMargin = i;
        ContextAdBridge contextAdBridge = new ContextAdBridge(this.context);
        contextAdBridge.setLayoutParams(layoutParams);
        contextAdBridge.setCardElevation(30.0f);
        contextAdBridge.setRadius(ViewUtils.dipToPx(view.getContext(), 10));
        contextAdBridge.setCardBackgroundColor(Color.argb(245, 255, 255, 255));
        // The content fills the card in both directions, and its own layout params are replaced.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contextAdBridge.addView(view);
        this.cardRef = new WeakReference<>(contextAdBridge);
    }

    public View getCardView() {
        if (this.cardRef != null) {
            return this.cardRef.get();
        }
        return null;
    }

    // Slide and fade in, hold for the display duration, then slide back and fade out.
    public Animator createAnimator(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Slide distance scales with screen height. On a 2340 px screen it is 129, so the view
        // moves between 64 and 129 on the slide property.
        int i = (int) (this.screenHeight * 0.0551388f);
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat(this.slideProperty, (int) (i * 0.5d), i);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat(this.fadeProperty, 0.0f, 1.0f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, ofFloat, ofFloat2);
        ofPropertyValuesHolder.setDuration(500L);
        // Animating fade from 1 to 1 changes nothing visible; it only keeps the sequence waiting
        // for displayDuration, so by default the whole run lasts 9000 ms.
        ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(this.fadeProperty, 1.0f, 1.0f));
        ofPropertyValuesHolder2.setDuration(this.displayDuration);
        ObjectAnimator ofPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(this.slideProperty, i, (int) (i * 0.5d)), PropertyValuesHolder.ofFloat(this.fadeProperty, 1.0f, 0.0f));
        ofPropertyValuesHolder3.setDuration(500L);
        animatorSet.playSequentially(ofPropertyValuesHolder, ofPropertyValuesHolder2, ofPropertyValuesHolder3);
        return animatorSet;
    }
}
