/*
 * Static wrappers over a private SharedPreferences file named qreader_pref, reached through
 * QReaderApplication.mContext. They work only after the application's onCreate has set that
 * context.
 */
package com.welrofen.jjread.hreader.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file, shared by QReaderConfig and QReaderConstant.
 */
public class QReaderPrefHelper {
    private static final String PREF_NAME = "qreader_pref";

    private static SharedPreferences getPref() {
        return QReaderApplication.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        getPref().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPref().getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }
}
