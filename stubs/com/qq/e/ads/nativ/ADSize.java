/* Stand-in for the GDT ad SDK (com.qq.e): only the members the plug-in calls. */
package com.qq.e.ads.nativ;

/** A requested ad size in dp; FULL_WIDTH and AUTO_HEIGHT let the view fill its width / wrap its height. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
