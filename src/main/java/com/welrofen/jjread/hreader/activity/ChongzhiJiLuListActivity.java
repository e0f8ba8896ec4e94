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
 * The user's recharge records from recharge_list.
 */
public class ChongzhiJiLuListActivity extends QReaderBaseActivity {

    static class Record {
        String title;
        String money;
        String createTime;
    }

    static class Answer {
        List<Record> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        final CommonAdapter<Record> adapter = new CommonAdapter<Record>(this, android.R.layout.simple_list_item_2, new ArrayList<Record>()) {
            @Override
            protected void convert(ViewHolder holder, Record record, int position) {
                holder.setText(android.R.id.text1, record.title + "  " + record.money + "元").setText(android.R.id.text2, record.createTime);
            }
        };
        rv.setAdapter(adapter);
        HttpClient.getHttp(this, QReaderConstant.recharge_list, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                adapter.setDatas(JSONUtils.parserObject(json, Answer.class).data);
            }

            @Override
            public void onError(String err) {
                HReaderLOG.E("ChongzhiJiLu", err);
            }
        });
    }
}
