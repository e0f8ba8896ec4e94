package com.welrofen.jjread.hreader.bean;

/**
 * One chapter of a book's chapter list.
 */
public class QReaderChapInfo {
    private String chapId;
    private String chapName;

    public String getChapId() {
        return chapId;
    }

    public String getChapName() {
        return chapName;
    }
}
