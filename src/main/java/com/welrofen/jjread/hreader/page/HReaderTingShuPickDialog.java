/*
 * Shows a list of names as a sheet at the bottom of the activity and reports the tapped row. A
 * subclass passes the names and the row to mark first, then implements onPick to store and apply
 * the tapped position. The layout, window size and adapter are set up in onCreate, so they exist
 * only once the dialog is first created or shown. An index outside the list, such as -1, marks no
 * row until one is tapped.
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

import com.jcxs.reader.R;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;

import java.util.List;

/**
 * A bottom list picker over a listening screen, laid out like the sleep-timer panel: the chosen
 * row is blue and marked; picking a row hands it to onPick and closes.
 */
public abstract class HReaderTingShuPickDialog<A extends Activity> extends Dialog {
    /**
     * Typed as the subclass's activity so onPick can reach that activity's fields and methods
     * without casting.
     */
    protected final A mActivity;
    private final List<String> mNames;
    /**
     * Row drawn as chosen; a tap changes it before onPick runs.
     */
    private int mIndex;

    protected HReaderTingShuPickDialog(A activity, List<String> names, int index) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mNames = names;
        mIndex = index;
    }

    /** Stores and applies the row picked. */
    protected abstract void onPick(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hreader_dialog_page_read_dingshi);
        // Full width, with the height following the list, pinned to the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The close icon and view_cancel both dismiss without calling onPick, so nothing is stored
        // or applied.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.iv_close).setOnClickListener(close);
        findViewById(R.id.view_cancel).setOnClickListener(close);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        final CommonAdapter<String> adapter = new CommonAdapter<String>(mActivity, R.layout.item_fayin_setting, mNames) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Each bind compares its position with mIndex: the chosen row shows iv_close and
                // blue text, every other row hides it and uses dark grey.
                holder.setText(R.id.tv_text, s).setVisible(R.id.iv_close, mIndex == position).setTextColor(R.id.tv_text,
                        Color.parseColor(mIndex == position ? "#007AFF" : "#333333"));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The mark moves and the list redraws before onPick, and the dialog closes only
                // after it returns. For example, tapping row 2 in the voice picker stores
                // CODES.get(2), which is "3".
                mIndex = position;
                adapter.notifyDataSetChanged();
                onPick(position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses do nothing here.
                return false;
            }
        });
        rv.setAdapter(adapter);
    }
}
