/*
 * Formats a millisecond duration as zero-padded minutes and seconds, dropping leftover
 * milliseconds; minutes never wrap into hours, so 3600000 gives "60:00".
 */
package com.welrofen.jjread.hreader.utils;

import java.util.Locale;

public class ToolUtil {

    /**
     * Milliseconds as "mm:ss", e.g. 125000 gives "02:05".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
