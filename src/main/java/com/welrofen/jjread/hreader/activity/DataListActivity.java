/*
 * Base class for plain list screens. A subclass passes a URL and an item class to the constructor
 * and fills rows in convert. onCreate makes a RecyclerView the whole content and attaches a
 * CommonAdapter over an empty list. It then GETs the URL with no parameters, parses each element
 * of the response's data array into the item class, and replaces the adapter's data in one call.
 * Errors are only logged, so the list stays empty.
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A screen listing the items of the "data" array that its URL answers, two lines a row.
 */
public abstract class DataListActivity<T> extends QReaderBaseActivity {
    private final String url;
    private final Class<T> itemClass;
    /**
     * Exists only once super.onCreate has run, so subclasses such as MyVipCountActivity must
     * attach listeners after calling it.
     */
    protected CommonAdapter<T> adapter;

    /**
     * Subclasses call this from their own no-argument constructor, which is the one the system
     * uses to create an activity.
     */
    protected DataListActivity(String url, Class<T> itemClass) {
        this.url = url;
        this.itemClass = itemClass;
    }

    /** Fills a row of android.R.layout.simple_list_item_2 (text1, text2). */
    protected abstract void convert(ViewHolder holder, T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        // simple_list_item_2 gives each row text1 and text2. The anonymous adapter forwards to the
        // two-argument convert and drops the position.
        adapter = new CommonAdapter<T>(this, android.R.layout.simple_list_item_2, new ArrayList<T>()) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                DataListActivity.this.convert(holder, item);
            }
        };
        rv.setAdapter(adapter);
        HttpClient.getHttp(this, url, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) throws JSONException {
                // getJSONArray throws JSONException if data is missing or is not an array; the
                // rows are then never set.
                JSONArray data = new JSONObject(json).getJSONArray("data");
                List<T> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // getString(i) yields each element's JSON text, which parserObject maps to
                    // itemClass. An empty array gives an empty list and no rows.
                    items.add(JSONUtils.parserObject(data.getString(i), itemClass));
                }
                // Replaces the data once with the complete list rather than adding rows one by
                // one.
                adapter.setDatas(items);
            }

            @Override
            public void onError(String err) {
                HReaderLOG.E("DataListActivity", err);
            }
        });
    }
}
