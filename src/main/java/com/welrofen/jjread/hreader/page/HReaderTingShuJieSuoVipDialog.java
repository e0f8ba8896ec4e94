package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.app.Dialog;

/** Placeholder so issue 7 builds; issue 6 writes the VIP unlock dialog. */
public class HReaderTingShuJieSuoVipDialog extends Dialog {
    public HReaderTingShuJieSuoVipDialog(Activity a, int type) {
        super(a);
    }
}
