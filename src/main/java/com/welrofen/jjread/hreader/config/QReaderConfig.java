/*
 * Static accessors over preference keys: each getter reads one key with a default, and each setter
 * writes one key. The app id and channel come from manifest meta-data instead and fall back to the
 * empty string. All values are strings, including flags and positions.
 */
package com.welrofen.jjread.hreader.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welrofen.jjread.hreader.app.QReaderPrefHelper;

/**
 * The reader's saved settings and session values, kept through QReaderPrefHelper.
 */
public class QReaderConfig {

    /**
     * The app id and channel are set in the manifest's meta-data ("APP_ID", "CHANNEL").
     */
    public static String getAppId(Context context) {
        return getMetaData(context, "APP_ID");
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    private static String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is needed; without it info.metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key yields "" rather than null.
            if (info.metaData != null && info.metaData.get(name) != null) {
                // String.valueOf turns non-string values into text, such as a numeric manifest
                // entry stored as an Integer.
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is printed and the method falls through to return the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserId() {
        // Saved values are found by these key strings; renaming a key leaves the data saved
        // earlier unread.
        return QReaderPrefHelper.getString("qr_user_id", "");
    }

    public static void setUserId(String userId) {
        QReaderPrefHelper.setString("qr_user_id", userId);
    }

    /**
     * getSexUser and getSexUser1 read two different keys; this class has no setter for either.
     */
    public static String getSexUser() {
        return QReaderPrefHelper.getString("qr_sex_user", "");
    }

    /**
     * The saved channel, "LM" or "LW".
     */
    public static String getSexUser1() {
        return QReaderPrefHelper.getString("qr_sex_user1", "");
    }

    public static String getShuoMing() {
        return QReaderPrefHelper.getString("qr_shuoming", "");
    }

    public static void setShuoMing(String shuoMing) {
        QReaderPrefHelper.setString("qr_shuoming", shuoMing);
    }

    /**
     * WeChat and phone user info are each kept as one string; the empty default is returned when
     * nothing is saved.
     */
    public static String getWxUserInFo() {
        return QReaderPrefHelper.getString("qr_wx_user_info", "");
    }

    public static String getPhoneUserInFo() {
        return QReaderPrefHelper.getString("qr_phone_user_info", "");
    }

    public static void setPhoneUserInFo(String info) {
        QReaderPrefHelper.setString("qr_phone_user_info", info);
    }

    public static String getsetisVip() {
        // Defaults to "0" rather than the empty string, unlike most keys here.
        return QReaderPrefHelper.getString("qr_is_vip", "0");
    }

    public static void setisVip(String isVip) {
        QReaderPrefHelper.setString("qr_is_vip", isVip);
    }

    public static String getUserime() {
        return QReaderPrefHelper.getString("qr_user_time", "");
    }

    public static void setUserime(String time) {
        QReaderPrefHelper.setString("qr_user_time", time);
    }

    public static String getTingshuFaYin() {
        return QReaderPrefHelper.getString("qr_tingshu_fayin", "");
    }

    public static void setTingshuFaYin(String faYin) {
        QReaderPrefHelper.setString("qr_tingshu_fayin", faYin);
    }

    public static String getTingshuYUsU() {
        return QReaderPrefHelper.getString("qr_tingshu_yusu", "");
    }

    public static void setTingshuYUsU(String yusu) {
        QReaderPrefHelper.setString("qr_tingshu_yusu", yusu);
    }

    public static String getTingshuYUsUPosition() {
        // The position is stored as text, with default "0".
        return QReaderPrefHelper.getString("qr_tingshu_yusu_position", "0");
    }

    public static void setTingshuYUsUPosition(String position) {
        QReaderPrefHelper.setString("qr_tingshu_yusu_position", position);
    }

    /**
     * This setter and the ones below write keys that no getter in this class reads.
     */
    public static void setTingshuDingshi(String dingshi) {
        QReaderPrefHelper.setString("qr_tingshu_dingshi", dingshi);
    }

    public static void setBaoGuang_type(String type) {
        QReaderPrefHelper.setString("qr_baoguang_type", type);
    }

    public static void setPayBD(String payBD) {
        QReaderPrefHelper.setString("qr_pay_bd", payBD);
    }

    public static void setPayBDID(String payBDID) {
        QReaderPrefHelper.setString("qr_pay_bd_id", payBDID);
    }

    public static void setPayBDName(String payBDName) {
        QReaderPrefHelper.setString("qr_pay_bd_name", payBDName);
    }

    public static void setLianXiKeFu(String kefu) {
        QReaderPrefHelper.setString("qr_kefu", kefu);
    }

    public static void setLianXiKeFuQS(String kefu) {
        QReaderPrefHelper.setString("qr_kefu_qs", kefu);
    }

    public static void setLianXiKeFuZF(String kefu) {
        QReaderPrefHelper.setString("qr_kefu_zf", kefu);
    }
}
