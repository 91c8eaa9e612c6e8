package com.unicom.plugin;

import android.content.Context;

/**
 * A CardHostView built from a plain Context. It adds nothing else.
 */
public class ContextAdBridge extends CardHostView {
    public ContextAdBridge(Context context) {
        super(context);
    }
}
