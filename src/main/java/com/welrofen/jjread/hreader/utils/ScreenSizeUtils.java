/*
 * Reads the display width in pixels from the given context's resource display metrics.
 */
package com.welrofen.jjread.hreader.utils;

import android.content.Context;

public class ScreenSizeUtils {

    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
