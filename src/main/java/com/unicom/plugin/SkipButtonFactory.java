package com.unicom.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds a 70 by 30 dp pill-shaped skip button aligned to the parent's right edge with 15 dp
 * margins.
 */
public class SkipButtonFactory {
    public static final int backgroundColor = Color.parseColor("#69000000");
    public static final int textColor = Color.parseColor("#ffffff");

    @TargetApi(17)
    public static View[] createSkipButton(Context context) {
        View[] viewArr = null;
        try {
            // generateViewId exists only from API 17.
            if (Build.VERSION.SDK_INT < 17) {
                return null;
            }
            RelativeLayout relativeLayout = new RelativeLayout(context);
            int i = textColor;
            int i2 = backgroundColor;
            int dpToPx = dpToPx(context, 70);
            int dpToPx2 = dpToPx(context, 30);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 11 is ALIGN_PARENT_RIGHT; rule 13 below is CENTER_IN_PARENT.
            layoutParams.addRule(11);
            layoutParams.width = dpToPx;
            layoutParams.height = dpToPx2;
            int dpToPx3 = dpToPx(context, 15);
            layoutParams.topMargin = dpToPx3;
            layoutParams.leftMargin = dpToPx3;
            layoutParams.rightMargin = dpToPx3;
            layoutParams.bottomMargin = dpToPx3;
            relativeLayout.setLayoutParams(layoutParams);
            RelativeLayout relativeLayout2 = new RelativeLayout(context);
            TextView textView = new TextView(context);
            textView.setText(ViewUtils.getSkipText(5));
            textView.setTextColor(i);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(2, 15.0f);
            textView.setId(TextView.generateViewId());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(13);
            relativeLayout.addView(textView, layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams3.width = dpToPx;
            layoutParams3.height = dpToPx2;
            layoutParams3.addRule(13);
            relativeLayout.addView(relativeLayout2, layoutParams3);
            // A radius of half the height makes fully round ends. Example: 30 dp at density 3 is
            // 90 px, so the radius is 45.
            int i3 = dpToPx2 / 2;
            GradientDrawable gradientDrawable = null;
            try {
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(0);
                gradientDrawable2.setCornerRadius(i3);
                gradientDrawable2.setColor(i2);
                gradientDrawable = gradientDrawable2;
            } catch (Exception unused) {
            }
            relativeLayout.setBackground(gradientDrawable);
            viewArr = new View[]{relativeLayout, relativeLayout2, textView};
            return viewArr;
        } catch (Exception unused2) {
            return viewArr;
        }
    }

    public static int dpToPx(Context context, int i) {
        // Truncates toward zero. Example: 15 dp at density 1.5 is 22 px.
        return (int) (context.getResources().getDisplayMetrics().density * i);
    }
}
