/*
 * Sizes a clickable frame so one side follows the other at the ratio set by setAspectRatio. An
 * exact width fixes the height, or else an exact height fixes the width, and any layout params
 * applied are made to match the parent's width.
 */
package com.unicom.plugin;

import android.content.Context;
import android.view.ViewGroup;

public class AspectRatioView extends ClickableFrameLayout {
    public float ratioWidth;
    public float ratioHeight;

    public AspectRatioView(Context context) {
        super(context);
    }

    public void setAspectRatio(float ratioWidth, float ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size1 = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        int mode1 = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        // An exact width wins, e.g. ratio 16:9 and width 1080 give height round(9/16*1080) =
        // round(607.5) = 608. If neither side is exact, both specs pass through unchanged. Before
        // setAspectRatio both ratios are 0, so 0/0 is NaN and Math.round gives 0.
        if (mode1 == MeasureSpec.EXACTLY) {
            mode2 = MeasureSpec.EXACTLY;
            size2 = Math.round(ratioHeight / ratioWidth * size1);
        } else if (mode2 == MeasureSpec.EXACTLY) {
            mode1 = MeasureSpec.EXACTLY;
            size1 = Math.round(ratioWidth / ratioHeight * size2);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size1, mode1), MeasureSpec.makeMeasureSpec(size2, mode2));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The caller's width is replaced before the params are applied.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setLayoutParams(layoutParams);
    }
}
