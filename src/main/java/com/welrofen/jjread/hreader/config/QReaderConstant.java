/*
 * Holds fixed server endpoint strings built by appending paths to one base address, plus product
 * type codes, a mobile-number pattern and a cache directory on external storage. Its helpers build
 * a cover image address, resolve relative jump links against the base address, and store and read
 * a log-file flag. setLogFile and getLogFile share the preference key "qr_logfile_key", and the
 * flag reads false until setLogFile has written it.
 */
package com.welrofen.jjread.hreader.config;

import android.os.Environment;
import android.text.TextUtils;

import com.welrofen.jjread.hreader.app.QReaderPrefHelper;
import com.welrofen.jjread.hreader.utils.HReaderLOG;

import java.io.File;

public class QReaderConstant {
  public static final String HREADER_SDK_C = "xxyd01";
  public static final String HREADER_BASE_URL = "https://api.reader.example";
  /**
   * This address already carries a query parameter, so any further parameter must be joined with &
   * rather than ?.
   */
  public static final String HREADER_FIND_URL = HREADER_BASE_URL + "/api/recommend?withId=true";

  public static final int HREADER_SDK_P = 1;
  public static final int HREADER_SDK_V = 23100;
  public static final String HREADER_GET_BOOKINFO_URL = HREADER_BASE_URL + "/api/book";
  public static final String HREADER_CHAPTER_ONE_URL = HREADER_BASE_URL + "/api/download";

  public static final String HREADER_REGISTER_URL = HREADER_BASE_URL + "/user/register";
  public static final String HREADER_CHECK_USER_URL = HREADER_BASE_URL + "/user/user_info";

  /**
   * The host ends with a slash, which getBookCoverURL relies on when it appends "pic/" with no
   * separator of its own.
   */
  public static final String HREADER_COVER_URL = "https://img.reader.example/";

  public static final String HREADER_CHAPLIST_CHECK = HREADER_BASE_URL + "/api/chapter_chk?withId=true";
  public static final String HREADER_CHAPLIST_DOWNLOAD = HREADER_BASE_URL + "/api/chapter";
  public static final String HREADER_CHAPLIST_SHELVES = HREADER_BASE_URL + "/api/book/status";
  public static final String SEARCH = HREADER_BASE_URL + "/h5/api/search"; //阅读搜索地址
  // h5
  public static final String READMORE = HREADER_BASE_URL + "/h5/api/readmore?withId=1";// 阅读页面顶部推荐内容接口
  public static final String RECOMMON_DAILY = HREADER_BASE_URL + "/h5/api/recommon_daily?withId=1";// 阅读页面底部推荐内容接口

  /**
   * Accepts eleven digits: a listed three-digit prefix followed by exactly eight digits, anchored
   * at both ends, e.g. 13812345678.
   */
  public static final String REGEX_MOBILE = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";

  public static final String CHECK_VERSION = "https://img.reader.example/llxvs.json";

  public static final String APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String HREADER_weixinlogin = HREADER_BASE_URL + "/api/weixinlogin";
  public static final String HREADER_weixinlogout = HREADER_BASE_URL + "/api/logout";

  public static final String appPopup = HREADER_BASE_URL + "/api/appPopup";
  public static final String listenBookLog = HREADER_BASE_URL + "/api/listenBookLog"; //听书时长
  public static final String bookstore = HREADER_BASE_URL + "/api/bookstore";//首页接口
  public static final String bookstoremodule = HREADER_BASE_URL + "/api/bookstore/module";//首页巅峰堂
  public static final String information = HREADER_BASE_URL + "/h5/api/information";//公共头部自定义信息
  public static final String HREADER_GET_SEARCH_AUTO_WORD = HREADER_BASE_URL + "/h5/api/searchInput"; // 搜索自动完成词
  public static final String HREADER_GET_SEARCH_HOT_KEY = HREADER_BASE_URL + "/api/searchkeys"; // 搜索热词
  public static final String HREADER_GET_KF = HREADER_BASE_URL + "/api/kf_config"; // 客服
  public static final String fenleiList = HREADER_BASE_URL + "/h5/api/fenleiList";//分类列表接口
  public static final String fenlei = HREADER_BASE_URL + "/h5/api/categories"; //阅读书城左侧分类标签接口
  public static final String userInfo = HREADER_BASE_URL + "/api/userInfo"; //用户信息
  public static final String phoneLogin = HREADER_BASE_URL + "/api/phoneLogin"; //手机号登录
  public static final String sendVerificationCode = HREADER_BASE_URL + "/api/sendVerificationCode"; //获取验证码
  public static final String search = HREADER_BASE_URL + "/api/search";
  public static final String favoriteList = HREADER_BASE_URL + "/api/favorite";  //收藏列表
  public static final String favorite = HREADER_BASE_URL + "/h5/api/favorite";//加入收藏
  public static final String apibuy = HREADER_BASE_URL + "/h5/api/buy"; //购买记录
  public static final String yunque_description = "https://config.reader.example/yunquendescription.json"; //云雀畅听 描述
  public static final String phb = HREADER_BASE_URL + "/api/phb"; //热搜排行榜

  public static final String bookorder = HREADER_BASE_URL + "/api/book/order";      //阅读子收费 根据配置来
  public static final String order_config = HREADER_BASE_URL + "/api/book/order_config";      //阅读子收费 根据配置来
  public static final String recharge_list = HREADER_BASE_URL + "/api/recharge_list";      //阅读充值记录
  public static final String userUnreadNum = HREADER_BASE_URL + "/h5/api/feedback/userUnreadNum";        //阅读 判断当前用户是否有未读的   反馈信息
  public static final String recharge_product = HREADER_BASE_URL + "/recharge/recharge_product";  //阅读充值商品列表
  public static final String recharge_order = HREADER_BASE_URL + "/recharge/recharge_order"; //阅读预支付订单
  public static final String pay_channel = HREADER_BASE_URL + "/recharge/pay_channel";        //阅读充值渠道配置
  public static final String vip_product = HREADER_BASE_URL + "/recharge/vip_product";        //阅读月卡商品列表
  public static final String HREADER_BAOCUO = HREADER_BASE_URL + "/h5/api/baocuo";        //阅读报错 反馈
  public static final String HREADER_CUIGENG = HREADER_BASE_URL + "/h5/api/cuigeng";        //阅读催更
  public static final String insertAskBooks = HREADER_BASE_URL + "/api/insertAskBooks";        //阅读想听的书
  public static final String exposureStatistics = HREADER_BASE_URL + "/api/exposureStatistics"; //阅读打点

  /**
   * Although the nested class is not static, it holds only static constants, so they are read as
   * QReaderConstant.ProductType.BOOK_ALL without any instance. The codes are 1 to 4.
   */
  public class ProductType {
    /**
     * 单章
     */
    public static final int BOOK_CHAPTER = 1;
    /**
     * 全本
     */
    public static final int BOOK_ALL = 2;
    /**
     * 充值
     */
    public static final int RECHARGE = 3;
    /**
     * VIP
     */
    public static final int VP_VIP = 4;
  }

  /**
   * This is evaluated once, when the class is first loaded, so the path is fixed to the external
   * storage root at that moment. Only a File object is made here; no directory is created on disk.
   */
  public static final File CACHE_FILE = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/freexiaoshuo");


  public static String getBookCoverURL(String bookId) {
    String bookcoverURL = QReaderConstant.HREADER_COVER_URL + "pic/" + bookId + File.separator + bookId + ".jpg";
    HReaderLOG.E("readerTest", "bookcoverURL:" + bookcoverURL);
    return bookcoverURL;
  }

  public static String getBookStoreJumpURL(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (url.startsWith("http") || url.startsWith("https") || url.startsWith("HTTP") || url.startsWith("HTTPS")) {
        return url;
      }
      url = QReaderConstant.HREADER_BASE_URL + url;
    }
    HReaderLOG.E("readerTest", "getBookStoreJumpURL:" + url);
    return url;
  }

  /**
   * The value is written under the same key that getLogFile reads.
   */
  public static void setLogFile(boolean enable) {
    HReaderLOG.E("readerTest", "setLogFile--:" + enable);
    QReaderPrefHelper.setBoolean("qr_logfile_key", enable);
  }

  public static boolean getLogFile() {
    return QReaderPrefHelper.getBoolean("qr_logfile_key", false);
  }
}
