package com.welrofen.jjread.hreader.bean;

/**
 * A book as the reader and the bookshelf keep it.
 */
public class QReaderBookInfo {
    public String mBookId;
    public String mBookName;
    public String mBookAuthor;
    public String mBookDes;
    public String mCoverURL;
    public String mCmName;
    public String mScore;
    public int canRead;
    public String bangdanName;
    public String mBookPath;
    public int mChapIdlast;
    public int mHasUpdate;
    public long mAddTime;
    public long mLastOpenTime;
}
