/*
 * Lists a book's chapters, fetched by bookId, and hands the tapped row back to the caller as the
 * activity result. The caller starts it under REQUEST_CHAPTER with bookId and the current chapId.
 * The list is fetched again here, not passed in, and the row whose chapId matches is marked. The
 * returned chapPos is a row index in this fetched list, so it matches the caller's chapter
 * positions only while both lists come back in the same order.
 */
package com.welrofen.jjread.hreader.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.bean.QReaderChapInfo;
import com.welrofen.jjread.hreader.bean.QReaderChapListInfo;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A book's chapters (HREADER_CHAPLIST_DOWNLOAD) with the current one marked. The one picked goes
 * back to the reader as the result's "chapPos".
 */
public class HReaderChapListActivity extends QReaderBaseActivity {
    /**
     * The reader's onActivityResult checks this code together with RESULT_OK before loading the
     * chapter.
     */
    public static final int REQUEST_CHAPTER = 1;

    /** from: "1" when opened from the listening panel. */
    public static void startActivity(Activity activity, String bookId, String chapId, QReaderBookInfo bookInfo, String from) {
        // Only bookId and chapId go into the intent. The result comes back to the activity passed
        // in.
        activity.startActivityForResult(new Intent(activity, HReaderChapListActivity.class)
                .putExtra("bookId", bookId).putExtra("chapId", chapId), REQUEST_CHAPTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is the whole screen and stays empty until the fetch succeeds.
        final RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        // Final so each row's bind can compare its chapter against it.
        final String chapId = getIntent().getStringExtra("chapId");
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", getIntent().getStringExtra("bookId"));
        HttpClient.getHttp(this, QReaderConstant.HREADER_CHAPLIST_DOWNLOAD, params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                // Built inside the callback, so rows exist only once the list has arrived.
                CommonAdapter<QReaderChapInfo> adapter = new CommonAdapter<QReaderChapInfo>(HReaderChapListActivity.this,
                        R.layout.item_fayin_setting, JSONUtils.parserObject(json, QReaderChapListInfo.class).getChapterinfos()) {
                    @Override
                    protected void convert(ViewHolder holder, QReaderChapInfo chap, int position) {
                        // equals is called on the row's own chapId.
                        boolean current = chap.getChapId().equals(chapId);
                        holder.setText(R.id.tv_text, chap.getChapName()).setVisible(R.id.iv_close, current)
                                .setTextColor(R.id.tv_text, Color.parseColor(current ? "#007AFF" : "#333333"));
                    }
                };
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The position is the index in the fetched list; the reader reads chapPos
                        // with 0 as its default.
                        setResult(RESULT_OK, new Intent().putExtra("chapPos", position));
                        finish();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                rv.setAdapter(adapter);
            }

            @Override
            public void onError(String err) {
                // On failure the list stays empty and the screen stays open; leaving with back
                // sends RESULT_CANCELED, which the reader ignores.
                Toast.makeText(HReaderChapListActivity.this, "目录加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
