/*
 * Checks how QReaderConstant and QReaderURLS build URLs from their hosts, and that the log-file
 * flag decides whether HReaderLOG.E writes to the log file in the cache folder.
 */
package com.welrofen.jjread.hreader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrofen.jjread.hreader.utils.HReaderLOG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class QReaderConstantTest {

    @Test
    public void urlsAreBuiltFromTheirHosts() {
        // The cover URL uses the book id both as the folder and as the file name, joined with the
        // platform file separator.
        assertEquals("https://img.reader.example/pic/42" + File.separator + "42.jpg", QReaderConstant.getBookCoverURL("42"));
        assertEquals("https://api.reader.example/pages/a.html", QReaderConstant.getBookStoreJumpURL("/pages/a.html"));
        // A value starting with an upper-case HTTPS scheme is returned unchanged and an empty
        // value stays empty, while QReaderURLS adds the slash that a bare path lacks.
        assertEquals("HTTPS://x.example/b", QReaderConstant.getBookStoreJumpURL("HTTPS://x.example/b"));
        assertEquals("", QReaderConstant.getBookStoreJumpURL(""));
        assertEquals("https://api.reader.example/pages/a.html", QReaderURLS.getBookStoreJumpURL("pages/a.html"));
        assertEquals("https://api.reader.example/bookstore/book_order.html?bookId=1&chapterId=2", QReaderURLS.getBookOrderURL("1", "2"));
    }

    @Test
    public void logFileFlagTurnsFileLoggingOnAndOff() throws Exception {
        // Only lines logged while the flag is on reach the file; the first call, made while it is
        // off, must not even create it.
        File log = new File(QReaderConstant.CACHE_FILE, HReaderLOG.LOG_FILE_NAME);
        assertFalse(QReaderConstant.getLogFile());
        HReaderLOG.E("t", "before");
        assertFalse(log.exists());
        QReaderConstant.setLogFile(true);
        assertTrue(QReaderConstant.getLogFile());
        HReaderLOG.E("t", "kept line");
        QReaderConstant.setLogFile(false);
        HReaderLOG.E("t", "after");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("t: kept line"));
        assertFalse(text.contains("after"));
        assertFalse(text.contains("before"));
    }
}
