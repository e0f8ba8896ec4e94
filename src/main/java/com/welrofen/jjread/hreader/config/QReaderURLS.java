/*
 * Builds web page addresses from its own copy of the same base address used by QReaderConstant. It
 * also makes an order page link that carries book and chapter ids, and resolves relative jump
 * links. Its jump-link helper differs from QReaderConstant's by adding a slash between the base
 * and the link.
 */
package com.welrofen.jjread.hreader.config;

import android.text.TextUtils;

import com.welrofen.jjread.hreader.utils.HReaderLOG;

public class QReaderURLS {

  public static final String QR_BASE_URL = "https://api.reader.example";

  public static final String QR_SERCH_PAGE = QR_BASE_URL + "/bookstore/search.html"; //阅读搜索

  /**
   * The address ends with "?", so query parameters are appended to it directly.
   */
  public static final String QR_INDEX_PAGE = QR_BASE_URL + "/bookstore/index.html?"; //阅读自定义UI
  public static final String QR_USER_URL = QR_BASE_URL + "/bookstore/user.html"; //阅读信息栏个人UI
  public static final String QR_ORDER_PAGE = QR_BASE_URL + "/bookstore/book_order.html"; //订单页
  public static final String QR_RECHARGETYPE_URL = QR_BASE_URL + "/bookstore/recharge_type.html"; //充值方式页

  public static final String QR_USER_FENLEI_URL = QR_BASE_URL + "/bookstore/fenlei"; //分类
  public static final String QR_AGREEMENT_URL = QR_BASE_URL + "/bookstore/agreement"; //用户协议
  public static final String QR_PRIVACY_URL = QR_BASE_URL + "/bookstore/privacy"; //隐私政策
  public static final String QR_FAQ_URL = QR_BASE_URL + "/bookstore/faq"; //常见问题
  public static final String QR_CHECKIN_URL = QR_BASE_URL + "/bookstore/checkIn.html"; //签到

  public static final String feedbackList = QR_BASE_URL + "/pages/feedbackList.html"; //反馈列表
  public static final String welfareCenter = QR_BASE_URL + "/pages/welfareCenter.html"; //福利中心
  public static final String QR_YM2 = "api.reader.example";
  public static final String QR_YM3 = "203.0.113.10";
  public static final String QR_YM4 = "baidu.com";
  public static final String QR_YM5 = "partner.example";

  /**
   * Both ids are inserted as given, with no URL encoding. For example, bookId "12" and chapterId
   * "3" give .../book_order.html?bookId=12&chapterId=3, and a null id becomes "null".
   */
  public static String getBookOrderURL(String bookId, String chapterId) {
    String url = QR_BASE_URL + "/bookstore/book_order.html?bookId=" + bookId + "&chapterId=" + chapterId;
    return url;
  }
  public static String getBookStoreJumpURL(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (url.startsWith("http") || url.startsWith("https") || url.startsWith("HTTP") || url.startsWith("HTTPS")) {
        return url;
      }
      url = QR_BASE_URL + "/" + url;
    }
    HReaderLOG.E("readerTest", "getBookStoreJumpURL:" + url);
    return url;
  }
}
