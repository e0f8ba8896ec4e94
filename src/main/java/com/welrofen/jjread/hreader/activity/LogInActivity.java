/*
 * Handles phone login. Both buttons share phoneParam, which checks the number and builds the
 * parameter map. The code button POSTs that map to sendVerificationCode and only toasts the
 * outcome. The login button adds the trimmed code and POSTs to phoneLogin. On success it stores
 * the response's data JSON with setPhoneUserInFo and the user id from its userInfo with setUserId,
 * sends a local broadcast and finishes; on failure it toasts. The server alone judges the code.
 */
package com.welrofen.jjread.hreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.PhoneLoginDataBean;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.jcxs.reader.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone login: a verification code is sent to the number, then number and code log in. The
 * answer's data is stored as the phone user info, the "com.stdaybuy.read.pay.refresh" broadcast
 * tells the account tab, and the screen closes.
 */
public class LogInActivity extends QReaderBaseActivity {
    /**
     * Read at click time, so both buttons see whatever is currently typed.
     */
    private EditText et_phone, et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.btn_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means the number failed the check and a toast was already shown; returning
                // here sends no request.
                Map<String, Object> param = phoneParam();
                if (param == null) {
                    return;
                }
                HttpClient.postHttp(LogInActivity.this, QReaderConstant.sendVerificationCode, param, new HttpCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        Toast.makeText(LogInActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String err) {
                        Toast.makeText(LogInActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = phoneParam();
                if (param == null) {
                    return;
                }
                // The code is not checked on the device; an empty field is sent as an empty
                // string.
                param.put("code", et_code.getText().toString().trim());
                HttpClient.postHttp(LogInActivity.this, QReaderConstant.phoneLogin, param, new HttpCallBack() {
                    @Override
                    public void onSuccess(String json) throws JSONException {
                        // An answer without a data object throws, and HttpClient calls onError.
                        String data = new JSONObject(json).getJSONObject("data").toString();
                        // The data object's text is stored whole. It is parsed again into
                        // PhoneLoginDataBean only to take userInfo.id for setUserId.
                        QReaderConfig.setPhoneUserInFo(data);
                        QReaderConfig.setUserId(JSONUtils.parserObject(data, PhoneLoginDataBean.class).getUserInfo().getId());
                        // LocalBroadcastManager delivers only to receivers registered inside this
                        // app.
                        LocalBroadcastManager.getInstance(LogInActivity.this).sendBroadcast(new Intent("com.stdaybuy.read.pay.refresh"));
                        // Closing returns the user to the screen that opened the login.
                        finish();
                    }

                    @Override
                    public void onError(String err) {
                        Toast.makeText(LogInActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The request parameters holding the phone number, or null after a toast when the number is
     * not a mobile number.
     */
    private Map<String, Object> phoneParam() {
        // Trimmed so that spaces around the number don't fail the check; String.matches needs the
        // whole string to match REGEX_MOBILE.
        String phone = et_phone.getText().toString().trim();
        if (!phone.matches(QReaderConstant.REGEX_MOBILE)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return null;
        }
        // A new map on each call, so the "code" entry the login adds never carries over to a later
        // code request.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        return param;
    }
}
