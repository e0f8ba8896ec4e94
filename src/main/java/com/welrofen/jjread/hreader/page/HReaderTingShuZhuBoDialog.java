package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.config.QReaderConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Speed picker: stores the speed code (5 is normal speed) and a position of the panel's speed bar
 * that maps to it, moves the bar there and applies the speed.
 */
public class HReaderTingShuZhuBoDialog extends HReaderTingShuPickDialog<HReaderPageReaderActivity> {
    private static final List<String> CODES = Arrays.asList("4", "5", "6", "7", "8", "9", "10", "12", "15");
    /** The first bar position the panel maps to each code. */
    private static final int[] POSITIONS = {0, 5, 13, 22, 33, 38, 45, 55, 58};

    public HReaderTingShuZhuBoDialog(Activity activity) {
        super((HReaderPageReaderActivity) activity, labels(), CODES.indexOf(TextUtils.isEmpty(QReaderConfig.getTingshuYUsU()) ? "5" : QReaderConfig.getTingshuYUsU()));
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (String code : CODES) {
            labels.add(Integer.parseInt(code) / 5f + "倍");
        }
        return labels;
    }

    @Override
    protected void onPick(int position) {
        QReaderConfig.setTingshuYUsU(CODES.get(position));
        QReaderConfig.setTingshuYUsUPosition(POSITIONS[position] + "");
        ((SeekBar) mActivity.mTingShuDialog.findViewById(R.id.read_setting_sb_brightness)).setProgress(POSITIONS[position]);
        mActivity.setVoicePramars();
    }
}
