/*
 * Builds a white RelativeLayout in its constructor holding a CloseButtonView pinned to the left
 * edge and centred vertically, and a single-line black TextView centred in the bar. The view
 * registers itself as the button's click handler, so a tap reaches onClick, which ends the
 * activity passed to the constructor.
 */
package com.unicom.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The landing page's title bar: a close button on the left, which finishes the activity, and the
 * page title in the middle.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    public Activity activity;
    public CloseButtonView closeButton;
    public TextView titleView;
    public ClickListener clickListener;

    /**
     * Marks the owner of the title bar.
     */
    public interface ClickListener {
    }

    public TitleBarView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.WHITE);

        closeButton = new CloseButtonView(activity);
        // The button's own size field gives it a square box, and the title margins below reuse
        // that same value.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeButton.size, closeButton.size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton.setLayoutParams(closeParams);
        closeButton.setOnClickListener(this);
        addView(closeButton);

        titleView = new TextView(activity);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins equal to the button's size on both sides keep the centred title clear of the
        // button and evenly placed, while a long title is cut with an ellipsis at its end.
        titleParams.leftMargin = closeButton.size;
        titleParams.rightMargin = closeButton.size;
        titleView.setLayoutParams(titleParams);
        addView(titleView);
    }

    public void setOnClick(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
