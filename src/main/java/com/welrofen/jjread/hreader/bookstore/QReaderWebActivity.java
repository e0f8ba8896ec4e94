/*
 * Opens a bookstore page in a WebView with a back button that closes the screen; starActivity
 * packs the URL and title into Intent extras that onCreate reads back.
 */
package com.welrofen.jjread.hreader.bookstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.jcxs.reader.R;

/**
 * Shows a web page of the bookstore in a WebView, with a title bar.
 */
public class QReaderWebActivity extends QReaderBaseActivity {

    /**
     * Opens url under the given title (empty keeps the layout's); from names the caller.
     */
    public static void starActivity(Context context, String url, String title, String from) {
        Intent intent = new Intent(context, QReaderWebActivity.class);
        // The extra names "url" and "title" must match the getStringExtra calls in onCreate.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_title, title_left_back and web_view, the ids looked up below.
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to the one below it.
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
