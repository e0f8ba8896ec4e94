/*
 * Exercises the HTTP helpers against TestServer: URL rewriting by the reader.server system
 * property, the query built by HttpHelper's blocking get and post2, and HttpClient's asynchronous
 * callbacks.
 */
package com.welrofen.jjread.hreader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.app.QReaderApplication;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void serverSettingSwapsSchemeAndHostOnly() {
        String base = System.getProperty("reader.server");
        assertEquals(base + "/api/x?a=1", HttpHelper.serverUrl("https://api.reader.example/api/x?a=1"));
        assertEquals(base + "?a=1", HttpHelper.serverUrl("https://h.example?a=1"));
        // With the property gone, URLs pass through unchanged.
        System.clearProperty("reader.server");
        assertEquals("https://h.example/p", HttpHelper.serverUrl("https://h.example/p"));
    }

    @Test
    public void requestsCarryCommonParamsAndMissingAnswersAreNull() throws Exception {
        server.put("/api/x", "{\"ok\":1}");
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v w");
        assertEquals("{\"ok\":1}", HttpHelper.get(QReaderApplication.mContext, "https://api.reader.example/api/x?withId=1", params));
        String line = server.server.requests.get(0);
        // Log lines give method, path, then query; the URL's own withId=1 comes first and the
        // added parameters follow.
        assertTrue(line, line.startsWith("GET /api/x withId=1&"));
        // The space in the value is form-encoded as +, and app_id and channel are added without
        // being passed in params.
        assertTrue(line, line.contains("k=v+w") && line.contains("app_id=xxyd01") && line.contains("channel=official"));
        // No answer is set for /api/none, so post2 returns null while the request is still logged.
        assertNull(HttpHelper.post2(QReaderApplication.mContext, "https://api.reader.example/api/none", params));
        assertTrue(server.server.requests.get(1).startsWith("POST /api/none "));
    }

    @Test
    public void httpClientCallsBackOnTheMainThread() throws Exception {
        server.put("/api/x", "{}");
        final List<String> seen = new CopyOnWriteArrayList<>();
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                // Prefixes the body with whether the callback ran on the main looper.
                seen.add((Looper.myLooper() == Looper.getMainLooper()) + json);
            }

            @Override
            public void onError(String err) {
                seen.add("error");
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("n", 3);
        HttpClient.postHttp(QReaderApplication.mContext, "https://a.example/api/x", params, callBack);
        // Each call returns at once; the test polls until its callback has fired.
        TestServer.await(() -> seen.size() == 1);
        HttpClient.getHttp(QReaderApplication.mContext, "https://a.example/api/missing", params, callBack);
        TestServer.await(() -> seen.size() == 2);
        // The POST answer arrived on the main thread; the unanswered GET reached onError.
        assertEquals("[true{}, error]", seen.toString());
        // The Integer parameter is sent as its decimal text.
        assertTrue(server.server.requests.get(0).contains("n=3"));
    }
}
