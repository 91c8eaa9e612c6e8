/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The host's activity for full-screen plug-in pages: it builds the plug-in's delegate that the intent
 * names (a landing page for a "landUrl" extra, else the own reward video), hands it this activity and
 * forwards its lifecycle.
 */
public class ADActivity extends Activity {
    public static final String LANDING_DELEGATE = "com.unicom.plugin.LandingPageDelegate";
    public static final String REWARD_DELEGATE = "com.unicom.plugin.RewardVideoDelegate";

    public AdDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String name = getIntent().hasExtra("landUrl") ? LANDING_DELEGATE : REWARD_DELEGATE;
        try {
            delegate = (AdDelegate) Class.forName(name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in delegate " + name, e);
        }
        delegate.setActivity(this);
        delegate.onBeforeCreate(savedInstanceState, getIntent());
        super.onCreate(savedInstanceState);
        delegate.onAfterCreate(savedInstanceState, getIntent());
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        delegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        delegate.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }
}
