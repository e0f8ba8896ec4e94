/*
 * Drives the account tab of MainActivity under Robolectric against TestServer, whose answers each
 * test sets per path, then checks labels, visibility, started intents, toasts and the request log.
 * A test either calls start or builds the activity itself, and settle then blocks until enough
 * requests are logged and no http_client thread is alive. refresh sends the local pay-refresh
 * broadcast and waits for three more requests, so a test changes answers with server.put first and
 * refreshes after. tearDown pauses, stops and destroys the controller the test left, so every test
 * must assign it.
 */
package com.welrofen.jjread.hreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.activity.LogInActivity;
import com.welrofen.jjread.hreader.activity.MainActivity;
import com.welrofen.jjread.hreader.app.QReaderPrefHelper;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.kefu.Main7Activity;
import com.jcxs.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account tab as the launcher shows it, with its data from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragementTest {
    /**
     * Holds the canned answers; put returns the rule so calls chain, and its requests list logs
     * each request line in order.
     */
    @Rule
    public final TestServer server = new TestServer();
    private List<String> requests;
    /**
     * Set by start or by the test itself; tearDown relies on it being non-null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Keeps a reference to the list itself, so sizes read later include requests made after
        // setUp.
        requests = server.server.requests;
        // Defaults for the answers the tab fetches besides the configuration: a customer-service
        // entry, an unread count of 0 and a balance of 88 with an expiry in the past.
        server.put("/api/kf_config", kf("https://kefu.example/53kf/chat"))
                .put("/h5/api/feedback/userUnreadNum", "{\"data\":\"0\"}")
                .put("/api/userInfo", user("2000-01-01 00:00:00"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Puts the customer-service target o into the kf_config answer; qs and zf stay fixed.
     */
    private static String kf(String o) {
        return "{\"data\":{\"o\":\"" + o + "\",\"qs\":\"1\",\"zf\":\"2\"}}";
    }

    /**
     * userInfo answer with balance 88 and the given VIP expiry; the tests use 2000 for none and
     * 2099 for an active VIP.
     */
    private static String user(String expiry) {
        return "{\"data\":{\"balance\":88,\"vipExpireTime\":\"" + expiry + "\"}}";
    }

    /** Starts the app over this configuration and waits for the tab's three answers. */
    private void start(boolean showLogin, String downUrl) throws Exception {
        // showLogin and downUrl go straight into the JSON, so downUrl must not hold a double
        // quote; show_sign is always true here.
        server.put("/yunquendescription", "{\"is_show_login\":" + showLogin + ",\"show_sign\":true,\"app_down_website\":\"" + downUrl + "\"}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Startup must log at least four requests before the tab is checked.
        settle(4);
    }

    private void refresh() {
        // Counts from the current log size so earlier requests cannot satisfy the wait.
        int n = requests.size();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.stdaybuy.read.pay.refresh"));
        settle(n + 3);
    }

    /** Waits for this many requests and for every answer to be handled. */
    private void settle(int count) {
        // A logged request alone is not enough; the wait also holds until no thread named
        // http_client is alive, so answers already logged have been handled too.
        TestServer.await(() -> requests.size() >= count
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "http_client".equals(t.getName())));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Idles the main looper so posted click work runs, then returns the next started intent,
        // or null when the click started nothing, which some tests assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void displayStatesVipRuleAndBadgesFollowTheServer() throws Exception {
        // Seeded as VIP so the later 0 shows the expired userInfo answer overwrote it.
        QReaderConfig.setisVip("1");
        start(false, "");
        assertEquals("点击微信登录", text(R.id.tv_name));
        assertTrue(shown(R.id.tv_name1));
        // start was given an empty download URL.
        assertFalse("no download URL hides the share row", shown(R.id.llyt_fenxiang));
        assertEquals("88", text(R.id.tv_yuebi));
        assertEquals("未开通VIP", text(R.id.tv_vip_desc));
        assertEquals("0", QReaderConfig.getsetisVip());
        assertFalse(shown(R.id.tv_message_number) || shown(R.id.tv_message_number1));
        // The balance from userInfo travels to the next screen as the yueb extra.
        assertEquals("88", click(R.id.llyt_mycount).getStringExtra("yueb"));

        // Stored profile with an empty photo URL and gender 1; the refresh below must read it from
        // preferences.
        QReaderPrefHelper.setString("qr_wx_user_info", "{\"nickname\":\"微信用户\",\"headImgUrl\":\"\",\"gender\":1}");
        server.put("/api/userInfo", user("2099-01-01 00:00:00")).put("/h5/api/feedback/userUnreadNum", "{\"data\":\"5\"}");
        refresh();
        assertEquals("微信用户", text(R.id.tv_name));
        assertFalse(shown(R.id.tv_name1));
        // With no photo URL, this profile's avatar is drawn from the icon_giole resource.
        assertEquals(R.mipmap.icon_giole, shadowOf(activity.findViewById(R.id.iv_photo).getBackground()).getCreatedFromResId());
        assertEquals("VIP会员", text(R.id.tv_vip_desc));
        // The expiry string is shown as sent, after the prefix.
        assertEquals("到期时间：2099-01-01 00:00:00", text(R.id.tv_vip_time));
        assertEquals("1", QReaderConfig.getsetisVip());
        // An unread count of 5 fills the first badge and makes the second visible as well.
        assertEquals("5", text(R.id.tv_message_number));
        assertTrue(shown(R.id.tv_message_number1));
    }

    @Test
    public void anEmptyConfigurationStillShowsAndRefreshesTheTab() throws Exception {
        // An empty body rather than no answer: the tab must still load with defaults.
        server.put("/yunquendescription", "");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle(4);
        assertEquals("点击微信登录", text(R.id.tv_name));
        // Neither the photo nor wxbander starts anything under this configuration.
        assertNull(click(R.id.iv_photo));
        assertNull(click(R.id.wxbander));
        // No vipExpireTime field here; the balance must still update.
        server.put("/api/userInfo", "{\"data\":{\"balance\":99}}");
        refresh();
        assertEquals("99", text(R.id.tv_yuebi));
    }

    @Test
    public void phoneLoginFromTheTabAndTheSignInDot() throws Exception {
        // Login shown and a download URL set, the opposite of the first test.
        start(true, "https://reader.example/download.html");
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals("https://reader.example/download.html", click(R.id.llyt_fenxiang).getStringExtra("url"));
        // view_message is the sign-in dot; it shows before login.
        assertTrue(shown(R.id.view_message));
        assertEquals("https://api.reader.example/bookstore/checkIn.html", click(R.id.llyt_meirisc1).getStringExtra("url"));

        // With is_show_login true, the photo opens phone login.
        Intent intent = click(R.id.iv_photo);
        assertEquals(LogInActivity.class.getName(), intent.getComponent().getClassName());
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        // Eleven digits but still rejected before any request, so no settle is needed.
        phone.setText("12345678901");
        login.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        server.put("/api/sendVerificationCode", "{}").put("/api/phoneLogin",
                "{\"data\":{\"userInfo\":{\"id\":\"10086\",\"nickname\":\"13812345678\",\"headImgUrl\":\"\",\"gender\":0}}}");
        phone.setText("13812345678");
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        // Requests n and n+1 below are the code and login calls from this flow.
        int n = requests.size();
        login.findViewById(R.id.btn_code).performClick();
        settle(n + 1);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_login).performClick();
        // Waits for four more requests after the code request: the login call and the tab's
        // follow-up requests.
        settle(n + 5);
        assertTrue(requests.get(n).startsWith("POST /api/sendVerificationCode") && requests.get(n).contains("phone=13812345678"));
        assertTrue(requests.get(n + 1).startsWith("POST /api/phoneLogin") && requests.get(n + 1).contains("code=1234"));
        assertTrue(login.isFinishing());
        assertEquals("10086", QReaderConfig.getUserId());
        // The nickname 13812345678 is shown with its middle four digits masked: 138, then ****,
        // then 5678.
        assertEquals("138****5678", text(R.id.tv_name));
        assertEquals("ID：10086", text(R.id.tv_name_id));
        assertFalse("signed in today", shown(R.id.view_message));
    }

    @Test
    public void customerServiceBranchesAndAskForBook() throws Exception {
        start(true, "");
        Intent chat = click(R.id.llyt_my_kefu);
        assertEquals(Main7Activity.class.getName(), chat.getComponent().getClassName());
        // For this configured URL the chat screen is Main7Activity, with empty customer id and
        // name parameters appended.
        assertEquals("https://kefu.example/53kf/chat?u_cust_id=&u_cust_name=", chat.getStringExtra("url"));
        Main7Activity main7 = Robolectric.buildActivity(Main7Activity.class, chat).setup().get();
        // Main7Activity's content is a bare WebView, the first child of android.R.id.content.
        WebView web = (WebView) ((ViewGroup) main7.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(chat.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" Android"));

        // A plain web URL sends the same row to QReaderWebActivity instead.
        server.put("/api/kf_config", kf("https://help.example/kf"));
        refresh();
        assertEquals(QReaderWebActivity.class.getName(), click(R.id.llyt_my_kefu).getComponent().getClassName());
        // A numeric target starts no activity and only shows a toast.
        server.put("/api/kf_config", kf("12345"));
        refresh();
        assertNull(click(R.id.llyt_my_kefu));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        server.put("/api/insertAskBooks", "{}");
        activity.findViewById(R.id.llyt_qiushu).performClick();
        // The ask-for-book row opens a dialog form; ShadowDialog hands back the latest one.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("Douluo");
        int n = requests.size();
        form.findViewById(R.id.btn_1).performClick();
        settle(n + 1);
        assertTrue(requests.get(n).startsWith("POST /api/insertAskBooks") && requests.get(n).contains("bookName=Douluo"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
