package com.welrofen.jjread.hreader.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.jcxs.reader.R;

import java.util.Arrays;

/**
 * Sleep-timer picker of the album listening screen: stores the time in milliseconds ("" for off)
 * and starts the screen's countdown in seconds.
 */
public class HReaderXimaLaYaTingShuDingShiDialog extends Dialog {
    private static final int[] MINUTES = {0, 5, 15, 30, 60, 90};
    private final HReaderXiMaLaYaTingShuDialog mActivity;
    private int index_size;

    public HReaderXimaLaYaTingShuDingShiDialog(HReaderXiMaLaYaTingShuDialog activity) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hreader_ximalaya_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonAdapter<String> adapter = new CommonAdapter<String>(mActivity, R.layout.item_fayin_setting,
                Arrays.asList("关闭定时", "5分钟", "15分钟", "30分钟", "60分钟", "90分钟")) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_text, s).setVisible(R.id.iv_close, index_size == position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                index_size = position;
                int minutes = MINUTES[position];
                QReaderConfig.setTingshuDingshi(minutes == 0 ? "" : minutes * 60 * 1000L + "");
                mActivity.StartJishiKaiShi(minutes * 60);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
    }
}
