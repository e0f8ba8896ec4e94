/*
 * Fetches search-related data from a book service over HTTP: input suggestions, hot keywords, a
 * single search hit and two recommended book lists. Each public method starts its own thread,
 * builds a parameter map, calls HttpHelper, parses the JSON reply into a bean through JSONUtils
 * and hands the outcome to one of the callback interfaces at the bottom. A reply is parsed only
 * when its "status" field is absent or empty. The word-list methods hop back to the UI thread and
 * always call back, possibly with null, while the book methods call back on the worker thread and
 * only when books were found.
 */
package com.welrofen.jjread.hreader.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.welrofen.jjread.hreader.app.QReaderApplication;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.bean.ReMen;
import com.welrofen.jjread.hreader.bean.SrearchBean;
import com.welrofen.jjread.hreader.bean.TuijianBookListBean;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRSearchUtils {

  /**
   * Sends the typed word as the "query" form field and delivers the suggestion list to the
   * callback on the UI thread, after the network call finishes.
   */
  public static void autoWord(final Activity activity, final String word, final AutoWordCallback callback) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        String url = "https://books.example/h5/api/searchInput";
        List<String> valusList = null;
        try {
          Log.e("url", url + "=================================");
          String result = null;
          HashMap<String, String> dataMap = new HashMap<>();
          dataMap.put("query",word );
          result = HttpHelper.post2(activity, url, dataMap);
          // A null or empty body skips parsing entirely, leaving the list null.
          if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status", "");
            String mess = jsonObject.optString("msg", "");
            HReaderLOG.E("readerTest", "status:" + status);
            HReaderLOG.E("readerTest", "msg:" + mess);
            // optString falls back to "" when the key is missing, so both a missing and an empty
            // status count as success; any other value skips parsing and the callback gets null.
            if ("".equals(status)) {
              ReMen reMen= JSONUtils.parserObject(jsonObject.toString(),ReMen.class);
              // An empty data list is treated like a failure, so the callback sees null rather
              // than an empty list.
              if(reMen != null && reMen.getData().size()>0){
                valusList = reMen.getData();
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // null when the request failed or returned no words
        final List<String> finalValusList =valusList;
        // Delivery is posted to the activity's main thread so the callback may touch views; the
        // null check lets callers pass no callback.
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (callback != null) {
              callback.autoWord(finalValusList);
            }
          }
        });
      }
    });
    thread.setName("thread_register_user_info");
    thread.start();
  }

  /**
   * Loads a recommended book list with a GET request and converts each entry into a
   * QReaderBookInfo; on an empty reply, a non-empty status, no books or any exception the callback
   * is never called.
   */
  public static void getReadmore(final Activity activity,final SearchCallback callback) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        String url = "https://books.example/h5/api/readmore?withId=1";
        try {
          Log.e("url", url + "=================================");
          String result = null;
          HReaderLOG.E("readerTest", "params:" + HReaderUrlUtils.getCommonParams(QReaderApplication.mContext));
          HashMap<String, String> dataMap = new HashMap<>();
          dataMap.put("", "" + System.currentTimeMillis());
          dataMap.put("", QReaderConfig.getSexUser());
          dataMap.put("app_id", QReaderConfig.getAppId(activity));
          result = HttpHelper.get(activity, url, dataMap);
          HReaderLOG.E("readerTestresult=============", "result:" + result);
          if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status", "");
            String mess = jsonObject.optString("msg", "");
            HReaderLOG.E("readerTest", "status:" + status);
            HReaderLOG.E("readerTest", "msg:" + mess);
            if ("".equals(status)) {
              TuijianBookListBean GDXSBodyResult = JSONUtils.parserObject(jsonObject.toString(), TuijianBookListBean.class);
              // If the data block is null or holds no books nothing is delivered; a parse failure
              // or null field throws into the catch below with the same result.
              if (GDXSBodyResult.getData() != null && GDXSBodyResult.getData().getBooks().size()>0) {
                List<QReaderBookInfo> bookInfoList = new ArrayList<>();
                for (int i = 0; i < GDXSBodyResult.getData().getBooks().size(); i++) {
                  TuijianBookListBean.DataBean.BooksBean GDXSBookInfo = GDXSBodyResult.getData().getBooks().get(i);
                  QReaderBookInfo bookInfo = new QReaderBookInfo();
                  // Concatenating with "" turns the id into a String whatever its numeric type.
                  bookInfo.mBookId = "" + GDXSBookInfo.getBookId();
                  bookInfo.mBookName = GDXSBookInfo.getBookName();
                  bookInfo.mBookAuthor = GDXSBookInfo.getAuthor();
                  bookInfo.mBookDes = GDXSBookInfo.getDescription();
                  bookInfo.mCoverURL = GDXSBookInfo.getPicUrl();
                  bookInfo.mCmName = GDXSBookInfo.getCategoryName();
                  bookInfo.mScore = GDXSBookInfo.getScore();
                  bookInfo.canRead = GDXSBookInfo.getCanRead();
                  // The list-level name is copied onto every book, so all entries from one reply
                  // share it.
                  bookInfo.bangdanName = GDXSBodyResult.getData().getBangdanName();
                  bookInfoList.add(bookInfo);
                }
                // Runs on this worker thread, not the UI thread, so a callback that updates views
                // must switch threads itself.
                callback.result(bookInfoList,GDXSBodyResult.getData().getBangdanid());
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.setName("thread_register_user_info");
    thread.start();
  }

  /**
   * Posts the app, user and channel identifiers and delivers the hot keyword list on the UI
   * thread, null on failure, exactly as autoWord does.
   */
  public static void hotSearch(final Activity activity, final HotSearchCallback callback) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        String url = "https://books.example/api/searchkeys";
        List<String> valusList = null;
        try {
          Log.e("url", url + "=================================");
          String result = null;
          HashMap<String, String> dataMap = new HashMap<>();
          dataMap.put("", QReaderConfig.getSexUser());
          dataMap.put("app_id", QReaderConfig.getAppId(activity));
          dataMap.put("", QReaderConfig.getUserId());
          dataMap.put("", QReaderConfig.getChannelId(activity));
          result = HttpHelper.post2(activity, url, dataMap);
          if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status", "");
            String mess = jsonObject.optString("msg", "");
            HReaderLOG.E("readerTest", "status:" + status);
            HReaderLOG.E("readerTest", "msg:" + mess);
            if ("".equals(status)) {
              ReMen reMen= JSONUtils.parserObject(jsonObject.toString(),ReMen.class);
              jsonObject.optString("res", "");
              if(reMen != null && reMen.getData().size()>0){
                valusList = reMen.getData();
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // null when the request failed or returned no keys
        final List<String> finalValusList =valusList;
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (callback != null) {
              callback.hotKey(finalValusList);
            }
          }
        });
      }
    });
    thread.setName("thread_register_user_info");
    thread.start();
  }

  /**
   * Reads a JSON array of objects and collects each one's "searchWord", using "" when the key is
   * missing; for example [{"searchWord":"a"},{"x":1}] yields ["a", ""]. A malformed array or a
   * non-object element ends in the catch, returning the words gathered so far.
   */
  private static ArrayList<String> parserJson2StrList(String result) {
    ArrayList<String> result_list = new ArrayList<>();
    try {
      JSONArray jsonArray = new JSONArray(result);
      if (jsonArray.length() > 0) {
        for (int i = 0; i < jsonArray.length(); i++) {
          result_list.add(jsonArray.optJSONObject(i).optString("searchWord", ""));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result_list;
  }

  /**
   * Builds a query-string fragment from the word, so "abc" becomes "&query=abc"; the word is
   * appended exactly as given.
   */
  private static String getWordParams(String s) {
    String params = "";
    params += "&query=" + s;
    return params;
  }

  /**
   * Posts the word as "query" and reports only the first matching book, through the single-book
   * overload of SearchCallback, on the worker thread.
   */
  public static void search(final Activity activity, final String word, final SearchCallback callback) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        String url = "https://books.example/h5/api/search";
        try {
          Log.e("url", url + "=================================");
          String result = null;
          HReaderLOG.E("readerTest", "params:" + HReaderUrlUtils.getCommonParams(QReaderApplication.mContext));
          HashMap<String, String> dataMap = new HashMap<>();
          dataMap.put("query",word );
          dataMap.put("app_id", QReaderConfig.getAppId(activity));
          result = HttpHelper.post2(activity, url, dataMap);
          HReaderLOG.E("readerTestresult=============", "result:" + result);
          if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status", "");
            String mess = jsonObject.optString("msg", "");
            HReaderLOG.E("readerTest", "status:" + status);
            HReaderLOG.E("readerTest", "msg:" + mess);
            HReaderLOG.E("readerTest", "msg:" + jsonObject.toString());
            if ("".equals(status)) {

              SrearchBean srearchBean=JSONUtils.parserObject(jsonObject.toString(),SrearchBean.class);
              // The hits sit in a nested data object; a reply with no hits calls nothing back.
              if(srearchBean.getData().getData() != null && srearchBean.getData().getData().size()>0){
               // Any hits beyond index 0 are ignored.
               SrearchBean.DataBeanX.DataBean dataBean=srearchBean.getData().getData().get(0);
                // Only id, name, author and description are filled; cover, score and the other
                // fields keep their defaults.
                QReaderBookInfo bookInfo = new QReaderBookInfo();
                bookInfo.mBookId = "" + dataBean.getBookId();
                bookInfo.mBookName = dataBean.getBookName();
                bookInfo.mBookAuthor = dataBean.getAuthor();
                bookInfo.mBookDes = dataBean.getDescription();
                // An empty string is passed because a search hit has no list id.
                callback.result(bookInfo, "");
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.setName("thread_register_user_info");
    thread.start();
  }

  /**
   * Same flow as getReadmore against the daily recommendation endpoint: GET, parse, convert, and
   * call back on the worker thread only when books exist.
   */
  public static void recommon_daily(final Activity activity, final SearchCallback callback) {
    Thread thread = new Thread(new Runnable() {
      @Override public void run() {
        String url = "https://books.example/h5/api/recommon_daily?withId=1";
        try {
          Log.e("url", url + "=================================");
          String result = null;
          HReaderLOG.E("readerTest", "params:" + HReaderUrlUtils.getCommonParams(QReaderApplication.mContext));
          HashMap<String, String> dataMap = new HashMap<>();
          dataMap.put("", QReaderConfig.getSexUser());
          dataMap.put("app_id", QReaderConfig.getAppId(activity));
          result = HttpHelper.get(activity, url, dataMap);
          HReaderLOG.E("readerTestresult=============", "result:" + result);
          if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status", "");
            String mess = jsonObject.optString("msg", "");
            HReaderLOG.E("readerTest", "status:" + status);
            HReaderLOG.E("readerTest", "msg:" + mess);
            if ("".equals(status)) {
              TuijianBookListBean GDXSBodyResult = JSONUtils.parserObject(jsonObject.toString(), TuijianBookListBean.class);
              if (GDXSBodyResult.getData() != null && GDXSBodyResult.getData().getBooks().size()>0) {
                List<QReaderBookInfo> bookInfoList = new ArrayList<>();
                for (int i = 0; i < GDXSBodyResult.getData().getBooks().size(); i++) {
                  TuijianBookListBean.DataBean.BooksBean GDXSBookInfo = GDXSBodyResult.getData().getBooks().get(i);
                  // Fewer fields are copied here than in getReadmore: score, category, readability
                  // flag and list name stay at their defaults.
                  QReaderBookInfo bookInfo = new QReaderBookInfo();
                  bookInfo.mBookId = "" + GDXSBookInfo.getBookId();
                  bookInfo.mBookName = GDXSBookInfo.getBookName();
                  bookInfo.mBookAuthor = GDXSBookInfo.getAuthor();
                  bookInfo.mBookDes = GDXSBookInfo.getDescription();
                  bookInfo.mCoverURL = GDXSBookInfo.getPicUrl();
                  bookInfoList.add(bookInfo);
                }
                // The list id from the reply goes with the books so the caller can tell which list
                // they came from.
                callback.result(bookInfoList,GDXSBodyResult.getData().getBangdanid());
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.setName("thread_register_user_info");
    thread.start();
  }

  /**
   * Receives suggestion words from autoWord on the UI thread; the list is null when nothing usable
   * came back, never empty.
   */
  public interface AutoWordCallback {
    void autoWord(List<String> valusList);
  }

  /**
   * Two overloads distinguished by the first parameter: the list form is used by getReadmore and
   * recommon_daily, the single-book form by search, and both are invoked on a background thread.
   */
  public interface SearchCallback {

    void result(List<QReaderBookInfo> bookInfoList,String bangdanid);

    void result(QReaderBookInfo bookInfo,String bangdanid);
  }

  /**
   * Receives hot keywords from hotSearch on the UI thread; null stands for failure or an empty
   * result.
   */
  public interface HotSearchCallback {
    void hotKey(List<String> valusList);
  }
}
