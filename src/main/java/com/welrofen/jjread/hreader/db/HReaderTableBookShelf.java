/*
 * Stores shelved books in SQLite by reflecting over QReaderBookInfo. onCreate builds the table
 * from its public fields, query copies a row back into a new object, and update writes every field
 * over the row with the same id. Each static call opens its own helper and closes it when done.
 */
package com.welrofen.jjread.hreader.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrofen.jjread.hreader.app.QReaderApplication;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;

import java.lang.reflect.Field;

/**
 * The bookshelf table: one column for each public field of QReaderBookInfo, named as the field,
 * with mBookId as the key.
 */
public class HReaderTableBookShelf extends SQLiteOpenHelper {
    public static final String TABLE = "bookshelf";
    /**
     * Read once at class load; the column order in CREATE TABLE follows the order getFields
     * returns.
     */
    private static final Field[] FIELDS = QReaderBookInfo.class.getFields();

    public HReaderTableBookShelf() {
        // Database version 1 with an empty onUpgrade: columns are fixed when the file is first
        // created, so a field added to QReaderBookInfo later has no column in an existing
        // database.
        super(QReaderApplication.mContext, "bookshelf.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
        for (Field f : FIELDS) {
            sql.append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER")
                    .append(f.getName().equals("mBookId") ? " PRIMARY KEY, " : ", ");
        }
        // Cuts the trailing ", "; e.g. fields mBookId and canRead give "CREATE TABLE bookshelf
        // (mBookId TEXT PRIMARY KEY, canRead INTEGER)".
        db.execSQL(sql.substring(0, sql.length() - 2) + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The shelved book with this id, or null when it is not on the shelf. */
    public static QReaderBookInfo query(String bookId) throws IllegalAccessException {
        HReaderTableBookShelf helper = new HReaderTableBookShelf();
        Cursor c = helper.getReadableDatabase().query(TABLE, null, "mBookId=?", new String[]{bookId}, null, null, null);
        QReaderBookInfo info = null;
        if (c.moveToFirst()) {
            info = new QReaderBookInfo();
            for (Field f : FIELDS) {
                int i = c.getColumnIndex(f.getName());
                // String fields take getString, int fields take getInt, and any other field takes
                // getLong, boxed for Field.set.
                f.set(info, f.getType() == String.class ? c.getString(i) : f.getType() == int.class ? (Object) c.getInt(i) : c.getLong(i));
            }
        }
        c.close();
        helper.close();
        return info;
    }

    /** Rewrites every column of the row with info's mBookId. */
    public static void update(QReaderBookInfo info) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : FIELDS) {
            Object v = f.get(info);
            // Every value is put as text; SQLite's INTEGER affinity stores numeric text as an
            // integer, and a null field becomes NULL.
            values.put(f.getName(), v == null ? null : v.toString());
        }
        HReaderTableBookShelf helper = new HReaderTableBookShelf();
        // If no row has this id, nothing changes; the row is not inserted.
        helper.getWritableDatabase().update(TABLE, values, "mBookId=?", new String[]{info.mBookId});
        helper.close();
    }
}
