package com.welrofen.jjread.hreader.bean;

/**
 * The user's account: coin balance and VIP expiry ("yyyy-MM-dd HH:mm:ss", empty without VIP).
 */
public class MyUserBaner {
    private int balance;
    private String vipExpireTime;

    public int getBalance() {
        return balance;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }
}
