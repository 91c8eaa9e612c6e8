/* Stand-in for the host SDK (com.unicom.xw08), which loads this plug-in; only the members the plug-in uses. */
package com.unicom.xw08.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The host's file provider: a content Uri that names the file under the given authority. */
public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("files").appendEncodedPath(file.getAbsolutePath().substring(1)).build();
    }
}
