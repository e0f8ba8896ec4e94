/*
 * Keeps the application context in a static field when the app starts, so static helpers such as
 * QReaderPrefHelper can use it without a Context argument.
 */
package com.welrofen.jjread.hreader.app;

import android.app.Application;
import android.content.Context;

public class QReaderApplication extends Application {
    /**
     * null until onCreate has run.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
