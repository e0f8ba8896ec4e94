/*
 * Checks QRSearchUtils' asynchronous calls against TestServer answers: search words, the hot list,
 * a single search result and two book lists. Each call takes a callback and returns at once, so
 * tests poll with TestServer.await until the callback has written its result, then compare the
 * parsed fields with the JSON sent.
 */
package com.welrofen.jjread.hreader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QRSearchUtilsTest {
    /**
     * One list answer: board id 7 with two books, the first carrying every field and the second
     * only id and name, to see how sparse entries are kept.
     */
    private static final String BOOKS = "{\"data\":{\"bangdanid\":\"7\",\"bangdanName\":\"热榜\",\"books\":["
            + "{\"bookId\":11,\"bookName\":\"A\",\"author\":\"au\",\"description\":\"d\",\"picUrl\":\"p.jpg\",\"categoryName\":\"玄幻\",\"score\":\"9.1\",\"canRead\":1},"
            + "{\"bookId\":12,\"bookName\":\"B\"}]}}";
    @Rule
    public final TestServer server = new TestServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A plain activity serves only as the context the utilities take.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void wordsComeBackFromTheServerOrNull() throws Exception {
        server.put("/h5/api/searchInput", "{\"data\":[\"斗罗\",\"斗破\"]}");
        final AtomicReference<List<String>> words = new AtomicReference<>();
        // The callback stores the word list, which stays null until the answer is parsed.
        QRSearchUtils.autoWord(activity, "斗", words::set);
        TestServer.await(() -> words.get() != null);
        assertEquals("斗破", words.get().get(1));
        // The query is sent as UTF-8 and percent-encoded, three bytes for the single character.
        assertTrue(server.server.requests.get(0).contains("query=%E6%96%97"));

        final List<List<String>> hot = new ArrayList<>();
        QRSearchUtils.hotSearch(activity, hot::add);
        TestServer.await(() -> !hot.isEmpty());
        // No answer is set for the hot path, yet the callback still fires, with null.
        assertNull("no answer file gives null", hot.get(0));
    }

    @Test
    public void searchReadmoreAndDailyFillBooks() throws Exception {
        server.put("/h5/api/search", "{\"data\":{\"data\":[{\"bookId\":5,\"bookName\":\"N\",\"author\":\"W\",\"description\":\"D\"}]}}")
                .put("/h5/api/readmore", BOOKS).put("/h5/api/recommon_daily", BOOKS);
        final Result result = new Result();
        // Both calls run at once and write to the same Result; the wait below needs both to have
        // landed.
        QRSearchUtils.search(activity, "N", result);
        QRSearchUtils.getReadmore(activity, result);
        TestServer.await(() -> result.book != null && result.lists.size() == 1);
        // The numeric bookId comes back as the string 5.
        assertEquals("5", result.book.mBookId);
        assertEquals("W", result.book.mBookAuthor);
        QReaderBookInfo first = result.lists.get(0).get(0);
        assertEquals("玄幻", first.mCmName);
        assertEquals("9.1", first.mScore);
        assertEquals(1, first.canRead);
        assertEquals("热榜", first.bangdanName);
        // The board id passed to the callback matches the answer's bangdanid.
        assertEquals("7", result.bangdanid);

        QRSearchUtils.recommon_daily(activity, result);
        TestServer.await(() -> result.lists.size() == 2);
        assertEquals("p.jpg", result.lists.get(1).get(0).mCoverURL);
        // Unlike readmore, the daily list does not fill mCmName from categoryName.
        assertNull("daily list leaves the category out", result.lists.get(1).get(0).mCmName);
        // The second, sparse book is kept rather than dropped.
        assertEquals(2, result.lists.get(1).size());
    }

    /**
     * Fields are volatile or copy-on-write so the polling test thread sees the values the
     * callbacks write.
     */
    private static class Result implements QRSearchUtils.SearchCallback {
        final List<List<QReaderBookInfo>> lists = new java.util.concurrent.CopyOnWriteArrayList<>();
        volatile QReaderBookInfo book;
        volatile String bangdanid;

        @Override
        public void result(List<QReaderBookInfo> bookInfoList, String bangdanid) {
            // Only the list form records bangdanid; the single-book form ignores it.
            this.bangdanid = bangdanid;
            lists.add(bookInfoList);
        }

        @Override
        public void result(QReaderBookInfo bookInfo, String bangdanid) {
            book = bookInfo;
        }
    }
}
