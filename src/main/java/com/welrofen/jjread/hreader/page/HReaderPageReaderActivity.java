package com.welrofen.jjread.hreader.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.bean.QReaderChapListInfo;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.reader.HReaderChapListActivity;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The reader: a book's chapters one at a time (chapter list from HREADER_CHAPLIST_DOWNLOAD), read
 * aloud with Android's TextToSpeech under the listening panel HReaderTingShuDialog.
 */
public class HReaderPageReaderActivity extends QReaderBaseActivity {
    public QReaderBookInfo mBookInfo;
    public String mBookId;
    public String mChapId;
    public QReaderChapListInfo mBookChapListInfo;
    public PageLoader mPageLoader;
    /** Reading aloud: 0 idle, 1 playing. */
    public int voiceState;
    /** Where in the chapter text reading aloud goes on from (the start of the paragraph reached). */
    public int voiceOffset;
    /** Cleared by the listening panel when it opens the chapter list. */
    public boolean isShowChar = true;
    HReaderTingShuDialog mTingShuDialog;
    private TextToSpeech mTts;
    private String mLastUtterance;
    private long mJishiEnd;
    private final Handler mHandler = new Handler();
    private final Runnable mJishiRun = new Runnable() {
        @Override
        public void run() {
            // Seconds left, rounded up; the next tick is due when a whole second more has gone.
            long left = (mJishiEnd - SystemClock.uptimeMillis() + 999) / 1000;
            mTingShuDialog.setJishiData(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            if (left > 0) {
                mHandler.postAtTime(this, mJishiEnd - (left - 1) * 1000);
            }
        }
    };

    public static void startActivity(Context context, QReaderBookInfo bookInfo) {
        context.startActivity(new Intent(context, HReaderPageReaderActivity.class).putExtra("bookInfo", new Gson().toJson(bookInfo)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hreader_activity_page_read);
        mBookInfo = new Gson().fromJson(getIntent().getStringExtra("bookInfo"), QReaderBookInfo.class);
        mBookId = mBookInfo.mBookId;
        mPageLoader = new PageLoader(this, (TextView) findViewById(R.id.tv_content));
        mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTts.setLanguage(Locale.CHINA);
                    setVoicePramars();
                }
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ids are "chapter position:offset"; those of a stopped reading are left out.
                        String[] id = utteranceId.split(":");
                        if (voiceState != 0 && Integer.parseInt(id[0]) == mPageLoader.getChapterPos()) {
                            voiceOffset = Integer.parseInt(id[1]);
                        }
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The chapter has been read to its end: the next reading starts over.
                        if (voiceState != 0 && utteranceId.equals(mLastUtterance)) {
                            voiceOffset = 0;
                            setVoicePause();
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        final View tingshu = findViewById(R.id.tv_tingshu);
        tingshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTingShuDialog == null) {
                    mTingShuDialog = new HReaderTingShuDialog(HReaderPageReaderActivity.this);
                }
                mTingShuDialog.show();
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", mBookId);
        HttpClient.getHttp(this, QReaderConstant.HREADER_CHAPLIST_DOWNLOAD, params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                mBookChapListInfo = JSONUtils.parserObject(json, QReaderChapListInfo.class);
                loadChapter(0);
                // The panel needs the chapter list.
                tingshu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String err) {
                Toast.makeText(HReaderPageReaderActivity.this, "目录加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadChapter(int pos) {
        mTts.stop();
        mLastUtterance = null;
        mChapId = mBookChapListInfo.getChapterinfos().get(pos).getChapId();
        mPageLoader.skipToChapter(pos);
    }

    /** The page loader shows a chapter's text: relabel the panel, and read it aloud when playing. */
    void onChapterLoaded() {
        if (mTingShuDialog != null) {
            mTingShuDialog.setBookData();
        }
        if (voiceState != 0) {
            speak();
        }
    }

    /** Queues the chapter text from voiceOffset on, one utterance a paragraph; a chapter still loading is read once it shows. */
    private void speak() {
        String text = mPageLoader.getChapterText();
        if (text == null) {
            return;
        }
        int mode = TextToSpeech.QUEUE_FLUSH;
        for (int from = voiceOffset, end; from < text.length(); from = end + 1) {
            end = text.indexOf('\n', from);
            if (end < 0) {
                end = text.length();
            }
            if (end > from) {
                mLastUtterance = mPageLoader.getChapterPos() + ":" + from;
                mTts.speak(text.substring(from, end), mode, null, mLastUtterance);
                mode = TextToSpeech.QUEUE_ADD;
            }
        }
    }

    /** Starts reading the chapter aloud from voiceOffset. */
    public void setVoiceData() {
        voiceState = 1;
        speak();
    }

    public void setVoicePause() {
        voiceState = 0;
        mTts.stop();
        mTingShuDialog.setVoiceData();
    }

    /** Applies the stored speed code (5 is normal speed) and voice; a running reading goes on with them. */
    public void setVoicePramars() {
        String speed = QReaderConfig.getTingshuYUsU();
        mTts.setSpeechRate(TextUtils.isEmpty(speed) ? 1f : Integer.parseInt(speed) / 5f);
        String faYin = QReaderConfig.getTingshuFaYin();
        mTts.setPitch("0".equals(faYin) ? 1f : "1".equals(faYin) ? 0.8f : "3".equals(faYin) ? 0.7f : "4".equals(faYin) ? 1.3f : 1.1f);
        if (voiceState != 0) {
            speak();
        }
    }

    public void skipPreChapter() {
        if (mPageLoader.getChapterPos() > 0) {
            loadChapter(mPageLoader.getChapterPos() - 1);
        }
    }

    public void skipNextChapter() {
        if (mPageLoader.getChapterPos() + 1 < mBookChapListInfo.getChapterinfos().size()) {
            loadChapter(mPageLoader.getChapterPos() + 1);
        }
    }

    /** Counts the given seconds down in the panel's timer label, once a second; 0 stops the count. */
    public void StartJishiKaiShi(long seconds) {
        mHandler.removeCallbacks(mJishiRun);
        mJishiEnd = SystemClock.uptimeMillis() + seconds * 1000;
        if (seconds > 0) {
            mJishiRun.run();
        } else {
            mTingShuDialog.setJishiData("定时");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HReaderChapListActivity.REQUEST_CHAPTER && resultCode == RESULT_OK) {
            voiceOffset = 0;
            loadChapter(data.getIntExtra("chapPos", 0));
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mJishiRun);
        mTts.shutdown();
        super.onDestroy();
    }
}
