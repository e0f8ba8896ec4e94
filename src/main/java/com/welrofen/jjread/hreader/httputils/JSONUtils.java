package com.welrofen.jjread.hreader.httputils;

/**
 * The same parser as utils.JSONUtils, under the name the http callers use.
 */
public class JSONUtils {
    public static <T> T parserObject(String json, Class<T> clazz) {
        return com.welrofen.jjread.hreader.utils.JSONUtils.parserObject(json, clazz);
    }
}
