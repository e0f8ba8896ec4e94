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
 * Speed picker of the album listening screen: stores the chosen code with
 * QReaderConfig.setTingshuYUsU and has the screen apply it through setVoicePramars.
 */
public class HReaderXiMaLaYaTingShuZhuBoDialog extends Dialog {
    private static final String[] CODES = {"3", "5", "7", "10", "12", "15"};
    private final HReaderXiMaLaYaTingShuDialog mActivity;

    public HReaderXiMaLaYaTingShuZhuBoDialog(HReaderXiMaLaYaTingShuDialog activity) {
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
                Arrays.asList("0.5X", "1.0X", "1.5X", "2.0X", "2.5X", "3.0X")) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_text, s).setVisible(R.id.iv_close, CODES[position].equals(QReaderConfig.getTingshuYUsU()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                QReaderConfig.setTingshuYUsU(CODES[position]);
                mActivity.setVoicePramars();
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
