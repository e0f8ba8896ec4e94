package com.welrofen.jjread.hreader.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The plain dialog that CommonDialog fills with its own views, in a given theme.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
