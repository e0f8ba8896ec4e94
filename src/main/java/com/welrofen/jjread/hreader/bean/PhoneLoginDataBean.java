package com.welrofen.jjread.hreader.bean;

/**
 * The data of a phone login answer, stored as the phone user info.
 */
public class PhoneLoginDataBean {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The phone user: a WeChat user's profile fields plus the user id. */
    public static class UserInfo extends WxlogInBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
