package com.welrofen.jjread.hreader.bean;

/**
 * The remote version file: version code v, download url and version name.
 */
public class CheckVersionNewData {
    private String v;
    private String url;
    private String vName;

    public String getV() {
        return v;
    }

    public String getUrl() {
        return url;
    }

    public String getvName() {
        return vName;
    }
}
