package com.welrofen.jjread.hreader.utils;

public class HReaderDateUtils {

    /** The current time in whole seconds since the epoch, as text. */
    public static String getCurrentDateSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
