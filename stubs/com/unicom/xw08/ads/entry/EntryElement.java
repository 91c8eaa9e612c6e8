/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.entry;

import android.view.View;

public interface EntryElement {
    void refresh();

    View getEntryView(OnEntryClickListener listener);

    interface OnEntryClickListener {
        void handleEntryClick(int position, View view);
    }
}
