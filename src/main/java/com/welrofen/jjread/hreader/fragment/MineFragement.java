/*
 * Builds the profile tab: init binds views, parses the stored ShuoMingBean config and wires click
 * handlers for login, account, VIP, customer service, check-in, feedback, sharing and book
 * requests. getData redraws the header from stored WeChat or phone login info and then fires three
 * requests (customer-service info, unread message count, user balance and VIP state). Their
 * callbacks fill kefu, url and yuebi, which onClick later reads, so those taps behave differently
 * until the responses arrive. getData runs on pull-to-refresh and whenever the local refresh
 * broadcast arrives; the receiver for it is registered in init and unregistered in onDestroy.
 */
package com.welrofen.jjread.hreader.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrofen.jjread.hreader.activity.AboutUsActivity;
import com.welrofen.jjread.hreader.activity.ChongzhiJiLuListActivity;
import com.welrofen.jjread.hreader.activity.LogInActivity;
import com.welrofen.jjread.hreader.activity.MyCountActivity;
import com.welrofen.jjread.hreader.activity.MyVipCountActivity;
import com.welrofen.jjread.hreader.activity.ShouCangJiLuListActivity;
import com.welrofen.jjread.hreader.app.BaseFragment;
import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.app.ShuoMingBean;
import com.welrofen.jjread.hreader.bean.KFBean;
import com.welrofen.jjread.hreader.bean.MyUserBaner;
import com.welrofen.jjread.hreader.bean.PhoneLoginDataBean;
import com.welrofen.jjread.hreader.bean.ResultDataBean;
import com.welrofen.jjread.hreader.bean.WxlogInBean;
import com.welrofen.jjread.hreader.bookstore.QRBookStoreUtils;
import com.welrofen.jjread.hreader.bookstore.QReaderWebActivity;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.config.QReaderURLS;
import com.welrofen.jjread.hreader.dialog.CommonDialog;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.kefu.Main7Activity;
import com.welrofen.jjread.hreader.setting.HReaderSettingAct;
import com.welrofen.jjread.hreader.utils.HReaderDateUtils;
import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.HReaderPhoneUtils;
import com.welrofen.jjread.hreader.utils.HReaderStringUtils;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.jcxs.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MineFragement extends BaseFragment implements OnRefreshListener {
    private LinearLayout llyt_mycount, wxbander, llyt_mycount_jl, llyt_vip;
    private ImageView iv_photo, iv_leave;
    private SmartRefreshLayout srl;
    private LinearLayout login, llyt_my_about, llyt_my_kefu, llyt_fenxiang;
    private RefreshLocalReceiver mLocalReceiver;
    private TextView tv_name, tv_name_id, tv_yuebi, tv_ljxf, tv_vip_time, tv_vip_desc,tv_name1;
    private LinearLayout llyt_mysc, llyt_vip_show,llyt_mywenti;
    private RelativeLayout llyt_meirisc1;
    private LinearLayout llyt_qiushu;
    private IWXAPI api;
    String myFileName = "";
    private TextView tv_message_number1, tv_message_number;
    /**
     * Parsed once in init from QReaderConfig.getShuoMing(); stays null when nothing is stored, and
     * every login decision treats null the same as is_show_login being false.
     */
    ShuoMingBean shuoMingBean;
    /**
     * Balance text filled by the getUserInfo callback in getData; empty until that response
     * arrives, which keeps the account row inactive.
     */
    private String yuebi = "";
    private View view_message;

    @Override
    protected int setView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {
        llyt_mycount = view.findViewById(R.id.llyt_mycount);
        iv_photo = view.findViewById(R.id.iv_photo);
        iv_leave = view.findViewById(R.id.iv_leave);
        llyt_mycount_jl = view.findViewById(R.id.llyt_mycount_jl);
        llyt_mysc = view.findViewById(R.id.llyt_mysc);
        llyt_mywenti = view.findViewById(R.id.llyt_mywenti);
        llyt_my_about = view.findViewById(R.id.llyt_my_about);
        llyt_my_kefu = view.findViewById(R.id.llyt_my_kefu);
        tv_yuebi = view.findViewById(R.id.tv_yuebi);
        tv_ljxf = view.findViewById(R.id.tv_ljxf);
        tv_vip_time = view.findViewById(R.id.tv_vip_time);
        tv_vip_desc = view.findViewById(R.id.tv_vip_desc);
        tv_message_number1 = view.findViewById(R.id.tv_message_number1);
        tv_message_number = view.findViewById(R.id.tv_message_number);
        // Registered before the remaining views are bound; a broadcast can only be delivered after
        // init returns, so getData still finds every view set.
        initRefreshBroadcast();
        wxbander = view.findViewById(R.id.wxbander);
        tv_name = view.findViewById(R.id.tv_name);
        tv_name1 = view.findViewById(R.id.tv_name1);
        tv_name_id = view.findViewById(R.id.tv_name_id);

        login = view.findViewById(R.id.login);
        llyt_vip = view.findViewById(R.id.llyt_vip);
        srl = view.findViewById(R.id.srl);
        llyt_meirisc1 = view.findViewById(R.id.llyt_meirisc1);
        view_message = view.findViewById(R.id.view_message);
        llyt_qiushu = view.findViewById(R.id.llyt_qiushu);
        llyt_fenxiang = view.findViewById(R.id.llyt_fenxiang);
        // Same config string that getData parses again later; here it decides whether the share
        // row is shown at all.
        String shuoMing = QReaderConfig.getShuoMing();
        if (!TextUtils.isEmpty(shuoMing)) {
            shuoMingBean = JSONUtils.parserObject(shuoMing, ShuoMingBean.class);
        }
        // Hiding the share row when the config or its download website is missing means its click
        // handler below only runs with a non-null shuoMingBean.
        if (shuoMingBean == null || TextUtils.isEmpty(shuoMingBean.getApp_down_website())) {
            llyt_fenxiang.setVisibility(View.GONE);
        }
        llyt_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QReaderWebActivity.starActivity(mActivity, shuoMingBean.getApp_down_website(), "", "");
            }
        });
        llyt_qiushu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.showShowQSDialog(mActivity, new CommonDialog.OnShowQSClickListener() {
                    @Override
                    public void onSureClick(String bookName, String author, String hero, String phone) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("bookName", bookName);
                        param.put("author", author);
                        param.put("hero", hero);
                        param.put("phone", phone);
                        HttpClient.postHttp(mActivity, QReaderConstant.insertAskBooks, param, new HttpCallBack() {
                            @Override
                            public void onSuccess(String json) throws JSONException {
                                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
                    }
                });
            }
        });
        srl.setOnRefreshListener(this);
        // Created once per init with the app id and shared by the avatar and bind handlers below,
        // which call sendReq on it to start WeChat authorization.
        api = WXAPIFactory.createWXAPI(mActivity, QReaderConstant.APP_ID, false);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With is_show_login set, the login screen opens only when neither WeChat nor
                // phone info is stored. Otherwise, or with no stored config, WeChat authorization
                // is requested directly, and only when no WeChat info is stored.
                if (shuoMingBean != null && shuoMingBean.isIs_show_login()) {
                    if (TextUtils.isEmpty(QReaderConfig.getWxUserInFo()) && TextUtils.isEmpty(QReaderConfig.getPhoneUserInFo())) {
                        startActivity(new Intent(mActivity, LogInActivity.class));
                    }
                } else {
                    if (TextUtils.isEmpty(QReaderConfig.getWxUserInFo())) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The state value combines the current date seconds with a value from
                        // getRangeRandom(1000, 9999), so repeated taps send differing states.
                        req.state = HReaderDateUtils.getCurrentDateSeconds() + HReaderStringUtils.getRangeRandom(1000, 9999);
                        api.sendReq(req);
                    }
                }
            }
        });
        wxbander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same decision as the avatar tap above, so both entry points open the same login
                // path for the same stored state.
                if (shuoMingBean != null && shuoMingBean.isIs_show_login()) {
                    if (TextUtils.isEmpty(QReaderConfig.getWxUserInFo()) && TextUtils.isEmpty(QReaderConfig.getPhoneUserInFo())) {
                        startActivity(new Intent(mActivity, LogInActivity.class));
                    }
                } else {
                    if (TextUtils.isEmpty(QReaderConfig.getWxUserInFo())) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = HReaderDateUtils.getCurrentDateSeconds() + HReaderStringUtils.getRangeRandom(1000, 9999);
                        api.sendReq(req);
                    }
                }

            }
        });

        // Records the page event each time init runs, that is, each time the view is created, not
        // each time the tab becomes visible.
        TCAgent.onEvent(mActivity, "click_wode", "我的页面");
        view.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                HReaderSettingAct.startActivity(mActivity);
            }
        });
        view.findViewById(R.id.messgae).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QReaderWebActivity.starActivity(mActivity, QReaderURLS.feedbackList, "", "");
            }
        });
        llyt_vip_show = view.findViewById(R.id.llyt_vip_show);
        view.findViewById(R.id.llyt_setting).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                HReaderSettingAct.startActivity(mActivity);
            }
        });
        view.findViewById(R.id.llyt_meirisc1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores today as yyyy-MM-dd; getData compares its own yyyy-MM-dd string with this
                // value to hide view_message, so both patterns must stay identical.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = simpleDateFormat.format(new Date());
                QReaderConfig.setUserime(format);
                QReaderWebActivity.starActivity(mActivity, QReaderURLS.QR_CHECKIN_URL, "", "");
            }
        });
        view.findViewById(R.id.llyt_meirisc2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QReaderWebActivity.starActivity(mActivity, QReaderURLS.feedbackList, "", "");
            }
        });
        // The fragment itself is the listener for these seven rows; onClick dispatches on their
        // view ids.
        llyt_mycount.setOnClickListener(this);
        llyt_mycount_jl.setOnClickListener(this);
        llyt_mysc.setOnClickListener(this);
        llyt_mywenti.setOnClickListener(this);
        llyt_my_about.setOnClickListener(this);
        llyt_my_kefu.setOnClickListener(this);
        llyt_vip.setOnClickListener(this);
    }

    /**
     * Set by the customer-service callback in getData: kefu holds either the fixed label for link
     * contacts or the raw contact value, and url holds that raw value in both cases.
     */
    private String kefu = "";
    private String url;

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Handles the rows registered at the end of init; any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_mycount:
                // Before the balance response arrives yuebi is empty, so the account tap is
                // ignored rather than opening MyCountActivity with no balance.
                if (!TextUtils.isEmpty(yuebi)) {
                    // Stores the values 14 and u in QReaderConfig before opening, the same pair
                    // the VIP row stores in the other order.
                    QReaderConfig.setBaoGuang_type("14");
                    QReaderConfig.setPayBDName("u");
                    startActivity(new Intent(mActivity, MyCountActivity.class).putExtra("yueb", yuebi));
                }
                break;
            case R.id.llyt_mycount_jl:
                startActivity(new Intent(mActivity, ChongzhiJiLuListActivity.class));
                break;
            case R.id.llyt_mysc:
                TCAgent.onEvent(mActivity, "click_wdshoucang", "我的收藏");
                startActivity(new Intent(mActivity, ShouCangJiLuListActivity.class));
                break;
            case R.id.llyt_mywenti:
                QReaderWebActivity.starActivity(mActivity, QReaderURLS.QR_FAQ_URL, "意见反馈", "");
                break;
            case R.id.llyt_my_about:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.llyt_my_kefu:
                // url stays null until the customer-service response supplies a non-empty value,
                // so a tap before that shows the no-service toast.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(mActivity, "暂无客服", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label is only set when the value starts with http; a link containing "53"
                // opens Main7Activity with the user id appended twice, e.g. id 42 adds
                // "?u_cust_id=42&u_cust_name=42".
                if ("立即联系客服".equals(kefu) && url.contains("53")) {
                    String kefuUrl = url + "?u_cust_id=" + QReaderConfig.getUserId() + "&u_cust_name=" + QReaderConfig.getUserId();
                    startActivity(new Intent(mActivity, Main7Activity.class).putExtra("url", kefuUrl).putExtra("UA", "Android"));
                } else if ("立即联系客服".equals(kefu)) {
                    QReaderWebActivity.starActivity(mActivity, url, "", "");
                } else {
                    // A non-link value is passed to openChatQQ as the contact, and only when the
                    // QQ client is present; otherwise a toast says it is not installed.
                    if (QReaderBaseActivity.isQQClientAvailable(mActivity)) {
                        HReaderPhoneUtils.openChatQQ(mActivity, kefu);
                    } else {
                        Toast.makeText(mActivity, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.llyt_vip:
                QReaderConfig.setPayBDName("u");
                QReaderConfig.setBaoGuang_type("14");
                startActivity(new Intent(mActivity, MyVipCountActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listens only on the local broadcast manager, so only senders in this process that use the
     * same action string trigger a refresh.
     */
    private void initRefreshBroadcast() {
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.stdaybuy.read.pay.refresh");
            mLocalReceiver = new RefreshLocalReceiver();
            // The field is assigned before registering, so onDestroy finds it non-null even if
            // registration then throws; it stays null only if getInstance fails.
            localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters in onDestroy to match the registration in init; without it the receiver
        // would keep calling getData on a destroyed fragment.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        if (mLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    private class RefreshLocalReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                HReaderLOG.E("refreshTest", "home onReceive action---:" + action);
                // Must match the action added to the filter in initRefreshBroadcast; any other
                // action is only logged.
                if (TextUtils.equals("com.stdaybuy.read.pay.refresh", action)) {
                    getData();
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the whole load; the spinner is stopped inside the
        // customer-service callback in getData.
        getData();
    }

    @Override
    public void getData() {
        // Returns early when init has not bound the views yet, so a call before the view exists
        // leaves the screen untouched.
        if (tv_name_id == null) {
            return;
        }
        tv_name_id.setText("ID：" + QReaderConfig.getUserId());
        // Clears the foreground bitmap so a previously loaded avatar does not stay over the gender
        // or placeholder background set below.
        iv_photo.setImageBitmap(null);
        // WeChat info wins over phone info when both are stored; only the WeChat nickname and
        // avatar are shown then.
        if (!TextUtils.isEmpty(QReaderConfig.getWxUserInFo())) {
            WxlogInBean bean = JSONUtils.parserObject(QReaderConfig.getWxUserInFo(), WxlogInBean.class);
            tv_name.setText(bean.getNickname());
            tv_name1.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getHeadImgUrl())) {
                // With no avatar URL, any gender value other than 0 gets icon_giole and 0 gets
                // icon_boy, set as the background behind the cleared image.
                if (bean.getGender() != 0) {
                    iv_photo.setBackgroundResource(R.mipmap.icon_giole);
                } else {
                    iv_photo.setBackgroundResource(R.mipmap.icon_boy);
                }


            } else {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Glide.with on an Activity must be called on the main thread; the
                            // check skips the load otherwise.
                            if (Util.isOnMainThread()) {
                                Glide.with(mActivity).load(bean.getHeadImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_photo);
                            }
                        }
                    });

                }
            }
        } else if (!TextUtils.isEmpty(QReaderConfig.getPhoneUserInFo())) {
            PhoneLoginDataBean bean = JSONUtils.parserObject(QReaderConfig.getPhoneUserInFo(), PhoneLoginDataBean.class);
            // Masks the middle four of eleven consecutive digits, e.g. a nickname "12345678901"
            // becomes "123****8901"; shorter digit runs are left unchanged.
            String replace = bean.getUserInfo().getNickname().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tv_name.setText(replace);
            tv_name1.setVisibility(View.GONE);

            if (TextUtils.isEmpty(bean.getUserInfo().getHeadImgUrl())) {
                if (bean.getUserInfo().getGender() != 0) {
                    iv_photo.setBackgroundResource(R.mipmap.icon_giole);
                } else {
                    iv_photo.setBackgroundResource(R.mipmap.icon_boy);
                }

            } else {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Util.isOnMainThread()) {
                                Glide.with(mActivity).load(bean.getUserInfo().getHeadImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_photo);
                            }
                        }
                    });
                }
            }
        } else {
            // Not logged in. The prompt text depends on whether the general login screen or
            // WeChat-only login is in use; with no stored config it is WeChat-only.
            if (shuoMingBean != null && shuoMingBean.isIs_show_login()) {
                tv_name1.setVisibility(View.VISIBLE);
                iv_photo.setBackgroundResource(R.mipmap.icon_photo);
                tv_name.setText("点击登录");
            } else {
                tv_name1.setVisibility(View.VISIBLE);
                iv_photo.setBackgroundResource(R.mipmap.icon_photo);
                tv_name.setText("点击微信登录");
            }

        }
        // view_message is only hidden here, never shown, so once the check-in date matches today
        // it stays hidden for the life of this view.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date());
        if (format.equals(QReaderConfig.getUserime())) {
            view_message.setVisibility(View.GONE);
        }

        String shuoMing = QReaderConfig.getShuoMing();
        if (!TextUtils.isEmpty(shuoMing)) {
            // Parsed fresh each call instead of reusing shuoMingBean, so a config stored after
            // init still controls the check-in row here.
            ShuoMingBean bean = JSONUtils.parserObject(shuoMing, ShuoMingBean.class);
            llyt_meirisc1.setVisibility(bean.isShow_sign() ? View.VISIBLE : View.GONE);
        }

        // The first of three requests fired without waiting on each other; their callbacks can
        // finish in any order.
        QRBookStoreUtils.getBookKFInfo(mActivity, new QRBookStoreUtils.GetBookKFCallback() {
            @Override
            public void result(String data) {
                try {
                    // Stops the pull-to-refresh spinner as soon as the customer-service lookup
                    // answers, before the other two requests may have finished.
                    srl.finishRefresh();
                    KFBean bean = JSONUtils.parserObject(data, KFBean.class);
                    QReaderConfig.setLianXiKeFuQS(bean.getQs());
                    QReaderConfig.setLianXiKeFuZF(bean.getZf());
                    // A value starting with http is treated as a link and gets the fixed label;
                    // any other non-empty value is stored as both label and url, which onClick
                    // then passes to QQ chat.
                    if (bean != null && !TextUtils.isEmpty(bean.getO()) && bean.getO().startsWith("http")) {
                        QReaderConfig.setLianXiKeFu(bean.getO());
                        kefu = "立即联系客服";
                        url = bean.getO();
                    } else if (bean != null && !TextUtils.isEmpty(bean.getO())) {
                        QReaderConfig.setLianXiKeFu(bean.getO());
                        kefu = bean.getO();
                        url = bean.getO();
                    }
                } catch (Exception e) {
                }
            }
        });

        HttpClient.getHttp(mActivity, QReaderConstant.userUnreadNum, new HashMap<>(), new HttpCallBack() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("ADAD", json);
                ResultDataBean bean = JSONUtils.parserObject(json, ResultDataBean.class);
                // Only the exact string "0" hides both badges; any other data, including null or
                // non-numeric text, shows both with that text.
                if ("0".equals(bean.getData())) {
                    tv_message_number.setVisibility(View.GONE);
                    tv_message_number1.setVisibility(View.GONE);
                } else {
                    tv_message_number.setVisibility(View.VISIBLE);
                    tv_message_number.setText(bean.getData());
                    tv_message_number1.setVisibility(View.VISIBLE);
                    tv_message_number1.setText(bean.getData());
                }
            }

            @Override
            public void onError(String err) {

            }
        });

        QRBookStoreUtils.getUserInfo(mActivity, new QRBookStoreUtils.GetBookKFCallback() {
            @Override
            public void result(final String data) {
                // UI updates are posted with runOnUiThread so they run on the main thread whatever
                // thread delivers the result.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyUserBaner baner = JSONUtils.parserObject(data, MyUserBaner.class);
                        tv_yuebi.setText(baner.getBalance() + "");
                        // Also stored as text in yuebi, which unlocks the account row in onClick.
                        yuebi = baner.getBalance() + "";
                        if (!TextUtils.isEmpty(baner.getVipExpireTime())) {
                            // compare(now, expiry) is true only while the current time is strictly
                            // before the expiry; an expiry that cannot be parsed as yyyy-MM-dd
                            // HH:mm:ss counts as expired.
                            if (compare(new Date(), baner.getVipExpireTime())) {
                                tv_vip_time.setText("到期时间：" + baner.getVipExpireTime());
                                tv_ljxf.setText("立即续费");
                                tv_vip_desc.setText("VIP会员");
                                iv_leave.setBackgroundResource(R.mipmap.icon_vip_leave);
                                // Stores VIP state in QReaderConfig as "1" here and "0" in both
                                // non-VIP branches.
                                QReaderConfig.setisVip("1");
                            } else {
                                QReaderConfig.setisVip("0");
                                tv_vip_time.setText("开通VIP，全场图书免费读");
                                tv_ljxf.setText("阅读更省钱");
                                tv_vip_desc.setText("未开通VIP");
                                iv_leave.setBackgroundResource(R.mipmap.icon_no_vip_leave);
                            }

                        } else {
                            QReaderConfig.setisVip("0");
                            tv_vip_time.setText("开通VIP，全场图书免费读");
                            tv_ljxf.setText("阅读更省钱");
                            tv_vip_desc.setText("未开通VIP");
                            iv_leave.setBackgroundResource(R.mipmap.icon_no_vip_leave);
                        }
                    }
                });

            }
        });
    }

    /**
     * @param oldDate the earlier date
     * @param newTime a time string in "yyyy-MM-dd HH:mm:ss" form
     * @return true if oldDate is before newTime; false otherwise or if newTime cannot be parsed
     */
    public boolean compare(Date oldDate, String newTime) {
        boolean flag = false;
        // A new formatter per call; SimpleDateFormat instances are not thread-safe, so none is
        // shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date newDate = simpleDateFormat.parse(newTime);
            // before is strict, so an expiry equal to oldDate to the second returns false.
            flag = oldDate.before(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

}
