/*
 * Writes error lines to logcat and, while the log-file switch is on, also appends each one with a
 * timestamp to a text file in the cache folder.
 */
package com.welrofen.jjread.hreader.utils;

import android.util.Log;

import com.welrofen.jjread.hreader.config.QReaderConstant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HReaderLOG {
    public static final String LOG_FILE_NAME = "hreader_log.txt";

    /**
     * Logs as an error; while the log-file switch is on, also appends the line to
     * QReaderConstant.CACHE_FILE/hreader_log.txt.
     */
    public static void E(String tag, String msg) {
        Log.e(tag, msg);
        if (QReaderConstant.getLogFile()) {
            File dir = QReaderConstant.CACHE_FILE;
            // Creates the folder on first use; if this fails, the write below throws an
            // IOException instead.
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // true opens the file in append mode, and try-with-resources closes the writer even
            // when the write fails.
            try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE_NAME), true)) {
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                // A write failure is only logged and never thrown to the caller.
                Log.e(tag, "log file: " + e);
            }
        }
    }
}
