/*
 * Lists favourite books. DataListActivity fetches favoriteList and parses each data element into
 * Book; each row shows the book name with its author below.
 */
package com.welrofen.jjread.hreader.activity;

import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.config.QReaderConstant;

/**
 * The user's favourite books from favoriteList.
 */
public class ShouCangJiLuListActivity extends DataListActivity<ShouCangJiLuListActivity.Book> {

    static class Book {
        String bookName;
        String author;
    }

    public ShouCangJiLuListActivity() {
        super(QReaderConstant.favoriteList, Book.class);
    }

    @Override
    protected void convert(ViewHolder holder, Book book) {
        // text1 holds the book name and text2 the author; null fields are passed to setText as
        // they are.
        holder.setText(android.R.id.text1, book.bookName).setText(android.R.id.text2, book.author);
    }
}
