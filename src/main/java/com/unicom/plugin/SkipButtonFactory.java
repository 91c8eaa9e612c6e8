/*
 * Builds a pill-shaped skip button in code and returns its parts as an array of button, overlay
 * and text view, in that order. The button is 70 by 30 dp, aligned to the parent's right with 15
 * dp margins. It starts with the text ViewUtils.getSkipText gives for 5. Below API 17, or if any
 * step throws, the result is null.
 */
package com.unicom.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SkipButtonFactory {
    /**
     * Translucent black fill for the button, and white for its text.
     */
    public static final int backgroundColor = Color.parseColor("#69000000");
    public static final int textColor = Color.parseColor("#ffffff");

    @TargetApi(17)
    public static View[] createSkipButton(Context context) {
        View[] viewArr = null;
        try {
            // View.generateViewId, used below, exists only from API 17.
            if (Build.VERSION.SDK_INT < 17) {
                return null;
            }
            RelativeLayout button = new RelativeLayout(context);
            int width = dpToPx(context, 70);
            int height = dpToPx(context, 30);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = width;
            layoutParams.height = height;
            int margin = dpToPx(context, 15);
            layoutParams.topMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            button.setLayoutParams(layoutParams);
            // Added after the text and sized like the button, so it lies over the text and covers
            // the whole button.
            RelativeLayout overlay = new RelativeLayout(context);
            TextView textView = new TextView(context);
            textView.setText(ViewUtils.getSkipText(5));
            textView.setTextColor(textColor);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            textView.setId(TextView.generateViewId());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            button.addView(textView, textParams);
            RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            overlayParams.width = width;
            overlayParams.height = height;
            overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            button.addView(overlay, overlayParams);
            // Half the height gives fully round ends: at density 3, 30 dp is 90 px, so the radius
            // is 45 px.
            int radius = height / 2;
            GradientDrawable gradientDrawable = null;
            try {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(radius);
                shape.setColor(backgroundColor);
                gradientDrawable = shape;
            } catch (Exception unused) {
            }
            // If the shape could not be built, the background is set to null.
            button.setBackground(gradientDrawable);
            viewArr = new View[]{button, overlay, textView};
            return viewArr;
        } catch (Exception unused2) {
            return viewArr;
        }
    }

    /**
     * Scales by density and truncates: 15 dp at density 2.625 is 39.375, giving 39 px.
     */
    public static int dpToPx(Context context, int i) {
        return (int) (context.getResources().getDisplayMetrics().density * i);
    }
}
