/*
 * Shows one book's detail page. The launching intent supplies the id, score, category and can-read
 * flag; these go into mBookInfo and the score and category are shown at once. A GET with the id
 * then fills the name, author, description and cover from the response's "data" object. The read
 * button hands the same mBookInfo to HReaderPageReaderActivity, so what the reader receives
 * depends on whether that fetch has finished.
 */
package com.welrofen.jjread.hreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.bean.TuijianBookListBean.DataBean.BooksBean;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.httputils.JSONUtils;
import com.welrofen.jjread.hreader.page.HReaderPageReaderActivity;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.jcxs.reader.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A book's page: the book is fetched by id (the answer's "data") and shown with the score and
 * category it was opened with. Its read button opens the reader
 * with it.
 */
public class BookDetailActivity extends QReaderBaseActivity {
    /**
     * Filled in two stages: the intent fields in onCreate, then the text and cover fields in the
     * success callback. It is the object the read button passes on.
     */
    QReaderBookInfo mBookInfo = new QReaderBookInfo();

    /**
     * from names the caller; lastChapterId goes on as the extra "lastChapterId".
     */
    public static void startActivity(Context context, String bookId, String score, String categoryName, String lastChapterId, String from, int canRead) {
        // onCreate reads bookId, score, categoryName and canRead back under these same extra
        // names. canRead is an int extra and reads as 0 when absent.
        context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("bookId", bookId).putExtra("score", score)
                .putExtra("categoryName", categoryName).putExtra("lastChapterId", lastChapterId).putExtra("canRead", canRead));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes mBookInfo as it stands at click time. Before the fetch answers, it holds only the
        // id, score, category and canRead.
        findViewById(R.id.btn_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HReaderPageReaderActivity.startActivity(BookDetailActivity.this, mBookInfo);
            }
        });
        // These values are copied from the intent before the request is built, because the request
        // needs mBookId and the score and category views are filled right after.
        mBookInfo.mBookId = getIntent().getStringExtra("bookId");
        mBookInfo.mScore = getIntent().getStringExtra("score");
        mBookInfo.mCmName = getIntent().getStringExtra("categoryName");
        mBookInfo.canRead = getIntent().getIntExtra("canRead", 0);
        ((TextView) findViewById(R.id.tv_score)).setText(mBookInfo.mScore + "分");
        ((TextView) findViewById(R.id.tv_category)).setText(mBookInfo.mCmName);
        // The only request parameter is the book id taken from the intent.
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", mBookInfo.mBookId);
        HttpClient.getHttp(this, QReaderConstant.HREADER_GET_BOOKINFO_URL, map, new HttpCallBack() {
            @Override
            public void onSuccess(String t) throws JSONException {
                // Only the "data" object is re-serialised and parsed, as the same BooksBean the
                // category list uses. If "data" is missing, getJSONObject throws JSONException and
                // no field below is set.
                BooksBean book = JSONUtils.parserObject(new JSONObject(t).getJSONObject("data").toString(), BooksBean.class);
                mBookInfo.mBookName = book.getBookName();
                mBookInfo.mBookAuthor = book.getAuthor();
                mBookInfo.mBookDes = book.getDescription();
                mBookInfo.mCoverURL = book.getPicUrl();
                ((TextView) findViewById(R.id.tv_book_name)).setText(mBookInfo.mBookName);
                ((TextView) findViewById(R.id.tv_author)).setText(mBookInfo.mBookAuthor);
                ((TextView) findViewById(R.id.tv_des)).setText(mBookInfo.mBookDes);
                // mCoverURL is a relative path. It is appended to the same fixed base address that
                // FenLeiListActivity uses for its row covers.
                GlideUtils.loadImageView(BookDetailActivity.this, "https://assets.example/" + mBookInfo.mCoverURL, (ImageView) findViewById(R.id.iv_cover));
            }

            @Override
            public void onError(String errMessage) {

            }
        });
    }
}
