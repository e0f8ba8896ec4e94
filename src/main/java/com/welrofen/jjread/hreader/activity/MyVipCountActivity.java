package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.config.QReaderURLS;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The VIP products from vip_product; choosing one opens the recharge-type page for it, where the
 * server takes the payment.
 */
public class MyVipCountActivity extends QReaderBaseActivity {

    static class Product {
        String id;
        String name;
        String price;
    }

    static class Answer {
        List<Product> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        final CommonAdapter<Product> adapter = new CommonAdapter<Product>(this, android.R.layout.simple_list_item_2, new ArrayList<Product>()) {
            @Override
            protected void convert(ViewHolder holder, Product product, int position) {
                holder.setText(android.R.id.text1, product.name).setText(android.R.id.text2, product.price + "元");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String id = adapter.getDatas().get(position).id;
                QReaderWebActivity.starActivity(MyVipCountActivity.this, QReaderURLS.QR_RECHARGETYPE_URL + "?productId=" + id, "", "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
        HttpClient.getHttp(this, QReaderConstant.vip_product, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                adapter.setDatas(JSONUtils.parserObject(json, Answer.class).data);
            }

            @Override
            public void onError(String err) {
                HReaderLOG.E("MyVipCount", err);
            }
        });
    }
}
