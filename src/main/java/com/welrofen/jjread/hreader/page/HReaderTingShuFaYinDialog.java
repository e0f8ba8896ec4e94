package com.welrofen.jjread.hreader.page;

import android.app.Activity;

import com.welrofen.jjread.hreader.config.QReaderConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Voice picker: stores the voice code with QReaderConfig.setTingshuFaYin, relabels the listening
 * panel and applies the voice.
 */
public class HReaderTingShuFaYinDialog extends HReaderTingShuPickDialog<HReaderPageReaderActivity> {
    /** The voices as the panel labels them; any other code (stored here as "") is the default AI voice. */
    private static final List<String> CODES = Arrays.asList("0", "1", "3", "4", "");

    public HReaderTingShuFaYinDialog(Activity activity) {
        super((HReaderPageReaderActivity) activity, Arrays.asList("标准女声", "标准男声", "情感男生", "可爱女声", "AI女生"), index());
    }

    private static int index() {
        int i = CODES.indexOf(QReaderConfig.getTingshuFaYin());
        return i < 0 ? CODES.size() - 1 : i;
    }

    @Override
    protected void onPick(int position) {
        QReaderConfig.setTingshuFaYin(CODES.get(position));
        mActivity.mTingShuDialog.setBookData();
        mActivity.setVoicePramars();
    }
}
