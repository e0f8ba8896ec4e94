package com.welrofen.jjread.hreader.bean;

/**
 * Customer-service contacts: o is a web chat URL or a QQ number; qs and zf are kept for other
 * screens.
 */
public class KFBean {
    private String o;
    private String qs;
    private String zf;

    public String getO() {
        return o;
    }

    public String getQs() {
        return qs;
    }

    public String getZf() {
        return zf;
    }
}
