package com.welrofen.jjread.hreader.bean;

/**
 * The stored WeChat user: nickname, avatar URL and gender (0 boy, other girl).
 */
public class WxlogInBean {
    private String nickname;
    private String headImgUrl;
    private int gender;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getGender() {
        return gender;
    }
}
