/*
 * Tests the reader's listen-aloud panel under Robolectric, with the chapter list and chapter text
 * served by TestServer. open launches HReaderPageReaderActivity through its static starter, waits
 * for chapter text, completes the TextToSpeech init by hand through the shadow, then opens the
 * panel dialog each test drives. Assertions read what the shadow engine spoke, whether it stopped,
 * the rate and pitch in its private mParams bundle, QReaderConfig values and voiceState, which is
 * 1 while playing and 0 after a stop in these tests.
 */
package com.welrofen.jjread.hreader.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.activity.MyVipCountActivity;
import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.app.QReaderPrefHelper;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.reader.HReaderChapListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HReaderPageReaderActivityTest {
    @Rule
    public final TestServer server = new TestServer();
    private HReaderPageReaderActivity reader;
    private Dialog panel;
    private TextToSpeech tts;

    @Before
    public void setUp() throws Exception {
        // Three chapters c1 to c3; every chapter download returns two paragraphs split by a blank
        // line until a test puts a new answer.
        server.put("/api/chapter", "{\"chapterinfos\":[{\"chapId\":\"c1\",\"chapName\":\"第一章\"},"
                + "{\"chapId\":\"c2\",\"chapName\":\"第二章\"},{\"chapId\":\"c3\",\"chapName\":\"第三章\"}]}")
                .put("/api/download", "{\"content\":\"甲段\\n\\n乙段\"}");
    }

    private void open() {
        QReaderBookInfo book = new QReaderBookInfo();
        book.mBookId = "9";
        book.mBookName = "书名";
        // The starter needs a calling activity; the intent it starts is taken from that activity's
        // shadow and built by hand.
        Activity detail = Robolectric.setupActivity(QReaderBaseActivity.class);
        HReaderPageReaderActivity.startActivity(detail, book);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        reader = Robolectric.buildActivity(HReaderPageReaderActivity.class, intent).setup().get();
        // Chapter text arrives asynchronously, so the panel is opened only once it is there.
        TestServer.await(() -> reader.mPageLoader.getChapterText() != null);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric does not finish engine init itself, so the listener is called with SUCCESS
        // by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        click(reader.findViewById(R.id.tv_tingshu));
        panel = ShadowDialog.getLatestDialog();
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the test looks at the result.
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(Dialog dialog, int row) {
        click(((RecyclerView) dialog.findViewById(R.id.rv)).getChildAt(row));
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /**
     * Reads rate or pitch from the engine's private parameter bundle, since TextToSpeech has no
     * getter for them.
     */
    private int param(String key) {
        return ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(key);
    }

    @Test
    public void panelReadsChaptersAloud() throws Exception {
        // Voice 3 makes the panel show the matching narrator name.
        QReaderConfig.setTingshuFaYin("3");
        open();
        assertEquals("书名|第一章|情感男生", text(R.id.tv_book_name) + "|" + text(R.id.tv_book_desc) + "|" + text(R.id.tv_zhubo));
        panel.findViewById(R.id.llyt_pose).performClick();
        // Play speaks the chapter one paragraph per utterance, split at the blank line.
        assertEquals("[甲段, 乙段]", shadowOf(tts).getSpokenTextList().toString());
        // A second press on the same button stops speech and resets voiceState.
        panel.findViewById(R.id.llyt_pose).performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(0, reader.voiceState);

        server.put("/api/download", "{\"content\":\"丙段\"}");
        // Next loads c2 and reads it; the wait is on the spoken text because the download is
        // asynchronous.
        click(panel.findViewById(R.id.llyt_next_page));
        TestServer.await(() -> "丙段".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals("第二章", text(R.id.tv_book_desc));
        assertTrue(server.server.requests.get(server.server.requests.size() - 1).contains("chapId=c2"));
        assertEquals("read to the chapter's end", 0, reader.voiceState);
        server.put("/api/download", "{\"content\":\"丁段\"}");
        // Back to c1; the answer served is new, so the spoken text proves a fresh download.
        click(panel.findViewById(R.id.llyt_pro_page));
        TestServer.await(() -> "丁段".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals("第一章", text(R.id.tv_book_desc));

        // Starts playing again so that exit has something to stop.
        panel.findViewById(R.id.llyt_pose).performClick();
        click(panel.findViewById(R.id.llyt_tuichu));
        assertEquals(0, reader.voiceState);
        assertTrue(shadowOf(tts).isStopped());
        assertFalse(panel.isShowing());
    }

    @Test
    public void vipGateShowsInsteadOfReading() {
        // listen_vip true in the description config puts playback behind VIP.
        QReaderConfig.setShuoMing("{\"listen_vip\":true}");
        open();
        click(panel.findViewById(R.id.llyt_pose));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof HReaderTingShuJieSuoVipDialog && gate.isShowing());
        // The gate takes the place of speech: nothing was spoken.
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        click(gate.findViewById(R.id.tv_open_vip));
        assertEquals(MyVipCountActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speedBarAndPickersApply() {
        open();
        // The default speed gives rate 100 before any change.
        assertEquals(100, param("rate"));
        // Playing first, so the speed change below has to restart speech.
        panel.findViewById(R.id.llyt_pose).performClick();
        SeekBar bar = panel.findViewById(R.id.read_setting_sb_brightness);
        bar.setProgress(15);
        // The speed is applied from the stop-tracking callback, which setProgress does not fire,
        // so it is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("6", QReaderConfig.getTingshuYUsU());
        // Rate 120 for speed 6 here and 240 for speed 12 below: in both asserted cases the rate is
        // the speed times 20.
        assertEquals(120, param("rate"));
        // The two paragraphs from the first play plus the same two spoken again at the new speed.
        assertEquals("playing goes on at the new speed", 4, shadowOf(tts).getSpokenTextList().size());

        click(panel.findViewById(R.id.llyt_zhubo));
        // Voice row 1 stores voice 1 and sets pitch 80.
        clickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals("1", QReaderConfig.getTingshuFaYin());
        assertEquals("标准男声", text(R.id.tv_zhubo));
        assertEquals(80, param("pitch"));
        click(panel.findViewById(R.id.llyt_yusu));
        // Speed row 7 updates the config, the stored position and the seek bar together.
        clickRow(ShadowDialog.getLatestDialog(), 7);
        assertEquals("12|55|55", QReaderConfig.getTingshuYUsU() + "|" + QReaderConfig.getTingshuYUsUPosition() + "|" + bar.getProgress());
        assertEquals(240, param("rate"));
    }

    @Test
    public void chapterListMovesTheReader() {
        open();
        // The catalogue button starts the chapter list for a result rather than as a plain
        // activity.
        click(panel.findViewById(R.id.llyt_mulu));
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(HReaderChapListActivity.class, request.intent).setup().get();
        // The list screen's content is a bare RecyclerView.
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // One row per chapter once the c1 to c3 list has loaded.
        TestServer.await(() -> rv.getChildCount() == 3);
        click(rv.getChildAt(2));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Hands the list's result intent back to the reader as if the list had finished.
        shadowOf(reader).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TestServer.await(() -> "第三章".equals(text(R.id.tv_book_desc)));
        assertEquals("c3", reader.mChapId);
    }

    @Test
    public void sleepTimerCountsDownAndPauses() {
        open();
        // Without the progress listener no utterance reports done, so playback stays on through
        // the timer steps.
        tts.setOnUtteranceProgressListener(null); // the engine is still reading
        click(panel.findViewById(R.id.llyt_pose));
        click(panel.findViewById(R.id.llyt_dingshi));
        Dialog timer = ShadowDialog.getLatestDialog();
        // Row 1 is five minutes, stored in milliseconds: 5 × 60 × 1000 = 300000, shown as 05:00.
        clickRow(timer, 1);
        assertEquals("300000", QReaderPrefHelper.getString("qr_tingshu_dingshi", ""));
        assertEquals("05:00", text(R.id.tv_jishi));
        // Sixty seconds of looper time take one minute off the display.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("04:00", text(R.id.tv_jishi));
        // Row 0 cancels: 400 s later, past the old five minutes, the label is back and voiceState
        // is still 1.
        clickRow(timer, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertEquals("定时|1", text(R.id.tv_jishi) + "|" + reader.voiceState);
        clickRow(timer, 1);
        // A new five-minute timer counts from its own start, one second short of the end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertEquals("00:01", text(R.id.tv_jishi));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At zero the label resets, voiceState drops to 0 and speech stops.
        assertEquals("定时|0", text(R.id.tv_jishi) + "|" + reader.voiceState);
        assertTrue(shadowOf(tts).isStopped());
    }
}
