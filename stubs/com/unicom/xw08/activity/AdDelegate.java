/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface AdDelegate {
    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    boolean onBackPressed();

    void onDestroy();

    void onPause();

    void onResume();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void setActivity(Activity activity);
}
