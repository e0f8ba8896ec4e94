package com.welrofen.jjread.hreader.bookstore;

import android.app.Activity;

import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.utils.HReaderLOG;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Account requests whose answer is {"data":{...}}: the callback gets the JSON of data, on the
 * main thread. A failed request or an answer without a data object is only logged.
 */
public class QRBookStoreUtils {

    public interface GetBookKFCallback {
        void result(String data);
    }

    /** Customer-service contacts (KFBean). */
    public static void getBookKFInfo(Activity activity, GetBookKFCallback callback) {
        getData(activity, QReaderConstant.HREADER_GET_KF, callback);
    }

    /** The user's balance and VIP expiry (MyUserBaner). */
    public static void getUserInfo(Activity activity, GetBookKFCallback callback) {
        getData(activity, QReaderConstant.userInfo, callback);
    }

    private static void getData(Activity activity, String url, final GetBookKFCallback callback) {
        HttpClient.getHttp(activity, url, new HashMap<String, Object>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) throws JSONException {
                callback.result(new JSONObject(json).getJSONObject("data").toString());
            }

            @Override
            public void onError(String err) {
                HReaderLOG.E("QRBookStoreUtils", err);
            }
        });
    }
}
