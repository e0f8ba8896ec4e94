/*
 * Tests the category and ranking screens against a TestServer, checking what each list shows,
 * which channel parameter each request carries and where a tap leads. Category tabs switch the F
 * parameter between LW and LM, and a refresh keeps the selected tab; a category opens its book
 * list, which is queried by the URL-encoded name. A ranking book records its placement in
 * preferences and opens a detail screen, whose read button hands the book to the page reader as
 * JSON.
 */
package com.welrofen.jjread.hreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.page.HReaderPageReaderActivity;
import com.welrofen.jjread.hreader.app.QReaderPrefHelper;
import com.jcxs.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndRankingsTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Returns the most recent request the server logged; callers check the query parameters of the
     * request that fed the current list.
     */
    private String last() {
        List<String> r = server.server.requests;
        return r.get(r.size() - 1);
    }

    /** Lays the list out until it shows n rows. */
    private static RecyclerView rows(Activity a, int id, int n) {
        // Measuring and laying out inside the await repeats the pass after each looper idle, so
        // rows from a late reply are counted; the wait times out after ten seconds if the count
        // never equals n exactly, including when there are more rows.
        RecyclerView rv = a.findViewById(id);
        int spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        TestServer.await(() -> {
            rv.measure(spec, spec);
            rv.layout(0, 0, 1920, 1920);
            return rv.getChildCount() == n;
        });
        return rv;
    }

    private static TextView text(RecyclerView rv, int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    private static String cats(String... names) {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (String n : names) {
            // A comma goes before every entry but the first: the prefix {"data":[ is nine
            // characters, so the length exceeds 9 only once an entry has been appended.
            sb.append(sb.length() > 9 ? "," : "").append("{\"category\":\"").append(n).append("\",\"img_url\":\"c.jpg\"}");
        }
        return sb.append("]}").toString();
    }

    @Test
    public void categoriesFollowTheTabsAndOpenTheirBooks() throws Exception {
        // With LW saved as the channel, the first load requests F=LW and draws the second tab
        // (index 1) in the selected color.
        QReaderPrefHelper.setString("qr_sex_user1", "LW");
        server.put("/h5/api/categories", cats("言情", "古言"));
        ActivityFXActivity a = Robolectric.buildActivity(ActivityFXActivity.class).setup().get();
        RecyclerView tabs = rows(a, R.id.rv_biaoti, 2);
        assertEquals("古言", text(rows(a, R.id.rv_content, 2), 1, R.id.tv_actv_name).getText().toString());
        assertTrue(last().contains("F=LW"));
        assertEquals(Color.parseColor("#FF517A"), text(tabs, 1, R.id.tvGril).getCurrentTextColor());

        server.put("/h5/api/categories", cats("玄幻"));
        // Tapping the first tab reloads the categories with F=LM and moves the highlight to that
        // tab.
        tabs.getChildAt(0).performClick();
        assertEquals("玄幻", text(rows(a, R.id.rv_content, 1), 0, R.id.tv_actv_name).getText().toString());
        assertTrue(last().contains("F=LM"));
        assertEquals(Color.parseColor("#FF517A"), text(tabs, 0, R.id.tvGril).getCurrentTextColor());

        server.put("/h5/api/categories", cats("玄幻", "都市", "历史"));
        a.onRefresh(null);
        RecyclerView content = rows(a, R.id.rv_content, 3);
        assertTrue("refresh keeps the tab, not the saved channel", last().contains("F=LM"));

        // The second category row starts the list activity with its name in the name extra; that
        // intent is replayed into FenLeiListActivity, whose request carries the name
        // percent-encoded as UTF-8.
        content.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("都市", next.getStringExtra("name"));
        // The list payload is written before FenLeiListActivity starts so its first request gets
        // it; the row shows the description, not bookName.
        server.put("/h5/api/fenleiList", "{\"data\":{\"books\":[{\"bookName\":\"N\",\"description\":\"D\"}]}}");
        FenLeiListActivity list = Robolectric.buildActivity(FenLeiListActivity.class, next).setup().get();
        assertEquals("D", text(rows(list, R.id.rv_content, 1), 0, R.id.tv_actv_name1).getText().toString());
        assertTrue(last().contains("category=%E9%83%BD%E5%B8%82"));
    }

    @Test
    public void rankingBookSavesItsPlaceAndOpensItsDetail() throws Exception {
        // Two rankings: the first holds one book, the second two, and only the last book has an
        // id, score, category and canRead, so the detail flow below uses that book.
        server.put("/api/phb", "{\"data\":[{\"title\":\"热榜\",\"linkId\":\"5\",\"bookInfos\":[{\"bookName\":\"A\"}]},"
                + "{\"title\":\"新榜\",\"linkId\":\"6\",\"bookInfos\":[{\"bookName\":\"B\"},"
                + "{\"bookId\":\"9\",\"bookName\":\"C\",\"score\":\"9.5\",\"categoryName\":\"都市\",\"canRead\":1}]}]}")
                .put("/api/book", "{\"data\":{\"bookName\":\"C\",\"author\":\"W\",\"description\":\"D\",\"picUrl\":\"9.jpg\"}}");
        ActivityPHBActivity a = Robolectric.buildActivity(ActivityPHBActivity.class).setup().get();
        RecyclerView titles = rows(a, R.id.rv_biaoti, 2);
        assertEquals("A", text(rows(a, R.id.rv_content, 1), 0, R.id.tv_actv_name).getText().toString());
        // The first title starts selected and is drawn in the ranking screen's own highlight
        // color, which differs from the one on the categories screen.
        assertEquals(Color.parseColor("#FC9314"), text(titles, 0, R.id.tvGril).getCurrentTextColor());
        assertTrue("no saved channel asks for 30", last().contains("frequencyId=30"));

        titles.getChildAt(1).performClick();
        RecyclerView books = rows(a, R.id.rv_content, 2);
        // The rank label is the row position plus one, so the second book reads 2.
        assertEquals("2", text(books, 1, R.id.tv_paihang).getText().toString());
        books.getChildAt(1).performClick();
        // Tapping the book stores its rank 2, the ranking's linkId 6, the source name ph and type
        // 8 in preferences before the detail opens.
        assertEquals("2", QReaderPrefHelper.getString("qr_pay_bd_id", null));
        assertEquals("6", QReaderPrefHelper.getString("qr_pay_bd", null));
        assertEquals("ph", QReaderPrefHelper.getString("qr_pay_bd_name", null));
        assertEquals("8", QReaderPrefHelper.getString("qr_baoguang_type", null));

        // The detail activity is built from the intent the ranking tap started; the await holds
        // until the /api/book reply fills mBookInfo, and that request must carry bookId=9 from the
        // tapped row.
        BookDetailActivity d = Robolectric.buildActivity(BookDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "W".equals(d.mBookInfo.mBookAuthor));
        assertTrue(last().contains("bookId=9"));
        assertEquals("C", ((TextView) d.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("9.5分", ((TextView) d.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("都市", ((TextView) d.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(1, d.mBookInfo.canRead);
        // The read button starts HReaderPageReaderActivity with the book info serialized as JSON
        // in the bookInfo extra, using the field names of the bean.
        d.findViewById(R.id.btn_read).performClick();
        Intent reader = shadowOf(d).getNextStartedActivity();
        assertEquals(HReaderPageReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("bookInfo").contains("\"mBookName\":\"C\""));
    }
}
