package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.app.Dialog;

/** Placeholder so issue 7 builds; issue 6 writes the voice picker. */
public class HReaderTingShuFaYinDialog extends Dialog {
    public HReaderTingShuFaYinDialog(Activity a) {
        super(a);
    }
}
