/*
 * Receives an HttpClient result on the main thread, either the body or an error.
 */
package com.welrofen.jjread.hreader.httputils;

import org.json.JSONException;

public interface HttpCallBack {
    void onSuccess(String json) throws JSONException;

    void onError(String err);
}
