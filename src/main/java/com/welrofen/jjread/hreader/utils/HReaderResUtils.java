package com.welrofen.jjread.hreader.utils;

import android.content.Context;

public class HReaderResUtils {

    /**
     * The id of the resource of the given type ("style", "layout", ...) and name in the R package, or
     * 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
