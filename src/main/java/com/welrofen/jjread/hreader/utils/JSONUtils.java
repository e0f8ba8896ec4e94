package com.welrofen.jjread.hreader.utils;

import com.google.gson.Gson;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    /**
     * Parses JSON into the given class; null for empty input.
     */
    public static <T> T parserObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
