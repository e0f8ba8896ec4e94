package com.welrofen.jjread.hreader.bean;

/**
 * An answer whose data is a single value, e.g. the unread feedback count.
 */
public class ResultDataBean {
    private String data;

    public String getData() {
        return data;
    }
}
