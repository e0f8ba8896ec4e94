package com.welrofen.jjread.hreader.activity;

import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.page.HReaderTingShuPickDialog;

import java.util.Arrays;

/**
 * Speed picker of the album listening screen: stores the chosen code with
 * QReaderConfig.setTingshuYUsU and has the screen apply it through setVoicePramars.
 */
public class HReaderXiMaLaYaTingShuZhuBoDialog extends HReaderTingShuPickDialog<HReaderXiMaLaYaTingShuDialog> {
    private static final String[] CODES = {"3", "5", "7", "10", "12", "15"};

    public HReaderXiMaLaYaTingShuZhuBoDialog(HReaderXiMaLaYaTingShuDialog activity) {
        super(activity, Arrays.asList("0.5X", "1.0X", "1.5X", "2.0X", "2.5X", "3.0X"),
                Arrays.asList(CODES).indexOf(QReaderConfig.getTingshuYUsU()));
    }

    @Override
    protected void onPick(int position) {
        QReaderConfig.setTingshuYUsU(CODES[position]);
        mActivity.setVoicePramars();
    }
}
