/*
 * Custom view that paints a close cross from two round-capped strokes. size and strokeColor are
 * plain fields read on every draw, and the setters do not invalidate, so a change shows on the
 * next draw.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseButtonView extends View {
    public Paint paint;
    public int strokeColor = Color.BLACK;
    public int size = 60;

    public CloseButtonView(Context context) {
        super(context, null, 0);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        paint.setColor(strokeColor);
        // With the default size of 60 this gives 1; any size under 32 gives 0, which Paint draws
        // as a hairline.
        paint.setStrokeWidth(size >> 5); //笔画厚度为大小的1/32

        // rr is the centre and lt a quarter of the size: for 60, rr is 30 and lt is 15, so each
        // stroke runs from 15 to 45.
        int rr = size >> 1, lt = rr >> 1;

        // Rotating 45 degrees about (rr, rr) turns the plus sign drawn below into an X, and
        // save/restore keeps the rotation out of later drawing.
        canvas.rotate(45, rr, rr);

        canvas.drawLine(lt, rr, size - lt, rr, paint);
        canvas.drawLine(rr, lt, rr, size - lt, paint);
        canvas.restore();
    }

    public void setCloseSize(int closeSize) {
        this.size = closeSize;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {
    }
}
