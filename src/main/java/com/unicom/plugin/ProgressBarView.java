package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A thin bar filled from the left to progressPercent (0 to 100) of its width. The owner sets
 * progressPercent and invalidates the view.
 */
public class ProgressBarView extends View {
    public int progressPercent;
    public Paint paint;

    public ProgressBarView(Activity activity) {
        super(activity);
        paint = new Paint();
        paint.setColor(Color.parseColor("#008577"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progressPercent / 100f, getHeight(), paint);
    }
}
