/*
 * Holds a build number and a major version name; the build number can be set but has no getter.
 */
package com.welrofen.jjread.hreader.bean;

public class Version {
    private int buildVersion;
    private String majorVersion;

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }
}
