package com.welrofen.jjread.hreader.bean;

/**
 * The data of a phone login answer, stored as the phone user info.
 */
public class PhoneLoginDataBean {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String id;
        private String nickname;
        private String headImgUrl;
        private int gender;

        public String getId() {
            return id;
        }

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
}
