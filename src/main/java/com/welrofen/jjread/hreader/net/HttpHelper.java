/*
 * get puts the parameters in the URL and post2 sends them as a form body. Both pass through
 * buildQuery, which merges in the common parameters, and request, which rewrites the host through
 * serverUrl, opens the connection and reads the body.
 */
package com.welrofen.jjread.hreader.net;

import android.content.Context;

import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.HReaderUrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP calls; they run on the caller's thread and return the body, or null on failure.
 * Every request carries HReaderUrlUtils.getCommonParams. With the system property "reader.server"
 * set (e.g. http://127.0.0.1:8099), each URL's scheme and host are swapped for it.
 */
public class HttpHelper {
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    public static String get(Context context, String url, HashMap<String, String> params) {
        String query = buildQuery(context, params);
        // Uses "&" when the URL already has a query, e.g. "/list?page=1" becomes
        // "/list?page=1&k=v".
        String fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        return request(fullUrl, "GET", null);
    }

    public static String post2(Context context, String url, HashMap<String, String> params) {
        // The URL is left as given; the encoded parameters go in the body.
        return request(url, "POST", buildQuery(context, params));
    }

    static String serverUrl(String url) {
        String server = System.getProperty("reader.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int pathStart = start < 0 ? -1 : url.indexOf('/', start + 3);
        int queryStart = url.indexOf('?', start + 3);
        // If the query begins before any path slash, or there is no path, the kept part starts at
        // the '?'.
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String buildQuery(Context context, Map<String, String> params) {
        // Common parameters go in first, then the caller's, so a caller key overrides a common key
        // of the same name.
        Map<String, String> all = new HashMap<>(HReaderUrlUtils.getCommonParams(context));
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder sb = new StringBuilder();
        try {
            // HashMap order is not fixed, so the parameter order in the query can differ between
            // calls.
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are UTF-8 URL-encoded; a null value is sent as an empty string.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String request(String url, String method, String body) {
        HttpURLConnection conn = null;
        try {
            // The rewritten URL is used for the connection, but the original one is what gets
            // logged.
            conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, returns null.
            if (code != HttpURLConnection.HTTP_OK) {
                HReaderLOG.E("HttpHelper", method + " " + url + " -> " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            HReaderLOG.E("HttpHelper", method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
