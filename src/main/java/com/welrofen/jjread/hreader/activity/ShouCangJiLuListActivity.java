package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's favourite books from favoriteList.
 */
public class ShouCangJiLuListActivity extends QReaderBaseActivity {

    static class Book {
        String bookName;
        String author;
    }

    static class Answer {
        List<Book> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        final CommonAdapter<Book> adapter = new CommonAdapter<Book>(this, android.R.layout.simple_list_item_2, new ArrayList<Book>()) {
            @Override
            protected void convert(ViewHolder holder, Book book, int position) {
                holder.setText(android.R.id.text1, book.bookName).setText(android.R.id.text2, book.author);
            }
        };
        rv.setAdapter(adapter);
        HttpClient.getHttp(this, QReaderConstant.favoriteList, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                adapter.setDatas(JSONUtils.parserObject(json, Answer.class).data);
            }

            @Override
            public void onError(String err) {
                HReaderLOG.E("ShouCangJiLu", err);
            }
        });
    }
}
