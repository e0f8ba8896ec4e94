/*
 * The WebView made in code is the screen's only content, and its settings are made before loadUrl
 * so the first request already uses them.
 */
package com.welrofen.jjread.hreader.kefu;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;

/**
 * The customer-service web chat: loads "url" with "UA" added to the WebView's user agent.
 */
public class Main7Activity extends QReaderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A missing UA extra is appended as the text null.
        settings.setUserAgentString(settings.getUserAgentString() + " " + getIntent().getStringExtra("UA"));
        // With a WebViewClient set, links the page follows load in this WebView rather than in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
