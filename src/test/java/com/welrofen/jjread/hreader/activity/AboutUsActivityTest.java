/*
 * Exercises AboutUsActivity's version check against a TestServer: each test serves a version
 * payload at /llxvs, opens the screen and checks how the update button reacts. A newer remote code
 * leads to a dialog and a view intent on the served URL; an equal code gives a toast instead, and
 * the screen's links and back arrow still work.
 */
package com.welrofen.jjread.hreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.jcxs.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The payload is written before the activity starts, and the wait for exactly one request
     * ensures the button text already reflects the served v value when a test reads it.
     */
    private AboutUsActivity open(String v) throws Exception {
        server.put("/llxvs", "{\"v\":\"" + v + "\",\"url\":\"https://d.example/app.apk\",\"vName\":\"2.4.0\"}");
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        TestServer.await(() -> server.server.requests.size() == 1);
        return activity;
    }

    @Test
    public void newerRemoteVersionOffersTheUpdate() throws Exception {
        // The installed version shows as 2.3.1; a remote v of 23101 offers the update, while 23100
        // in the next test counts as up to date.
        AboutUsActivity activity = open("23101");
        assertEquals("版本号：2.3.1", ((TextView) activity.findViewById(R.id.tv_banben)).getText().toString());
        Button button = activity.findViewById(R.id.btn_1);
        assertEquals("有新版本更新APP", button.getText().toString());
        button.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling the looper after the click lets the started activity be recorded before
        // getNextStartedActivity reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://d.example/app.apk", download.getDataString());
    }

    @Test
    public void equalVersionIsUpToDateAndPagesOpen() throws Exception {
        AboutUsActivity activity = open("23100");
        Button button = activity.findViewById(R.id.btn_1);
        assertEquals("已经是最新版本", button.getText().toString());
        button.performClick();
        TestServer.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is shown at any point in this test, so the latest dialog stays null.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // tv_2 opens QReaderWebActivity with the privacy page in its url extra; the back arrow
        // afterwards only finishes the activity.
        activity.findViewById(R.id.tv_2).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QReaderWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://reader.example/bookstore/privacy", page.getStringExtra("url"));
        activity.findViewById(R.id.title_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
