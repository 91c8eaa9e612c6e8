/*
 * On platform init, installs a corner drawer in CardShadowMath that draws each rounded rectangle
 * with a single Canvas call, using the same radius on both axes.
 */
package com.unicom.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends RoundRectDelegate {
    @Override
    public void onPlatformInit() {
        CardShadowMath.cornerDrawer = new CardShadowMath.CornerDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
