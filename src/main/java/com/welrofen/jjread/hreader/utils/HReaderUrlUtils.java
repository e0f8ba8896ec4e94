/*
 * Builds the parameters shared by requests, as a new map filled from QReaderConfig and
 * QReaderConstant on each call.
 */
package com.welrofen.jjread.hreader.utils;

import android.content.Context;

import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;

import java.util.HashMap;

public class HReaderUrlUtils {

    /**
     * The parameters every request carries: user, app, channel and SDK version.
     */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Values are read on each call, so a changed user id shows up in the next map built.
        params.put("user_id", QReaderConfig.getUserId());
        params.put("app_id", QReaderConfig.getAppId(context));
        params.put("channel", QReaderConfig.getChannelId(context));
        params.put("sdk_c", QReaderConstant.HREADER_SDK_C);
        // Concatenating with "" turns the version value into text.
        params.put("sdk_v", "" + QReaderConstant.HREADER_SDK_V);
        return params;
    }
}
