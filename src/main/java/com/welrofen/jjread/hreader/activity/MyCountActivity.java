/*
 * Shows the balance string passed in the "yueb" extra as is. The recharge button opens
 * QReaderWebActivity on the recharge-type URL with the title "充值".
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.config.QReaderURLS;
import com.jcxs.reader.R;

/**
 * The user's account: the balance passed as "yueb", and recharge through the recharge-type page.
 */
public class MyCountActivity extends QReaderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_count);
        ((TextView) findViewById(R.id.tv_yue)).setText(getIntent().getStringExtra("yueb"));
        findViewById(R.id.btn_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page without a product id; MyVipCountActivity, by contrast, appends
                // productId to the same URL.
                QReaderWebActivity.starActivity(MyCountActivity.this, QReaderURLS.QR_RECHARGETYPE_URL, "充值", "");
            }
        });
    }
}
