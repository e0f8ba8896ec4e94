package com.welrofen.jjread.hreader.activity;

import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.page.HReaderTingShuPickDialog;

import java.util.Arrays;

/**
 * Sleep-timer picker of the album listening screen: stores the time in milliseconds ("" for off)
 * and starts the screen's countdown in seconds.
 */
public class HReaderXimaLaYaTingShuDingShiDialog extends HReaderTingShuPickDialog<HReaderXiMaLaYaTingShuDialog> {
    private static final int[] MINUTES = {0, 5, 15, 30, 60, 90};

    public HReaderXimaLaYaTingShuDingShiDialog(HReaderXiMaLaYaTingShuDialog activity) {
        super(activity, Arrays.asList("关闭定时", "5分钟", "15分钟", "30分钟", "60分钟", "90分钟"), 0);
    }

    @Override
    protected void onPick(int position) {
        int minutes = MINUTES[position];
        QReaderConfig.setTingshuDingshi(minutes == 0 ? "" : minutes * 60 * 1000L + "");
        mActivity.StartJishiKaiShi(minutes * 60);
    }
}
