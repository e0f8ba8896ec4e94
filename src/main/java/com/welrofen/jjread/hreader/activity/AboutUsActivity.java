/*
 * Shows the installed version name and labels the update button by comparing a version code
 * fetched from the server with the installed code. Tapping the button fetches the same record
 * again. If the remote code is higher, it builds a CheckVersion with a nested Version and passes
 * it to VersionUpdateUtil to show the download dialog; otherwise it shows a toast. The two text
 * links open agreement and privacy pages in QReaderWebActivity. thisversion is read in onCreate
 * before either request is sent, so both response handlers compare against it.
 */
package com.welrofen.jjread.hreader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.CheckVersion;
import com.welrofen.jjread.hreader.bean.CheckVersionNewData;
import com.welrofen.jjread.hreader.bean.Version;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.HReaderPhoneUtils;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.welrofen.jjread.hreader.utils.VersionUpdateUtil;
import com.jcxs.reader.R;

import java.util.HashMap;

import org.json.JSONException;

public class AboutUsActivity extends QReaderBaseActivity {

    private Button btn_1;
    private TextView tv_1, tv_2;
    /**
     * Installed version code from HReaderPhoneUtils. Both response handlers compare the server's
     * code against it.
     */
    private int thisversion;
    private TextView tv_banben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        btn_1 = findViewById(R.id.btn_1);
        tv_banben = findViewById(R.id.tv_banben);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        thisversion = HReaderPhoneUtils.getAppVersionCode(this);

        findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QReaderWebActivity.starActivity(AboutUsActivity.this, "https://reader.example/bookstore/agreement", "", "");
            }
        });
        findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QReaderWebActivity.starActivity(AboutUsActivity.this, "https://reader.example/bookstore/privacy", "", "");
            }
        });

        // Sent once per onCreate, and its only effect is the button label. onError is empty, so if
        // the request fails the button keeps the text from its layout.
        HttpClient.getHttp(this, "https://assets.example/llxvs.json", new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) throws JSONException {
                CheckVersionNewData checkVersion = JSONUtils.parserObject(t, CheckVersionNewData.class);
                // getV carries the code as a string, and Integer.parseInt throws
                // NumberFormatException if it is not numeric. For example, installed 12 against
                // "13" takes the update branch, while "12" or "11" takes the else branch.
                if (thisversion < Integer.parseInt(checkVersion.getV())) {
                    btn_1.setText("有新版本更新APP");
                } else {
                    btn_1.setText("已经是最新版本");
                }
            }

            @Override
            public void onError(String errMessage) {

            }
        });
        tv_banben.setText("版本号：" + HReaderPhoneUtils.getAppVersionName(this));
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is fetched again rather than reusing the first response, so the
                // dialog reflects what the server returns at tap time.
                HttpClient.getHttp(AboutUsActivity.this, "https://assets.example/llxvs.json", new HashMap<String, Object>(), new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) throws JSONException {
                        CheckVersionNewData checkVersion = JSONUtils.parserObject(t, CheckVersionNewData.class);
                        if (thisversion < Integer.parseInt(checkVersion.getV())) {
                            CheckVersion version = new CheckVersion();
                            // The same parsed code fills both newVersoin and the nested
                            // buildVersion. vName becomes majorVersion and the record's url
                            // becomes the download address.
                            version.setNewVersoin(Integer.parseInt(checkVersion.getV()));
                            version.setSupported(1);
                            version.setDownUrl(checkVersion.getUrl());
                            Version versionInfo = new Version();
                            versionInfo.setBuildVersion(Integer.parseInt(checkVersion.getV()));
                            versionInfo.setMajorVersion(checkVersion.getvName());
                            version.setVersion(versionInfo);
                            VersionUpdateUtil.ShowDownloadApkDialog(version, AboutUsActivity.this);
                        } else {
                            // Reached when the server's code is equal to or lower than the
                            // installed code.
                            Toast.makeText(AboutUsActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String errMessage) {

                    }
                });
            }
        });
    }
}
