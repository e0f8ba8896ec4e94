/*
 * Lists the books of one category. The intent's "name" extra is the screen title and is also sent
 * as the "category" parameter of a GET to fenleiList. The whole response is parsed as
 * TuijianBookListBean, and its data.books becomes the adapter's list. Each row shows a cover, name
 * and description; tapping a row opens BookDetailActivity with that book's id, score, category and
 * canRead. Errors leave the list empty.
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.bean.TuijianBookListBean.DataBean.BooksBean;
import com.welrofen.jjread.hreader.bean.TuijianBookListBean;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.httputils.JSONUtils;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.jcxs.reader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The books of the category named by the extra "name" (fenleiList answers data.books); a book
 * opens its detail.
 */
public class FenLeiListActivity extends QReaderBaseActivity {
    /**
     * Kept as a field so the click listener can look up the tapped book through getDatas.
     */
    private CommonAdapter<BooksBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei_list);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv = findViewById(R.id.rv_content);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The cover path is appended to the same base address that BookDetailActivity uses. The
        // book name goes in tv_actv_name and the description in tv_actv_name1.
        adapter = new CommonAdapter<BooksBean>(this, R.layout.item_paihang_liebiao_item, new ArrayList<BooksBean>()) {
            @Override
            protected void convert(ViewHolder holder, BooksBean book, int position) {
                GlideUtils.loadImageView(FenLeiListActivity.this, "https://assets.example/" + book.getPicUrl(), (ImageView) holder.getView(R.id.iv_fengmian));
                holder.setText(R.id.tv_actv_name, book.getBookName()).setText(R.id.tv_actv_name1, book.getDescription());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the list last given to setDatas, so it picks the book shown in
                // the tapped row.
                BooksBean book = adapter.getDatas().get(position);
                // lastChapterId and from are passed empty; the detail screen fetches the remaining
                // fields by id.
                BookDetailActivity.startActivity(FenLeiListActivity.this, book.getBookId(), book.getScore(), book.getCategoryName(), "", "", book.getCanRead());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rv.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        // The same name shown as the title is used as the server's category filter.
        map.put("category", name);
        HttpClient.getHttp(this, QReaderConstant.fenleiList, map, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                // Unlike BookDetailActivity, this parses the whole response rather than only its
                // data object. setDatas replaces the list, so one response fills the whole screen.
                adapter.setDatas(JSONUtils.parserObject(t, TuijianBookListBean.class).getData().getBooks());
            }

            @Override
            public void onError(String errMessage) {

            }
        });
    }
}
