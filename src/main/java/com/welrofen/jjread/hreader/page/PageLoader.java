package com.welrofen.jjread.hreader.page;

import android.widget.TextView;
import android.widget.Toast;

import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one chapter of the reader's book at a time: its text comes from HREADER_CHAPTER_ONE_URL
 * ({"content": "..."}) into the page view.
 */
public class PageLoader {
    private final HReaderPageReaderActivity mActivity;
    private final TextView mPage;
    private int mChapterPos;
    private String mText;

    PageLoader(HReaderPageReaderActivity activity, TextView page) {
        mActivity = activity;
        mPage = page;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    /** The shown chapter's text, or null while it loads. */
    public String getChapterText() {
        return mText;
    }

    /** Loads the chapter at pos of the chapter list; the reader's onChapterLoaded runs once it shows. */
    void skipToChapter(final int pos) {
        mChapterPos = pos;
        mText = null;
        mPage.setText("");
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", mActivity.mBookId);
        params.put("chapId", mActivity.mChapId);
        HttpClient.getHttp(mActivity, QReaderConstant.HREADER_CHAPTER_ONE_URL, params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                // An answer for a chapter left since is dropped.
                if (pos != mChapterPos) {
                    return;
                }
                mText = JSONUtils.parserObject(json, Chapter.class).content;
                mPage.setText(mText);
                mActivity.onChapterLoaded();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(mActivity, "章节加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static class Chapter {
        String content;
    }
}
