/*
 * Lists recharge records by handing DataListActivity the recharge_list URL and the Record class;
 * each element of the response's data array becomes one two-line row.
 */
package com.welrofen.jjread.hreader.activity;

import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.config.QReaderConstant;

/**
 * The user's recharge records from recharge_list.
 */
public class ChongzhiJiLuListActivity extends DataListActivity<ChongzhiJiLuListActivity.Record> {

    /**
     * Filled by JSONUtils.parserObject from each element of the data array.
     */
    static class Record {
        String title;
        String money;
        String createTime;
    }

    public ChongzhiJiLuListActivity() {
        super(QReaderConstant.recharge_list, Record.class);
    }

    @Override
    protected void convert(ViewHolder holder, Record record) {
        // Example: a title "A" with money "30" gives text1 "A  30元", and createTime goes in text2.
        holder.setText(android.R.id.text1, record.title + "  " + record.money + "元").setText(android.R.id.text2, record.createTime);
    }
}
