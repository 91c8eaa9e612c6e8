/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.ads.entry;

import com.unicom.xw08.ads.CommonListener;

import java.util.List;

public interface EntryElementListener extends CommonListener {
    void onEntryLoad(List<EntryElement> elements);
}
