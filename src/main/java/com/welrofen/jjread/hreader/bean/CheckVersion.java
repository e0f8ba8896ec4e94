package com.welrofen.jjread.hreader.bean;

/**
 * An available update: its version, whether this build is still supported and where to get it.
 */
public class CheckVersion {
    private int newVersoin;
    private int supported;
    private String downUrl;
    private Version version;

    public void setNewVersoin(int newVersoin) {
        this.newVersoin = newVersoin;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
