package com.unicom.plugin;

import android.view.View;

/**
 * Posted on the presenter's container after setContentView: by the time it runs the container is
 * laid out, and its size becomes the presenter's video size.
 */
public class MeasureRunnable implements Runnable {
    public final RewardVideoPresenter presenter;

    public MeasureRunnable(RewardVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        View container = presenter.container;
        if (container != null) {
            presenter.videoWidth = container.getWidth();
            presenter.videoHeight = container.getHeight();
        }
    }
}
