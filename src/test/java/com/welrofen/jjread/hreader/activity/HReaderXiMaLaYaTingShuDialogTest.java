/*
 * Drives the audiobook player activity against a TestServer that serves a 205-track album, using
 * the real XmPlayerManager under Robolectric. Each test starts the activity with the album JSON
 * and a track index, waits until it plays, then works the controls, the speed and timer dialogs,
 * the catalogue round trip, the notification and shelf update, or the exit prompts. tearDown
 * releases XmPlayerManager after every test.
 */
package com.welrofen.jjread.hreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.app.QReaderPrefHelper;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.db.HReaderTableBookShelf;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HReaderXiMaLaYaTingShuDialogTest {
    /**
     * The album title contains a pipe: the screen shows only the part before it, while the shelf
     * test checks the whole string is kept in the stored description.
     */
    private static final String ALBUM = "{\"id\":7,\"albumTitle\":\"Album|Extra\"}";
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Kept so tests can run lifecycle steps such as pause, resume, newIntent and destroy on the
     * started activity.
     */
    private ActivityController<HReaderXiMaLaYaTingShuDialog> controller;
    private HReaderXiMaLaYaTingShuDialog activity;

    @Before
    public void setUp() throws Exception {
        StringBuilder tracks = new StringBuilder();
        // Builds 205 tracks T0 to T204 whose durations are 60 plus the index in seconds, so track
        // 201 lasts 261 s, shown as 04:21, and track 3 lasts 63 s, shown as 01:03; the list is
        // long enough that the second request asks for page 2.
        for (int i = 0; i < 205; i++) {
            tracks.append(i == 0 ? "" : ",").append("{\"trackTitle\":\"T").append(i).append("\",\"duration\":").append(60 + i).append('}');
        }
        server.put("/albums/tracks/7", "{\"tracks\":[" + tracks + "]}");
    }

    @After
    public void tearDown() {
        XmPlayerManager.release();
    }

    /**
     * Builds and sets up the activity for the given index, then waits until the player reports
     * playing so the controls act on a running track.
     */
    private void start(String index) {
        Intent intent = new Intent().putExtra("bean", ALBUM).putExtra("index", index);
        controller = Robolectric.buildActivity(HReaderXiMaLaYaTingShuDialog.class, intent).setup();
        activity = controller.get();
        TestServer.await(() -> activity.mPlayerManager.isPlaying());
    }

    /**
     * Idling after the click runs whatever the click handler posted, so text and player state can
     * be asserted right away.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the given row of the rv list inside the most recently shown dialog, then idles so the
     * choice is applied.
     */
    private static void pick(int row) {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void allPagesLoadAndTheChosenTrackPlaysPausesSkipsAndSeeks() {
        // After start all 205 tracks are in the list, the name shows the title up to the pipe, and
        // track 201's title and duration are on screen.
        start("201");
        assertEquals(205, activity.list.size());
        assertTrue(server.server.requests.get(1).contains("page=2"));
        assertEquals("Album", text(R.id.tv_book_name));
        assertEquals("T201", text(R.id.tv_book_desc));
        assertEquals("04:21", text(R.id.tv_jindu2));
        // llyt_pose toggles between pause and play; the one-second idle shows nothing queued by
        // the start resumes playback.
        click(R.id.llyt_pose);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("a pause soon after the start stays", activity.mPlayerManager.isPlaying());
        click(R.id.llyt_pose);
        assertTrue(activity.mPlayerManager.isPlaying());
        // Next moves to track 202, and two previous steps land on 200, checked through the
        // player's current index.
        click(R.id.llyt_next_page);
        assertEquals("T202", text(R.id.tv_book_desc));
        click(R.id.llyt_pro_page);
        click(R.id.llyt_pro_page);
        assertEquals(200, activity.mPlayerManager.getCurrentIndex());

        SeekBar bar = activity.findViewById(R.id.read_setting_sb_brightness);
        // The bar's progress is in milliseconds and the seek is made in onStopTrackingTouch, which
        // is called by hand because setProgress does not trigger it; 61000 is shown as 01:01.
        bar.setProgress(61000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("01:01", text(R.id.tv_jindu1));
        // setPlayPause toggles playback, here pausing the track before the second seek is tried.
        activity.setPlayPause();
        bar.setProgress(5000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("no seeking while paused", 61000, activity.mPlayerManager.getPlayCurrPositon());
    }

    @Test
    public void anEmptyAlbumConnectedBeforeItsTracksCameLeavesAQuietScreen() throws Exception {
        // Overrides the setUp payload with an empty track list; waiting for the one request and
        // for no http_client thread makes sure the empty reply has been handled before checking
        // the player stays idle and back finishes.
        server.put("/albums/tracks/7", "{\"tracks\":[]}");
        Intent intent = new Intent().putExtra("bean", ALBUM).putExtra("index", "0");
        controller = Robolectric.buildActivity(HReaderXiMaLaYaTingShuDialog.class, intent).setup();
        activity = controller.get();
        TestServer.await(() -> server.server.requests.size() == 1
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "http_client".equals(t.getName())));
        assertFalse(activity.mPlayerManager.isPlaying());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedAndSleepTimerDialogs() {
        // An index of -1 starts at the first track, T0.
        start("-1");
        assertEquals("T0", text(R.id.tv_book_desc));
        click(R.id.llyt_yusu);
        // Row 2 of the speed dialog stores the value "7" through QReaderConfig and labels the
        // speed button 1.5X.
        pick(2);
        assertEquals("7", QReaderConfig.getTingshuYUsU());
        assertEquals("1.5X", text(R.id.llyt_zhubo));

        click(R.id.llyt_dingshi);
        // Row 1 of the timer dialog stores 300000 ms, shown as 05:00; advancing the looper clock
        // 240 s leaves 01:00, and 60 s more ends the timer, restores the label and stops playback.
        pick(1);
        assertEquals("300000", QReaderPrefHelper.getString("qr_tingshu_dingshi", ""));
        assertEquals("05:00", text(R.id.tv_jishi));
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals("01:00", text(R.id.tv_jishi));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("定时", text(R.id.tv_jishi));
        assertFalse(activity.mPlayerManager.isPlaying());
    }

    @Test
    public void catalogueTrackComesBackThroughOnNewIntent() {
        // The catalogue button starts XiMaLaYaMuLuActivity, which loads the same 205 tracks;
        // tapping row 3 starts an intent back with FLAG_ACTIVITY_CLEAR_TOP, delivered through
        // newIntent so the running player switches to track 3.
        start("0");
        click(R.id.llyt_mulu);
        Intent open = shadowOf(activity).getNextStartedActivity();
        XiMaLaYaMuLuActivity mulu = Robolectric.buildActivity(XiMaLaYaMuLuActivity.class, open).setup().get();
        RecyclerView rv = mulu.findViewById(R.id.rv);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 205);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent back = shadowOf(mulu).getNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        controller.newIntent(back);
        assertEquals(3, activity.mPlayerManager.getCurrentIndex());
        assertEquals("T3", text(R.id.tv_book_desc));
        assertEquals("01:03", text(R.id.tv_jindu2));
    }

    @Test
    public void leavingWhilePlayingNotifiesAndUpdatesTheShelf() throws Exception {
        // Puts a shelf row for album id 7 in place before start; pausing while playing updates it
        // with track index 5 as last chapter and "12" as path, keeps the shelf name and stores the
        // album JSON as description, and adds no row for any other id.
        ContentValues row = new ContentValues();
        row.put("mBookId", "7");
        row.put("mBookName", "Shelved");
        new HReaderTableBookShelf().getWritableDatabase().insert(HReaderTableBookShelf.TABLE, null, row);
        start("5");
        controller.pause();
        QReaderBookInfo info = HReaderTableBookShelf.query("7");
        assertEquals(5, info.mChapIdlast);
        assertEquals("12", info.mBookPath);
        assertEquals("Shelved", info.mBookName);
        assertTrue(info.mBookDes.contains("Album|Extra"));
        assertNull(HReaderTableBookShelf.query("8"));

        // Pausing while playing also posts one notification; each play_tingsh broadcast toggles
        // playback.
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        activity.sendBroadcast(new Intent("play_tingsh"));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mPlayerManager.isPlaying());
        activity.sendBroadcast(new Intent("play_tingsh"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mPlayerManager.isPlaying());

        // Notification 124's content intent reopens the player with the current index and the same
        // album JSON; it is started from the application context, so it is read from the
        // application's shadow.
        shadowOf(nm).getNotification(124).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(HReaderXiMaLaYaTingShuDialog.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("index"));
        assertEquals(ALBUM, open.getStringExtra("bean"));

        // close_tingshu stops playback and removes the notification; after that, a resume and
        // pause cycle posts no new one.
        activity.sendBroadcast(new Intent("close_tingshu"));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mPlayerManager.isPlaying());
        assertEquals(0, shadowOf(nm).size());
        controller.resume().pause();
        assertEquals("no notification while paused", 0, shadowOf(nm).size());
    }

    @Test
    public void exitAndBackAskWhilePlaying() {
        // While playing, the exit button asks before leaving and confirming both finishes the
        // activity and stops playback; the controller is then destroyed before the second start.
        start("0");
        click(R.id.llyt_tuichu);
        assertFalse(activity.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(activity.mPlayerManager.isPlaying());
        controller.destroy();

        start("0");
        // The back key while playing shows a new confirmation dialog and onBackPressed alone does
        // not finish; once setPlayPause has paused the track, back finishes at once.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.setPlayPause();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
