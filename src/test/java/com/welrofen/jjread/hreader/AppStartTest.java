/*
 * Boots MainActivity under Robolectric against a local ReaderServer that answers from the JSON
 * files in stubs/server/data. The test waits for the start-up requests to finish, then walks the
 * visible views under the account tab and checks that the login prompt, balance and unread count
 * on screen match those files. read loads the same files the server answers with, so the expected
 * values follow the data rather than being fixed in the test.
 */
package com.welrofen.jjread.hreader;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrofen.jjread.hreader.activity.MainActivity;
import com.jcxs.reader.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import readerstub.ReaderServer;

/**
 * Starts the app against the server stand-in over stubs/server/data and prints what the account
 * tab shows: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheAccountTabFromTheSampleData() throws Exception {
        // Port 0 lets the server take a free port; the property is set before the activity starts
        // and is cleared in the finally block, so later tests do not inherit it.
        ReaderServer server = new ReaderServer(0, Paths.get("stubs/server/data"));
        System.setProperty("reader.server", "http://127.0.0.1:" + server.getPort());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Waits until at least four requests have arrived and no thread named http_client is
            // alive, so every reply has been handled; await also idles the main looper between
            // checks and once more at the end.
            TestServer.await(() -> server.requests.size() >= 4
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "http_client".equals(t.getName())));
            List<String> texts = new ArrayList<>();
            collect(activity.findViewById(R.id.srl), texts);
            System.out.println("Account tab:\n  " + String.join("\n  ", texts));
            // The expected prompt follows the is_show_login flag in the data: true expects the
            // first text, false the second.
            assertTrue(texts.contains(read("yunquendescription").getBoolean("is_show_login") ? "点击登录" : "点击微信登录"));
            assertTrue(texts.contains(read("api/userInfo").getJSONObject("data").getString("balance")));
            assertTrue(texts.contains(read("h5/api/feedback/userUnreadNum").getString("data")));
        } finally {
            System.clearProperty("reader.server");
            server.stop();
        }
    }

    private static JSONObject read(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), "UTF-8"));
    }

    /**
     * Walks the tree depth first and collects the text of every visible TextView; a view that is
     * not VISIBLE is skipped together with all of its children.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
