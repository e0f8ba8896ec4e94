/*
 * Offers a bottom sheet for choosing a read-aloud sleep timer for HReaderPageReaderActivity. A
 * RecyclerView lists six fixed options, off plus 5, 15, 30, 60 and 90 minutes, and marks the row
 * at index_selected. Tapping a row stores the duration in milliseconds in QReaderConfig and starts
 * the activity's countdown with the same duration in seconds; the off row stores an empty value
 * and passes zero. setData lets a caller move the mark back to the off row.
 */
package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.utils.HReaderResUtils;
import com.jcxs.reader.R;

import java.util.ArrayList;
import java.util.List;

public class HReaderTingShuDingShiDialog extends Dialog {

    private HReaderPageReaderActivity mActivity;
    private RecyclerView rv;
    List<String> list = new ArrayList<>();
    private CommonAdapter<String> adapter;
    /**
     * Position of the marked row; the int default of 0 marks the off row on first show.
     */
    private int index_selected;

    public HReaderTingShuDingShiDialog(Activity activity) {
        super(activity, HReaderResUtils.getIdByName(activity.getApplicationContext(), "style",
                "ReadSettingDialog"));
        // Requires an HReaderPageReaderActivity, or the cast throws ClassCastException.
        mActivity = (HReaderPageReaderActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 自定义布局
        setContentView(R.layout.hreader_dialog_page_read_dingshi);

        // 初始化window属性
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setWindowAnimations(R.style.DialogAnimations);

        setUpWindow();
        // 初始化控件
        initViews();
        initData();
        initListener();


    }


    /**
     * Full width and only as tall as its content, anchored at the bottom.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initViews() {
        rv = findViewById(R.id.rv);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                dismiss();
            }
        });
        findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Row order must match the switch cases in the click listener, so adding or reordering
        // rows means changing both.
        list.add("关闭定时");
        list.add("5分钟");
        list.add("15分钟");
        list.add("30分钟");
        list.add("60分钟");
        list.add("90分钟");
        adapter = new CommonAdapter<String>(mActivity, R.layout.item_fayin_setting, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The selected row (index_selected) gets blue text and shows iv_close as its mark.
                // All other rows use dark text with the mark hidden.
                holder.setText(R.id.tv_text, s).setVisible(R.id.iv_close, index_selected == position).setTextColor(R.id.tv_text,
                        Color.parseColor(index_selected == position ? "#007AFF" : "#333333"));
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selection is updated and the list redrawn before the timer is applied, so
                // the mark moves while the dialog stays open. For example, row 2 stores 900000 (15
                // * 60 * 1000) and passes 900 seconds to the activity.
                index_selected = position;
                adapter.notifyDataSetChanged();
                switch (index_selected) {
                    case 0:
                        QReaderConfig.setTingshuDingshi("");
                        mActivity.StartJishiKaiShi(0L);
                        break;
                    case 1:
                        QReaderConfig.setTingshuDingshi(5 * 60 * 1000L + "");
                        mActivity.StartJishiKaiShi(5 * 60);
                        break;
                    case 2:
                        QReaderConfig.setTingshuDingshi(15 * 60 * 1000L + "");
                        mActivity.StartJishiKaiShi(15 * 60);
                        break;
                    case 3:
                        QReaderConfig.setTingshuDingshi(30 * 60 * 1000L + "");
                        mActivity.StartJishiKaiShi(30 * 60);
                        break;
                    case 4:
                        QReaderConfig.setTingshuDingshi(60 * 60 * 1000L + "");
                        mActivity.StartJishiKaiShi(60 * 60);
                        break;
                    case 5:
                        QReaderConfig.setTingshuDingshi(90 * 60 * 1000L + "");
                        mActivity.StartJishiKaiShi(90 * 60);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Moves the mark back to the off row without touching the stored timer or the running
     * countdown; it relies on adapter, which exists only after onCreate has run.
     */
    public void setData() {
        index_selected = 0;
        adapter.notifyDataSetChanged();
    }

    private void initData() {

    }


    private void initListener() {

    }

}
