/*
 * Turns params into strings, runs the request on a new thread and posts the outcome to the main
 * looper, so callbacks can touch views.
 */
package com.welrofen.jjread.hreader.httputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrofen.jjread.hreader.net.HttpHelper;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs HttpHelper off the main thread and calls back on the main thread. No answer, or a
 * JSONException thrown by onSuccess, reaches onError.
 */
public class HttpClient {
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getHttp(Context context, String url, Map<String, Object> params, HttpCallBack callBack) {
        request(context, url, params, callBack, false);
    }

    public static void postHttp(Context context, String url, Map<String, Object> params, HttpCallBack callBack) {
        request(context, url, params, callBack, true);
    }

    private static void request(final Context context, final String url, Map<String, Object> params, final HttpCallBack callBack, final boolean post) {
        final HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // String.valueOf turns a null value into the text "null"; params itself must not be
            // null.
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        // Each request gets its own thread named http_client; there is no pool and no way to
        // cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = post ? HttpHelper.post2(context, url, map) : HttpHelper.get(context, url, map);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // HttpHelper returns null for any failure, including a non-200 status.
                        if (result == null) {
                            callBack.onError("request failed: " + url);
                            return;
                        }
                        try {
                            callBack.onSuccess(result);
                        } catch (JSONException e) {
                            callBack.onError(e.toString());
                        }
                    }
                });
            }
        }, "http_client").start();
    }
}
