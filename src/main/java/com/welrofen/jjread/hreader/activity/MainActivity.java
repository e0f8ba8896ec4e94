/*
 * Start screen. It GETs yunque_description with no parameters, stores the raw response with
 * setShuoMing, and only then places MineFragement in fl_main. On error it only toasts, so fl_main
 * stays empty for the life of this activity.
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.fragment.MineFragement;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.jcxs.reader.R;

import java.util.HashMap;

/**
 * The launcher: fetches the app configuration, stores it, then shows the account tab, which
 * reads it.
 */
public class MainActivity extends QReaderBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HttpClient.getHttp(this, QReaderConstant.yunque_description, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                // Stored before the fragment is created, so the fragment's reads find it.
                QReaderConfig.setShuoMing(json);
                // commitAllowingStateLoss is used because the response may arrive after the
                // activity saved its state; a plain commit throws in that case.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, new MineFragement()).commitAllowingStateLoss();
            }

            @Override
            public void onError(String err) {
                Toast.makeText(MainActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
