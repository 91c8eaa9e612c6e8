/*
 * Draws a round close button: a translucent grey disc with an X made of two lines rotated 45
 * degrees about the centre.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseIconView extends View {
    public Paint paint;
    public int crossColor = Color.BLACK;
    public int circleColor = 0x88666666;

    public CloseIconView(Context context) {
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
        paint.setColor(circleColor);
        paint.setStrokeWidth(getWidth() / 2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        paint.setColor(crossColor);
        // The cross stroke is one sixteenth of the width. For a 64 px view it is 4 px, and each
        // line runs from 16 to 48 px, half the width and centred.
        paint.setStrokeWidth(getWidth() >> 4);
        int innerWidth = getWidth()>>1;
        int border =  innerWidth>>1;
        // The pivot uses the width for both coordinates, so the cross is centred only in a square
        // view.
        canvas.rotate(45, innerWidth, innerWidth);
        canvas.drawLine(border, innerWidth, getWidth()-border, innerWidth, paint);
        canvas.drawLine(innerWidth, border, innerWidth, getWidth()-border, paint);
    }

}
