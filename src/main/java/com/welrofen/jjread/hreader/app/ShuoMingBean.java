package com.welrofen.jjread.hreader.app;

/**
 * The app configuration the start fetches from QReaderConstant.yunque_description.
 */
public class ShuoMingBean {
    private boolean listen_vip;
    private String app_down_website;
    private boolean is_show_login;
    private boolean show_sign;

    /** Listening needs VIP. */
    public boolean isListen_vip() {
        return listen_vip;
    }

    /** The app's download page, shared from the account tab. */
    public String getApp_down_website() {
        return app_down_website;
    }

    /** The login screen (phone or WeChat) is used instead of WeChat sign-in alone. */
    public boolean isIs_show_login() {
        return is_show_login;
    }

    /** The daily sign-in row is shown. */
    public boolean isShow_sign() {
        return show_sign;
    }
}
