/*
 * Plays the tracks of one audio album through XmPlayerManager and mirrors the player's state on
 * this screen and in a notification. onCreate reads the album JSON and start index from the
 * intent, then getTracks fetches the track list page by page into list. When the last page
 * arrives, getDataTingShu registers the broadcast receiver, binds the views, shows tempo, progress
 * and title, and starts playback. A Handler runs a once-per-second countdown that pauses playback
 * at zero, and a 500 ms retry loop that re-issues playList until the player reports playing.
 * onPause saves the position to the shelf and posts a notification whose buttons broadcast back to
 * readReceiver; onResume removes it again.
 */
package com.welrofen.jjread.hreader.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.QReaderBookInfo;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.db.HReaderTableBookShelf;
import com.welrofen.jjread.hreader.notification.NotificationClickReceiver;
import com.welrofen.jjread.hreader.page.HReaderTingShuFaYinDialog;
import com.welrofen.jjread.hreader.page.HReaderTingShuJieSuoVipDialog;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.welrofen.jjread.hreader.utils.ToolUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jcxs.reader.R;
import com.tendcloud.tenddata.TCAgent;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HReaderXiMaLaYaTingShuDialog  extends QReaderBaseActivity implements DialogInterface.OnDismissListener {


    /**
     * Created and initialised in onCreate, before the track list arrives, so listener callbacks
     * can fire while the views are still unbound.
     */
    public XmPlayerManager mPlayerManager;
    private boolean mHasShowDownloadActive = false;

    public RelativeLayout rlyt_bomob_ad;
    /**
     * Filled in request order, one page after another with ascending sort, so a position here is
     * the track index passed to playList and play.
     */
    public List<Track> list = new ArrayList<>();

    /**
     * Length of the current track in milliseconds, also used as the seek bar maximum; a track of
     * 180 seconds gives 180000.
     */
    public int sizeData = 0;
    /**
     * Current play position in milliseconds, read from the player on every progress callback.
     */
    public int jindu;
    /**
     * Next page to request; getTracks raises it by one after each full page.
     */
    public int pageIndex = 1;

    private String data;
    /**
     * Index into list of the track being played; the player overwrites it on each start, and the
     * skip methods move it by one.
     */
    public int index_chart;
    private int index_size;
    public String isFree_look;


    private ImageView iv_fm;

    private ImageView iv_voice;
    /**
     * Seconds left on the countdown; 0 means no countdown is running, and setPlayVideo restarts
     * ticks only when it is not 0.
     */
    public long leftTime;
    /**
     * Runs on the thread that creates the activity, so ticks and retries touch the views on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each tick removes any queued duplicate before scheduling the next, so only one tick
            // chain runs. With leftTime at 2, one tick shows "00:01"; the next reaches 0, pauses
            // through setVoicePause, schedules nothing more, and shows "00:00", which setJishiData
            // turns back into its idle label.
            if (msg.what == 1300) {
                leftTime--;
                mHandler.removeMessages(1300);
                if (leftTime == 0) {
                    setVoicePause();
                }
                if (leftTime != 0) {
                    mHandler.sendEmptyMessageDelayed(1300, 1000);
                }
                setJishiData(formatLongToTimeStr(leftTime));
            } else if (msg.what == 13001) {
                // playList is repeated until isPlaying turns true; the retry chain ends on the
                // first check that finds the player running, on a pause and on a player error.
                if (!mPlayerManager.isPlaying()) {
                    mPlayerManager.playList(list,index_chart);
                    setVoicePramars();
                    setVoiceData();
                    mHandler.sendEmptyMessageDelayed(13001, 500);
                } else {
                    mHandler.removeMessages(13001);
                }
            }
        }
    };
    public  Album albumBean;
    private boolean isShowNoTif;
    private FrameLayout mExpressContainer;
    private SeekBar mBrightSeekBar;
    private TextView tv_zhubo;
    private TextView tv_jishi;
    private TextView llyt_zhubo;
    private TextView tv_book_name;
    private TextView tv_book_desc;
    private TextView tv_jindu1;
    private TextView tv_jindu2;


    private NotificationManager notificationManager;

    /**
     * Handles the two actions sent by the notification buttons built in onPause; it exists only
     * between registerReadBroadcast and onDestroy.
     */
    private BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Toggles playback, swaps the button icon and re-posts notification 124 with the same
            // builder, so the existing notification is updated in place.
            if (TextUtils.equals("play_tingsh", intent.getAction())) {
                if (remoteViews != null) {
                    if (mPlayerManager.isPlaying()) {
                        setVoicePause();
                        remoteViews.setImageViewResource(R.id.iv_play, R.mipmap.play_fill);
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_play, R.mipmap.suspended_fill);
                        setPlayVideo();
                    }
                    mBuilder.setContent(remoteViews);
                    notificationManager.notify(124, mBuilder.build());
                }
            } else if (TextUtils.equals("close_tingshu", intent.getAction())) {
                // Pauses first, then cancels notification 124; remoteViews is set whenever
                // notificationManager is, since onPause assigns both together.
                if(notificationManager!=null) {
                    setVoicePause();
                    remoteViews.setImageViewResource(R.id.iv_play, R.mipmap.play_fill);
                    notificationManager.cancel(124);
                }
            }
        }
    };
    /**
     * Built in onPause and reused by readReceiver to redraw the play button.
     */
    RemoteViews remoteViews;
    private NotificationCompat.Builder mBuilder;
    private LinearLayout llyt_vip;
    HReaderTingShuFaYinDialog faYinDialog;
    /**
     * Created on the first tap and then reused, so repeated taps show the same instance.
     */
    HReaderXiMaLaYaTingShuZhuBoDialog dialog;
    HReaderXimaLaYaTingShuDingShiDialog dingShiDialog;
    private HReaderTingShuJieSuoVipDialog tingShuJieSuoVipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hreader_ximalaya_tingshu);
        QReaderConfig.setTingshuDingshi("");
        // The "bean" extra holds the album as JSON; without it no tracks are requested and the
        // screen is never built.
        data = getIntent().getStringExtra("bean");
        String index=getIntent().getStringExtra("index");
        // An index of -1 starts at the first track; any other value is used as given.
        index_chart =Integer.parseInt(index) == -1?0: Integer.parseInt(index);
        if (!TextUtils.isEmpty(data)) {
            albumBean = JSONUtils.parserObject(data, Album.class);
            getTracks();
        }

        mPlayerManager = XmPlayerManager.getInstance(this);
        mPlayerManager.init();
        mPlayerManager.addPlayerStatusListener(new IXmPlayerStatusListener() {
            @Override
            public void onPlayStart() {
                // Keeps index_chart in step with the player, which may have moved on by itself,
                // before the title and cover are redrawn.
                index_chart =mPlayerManager.getCurrentIndex();
                setBookData();
                Log.e("sssss","1213");
            }


            @Override
            public void onPlayPause() {
                Log.e("sssss","1213");
            }

            @Override
            public void onPlayStop() {
                Log.e("sssss","1213");
            }

            @Override
            public void onSoundPlayComplete() {
                Log.e("sssss","1213");
                // Moves to the next track when one finishes; on the last track hasNextSound is
                // false and nothing happens.
                skipNextChapter();
            }

            @Override
            public void onSoundPrepared() {
                Log.e("sssss","1213");
            }

            @Override
            public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

            }

            @Override
            public void onBufferingStart() {
                Log.e("sssss","1213");
            }

            @Override
            public void onBufferingStop() {
                Log.e("sssss","1213");
            }

            @Override
            public void onBufferProgress(int percent) {
                Log.e("sssss","1213");
            }

            @Override
            public void onPlayProgress(int currPos, int duration) {
                Log.e("sssss","1213");
                // Duration and position come from the player itself, so the seek bar follows every
                // track change without extra bookkeeping.
                sizeData =mPlayerManager.getDuration();
                jindu= mPlayerManager.getPlayCurrPositon();
                setBookJinDu();
            }

            @Override
            public boolean onError(XmPlayerException e) {
                Log.e("sssss",e.toString());
                // A failed start ends the retry chain of setPlayVideo.
                mHandler.removeMessages(13001);
                return false;
            }
        });
        mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {
            @Override
            public void onConnected() {
                // Play mode and tempo are applied only after the player service connects, which may
                // be before the track list and the views are there; the label is then set later by
                // setVoicePramarsShow.
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                setVoicePramars();
            }
        });
    }

    @Override
    protected void  onPause() {
        super.onPause();
        try {
            // The shelf entry is looked up by album id and updated only if it exists, storing the
            // album JSON and the current track index as the last chapter.
            QReaderBookInfo bookInfo = HReaderTableBookShelf.query(albumBean.getId() + "");
            if (bookInfo != null) {
                bookInfo.mBookDes = new Gson().toJson(albumBean);
                bookInfo.mBookPath = 12 + "";
                bookInfo.mChapIdlast = index_chart;
                long currentTime = System.currentTimeMillis();
                bookInfo.mHasUpdate = 0;
                bookInfo.mAddTime = currentTime;
                bookInfo.mLastOpenTime = currentTime;
                HReaderTableBookShelf.update(bookInfo);
            }
            // The notification is built only while audio plays, so pausing the screen with
            // playback stopped leaves nothing in the status bar.
            if (mPlayerManager.isPlaying()&&list!=null&&list.size()>=index_chart) {
                String s=tv_book_desc.getText().toString();
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android O on, a notification must name an existing channel, so channel "1"
                // is created before the builder below uses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("1", "tingshu",
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }

                remoteViews = new RemoteViews("com.lxxsxc.reader", R.layout.layout_notification_item);
                remoteViews.setTextViewText(R.id.tv_name, tv_book_name.getText().toString());
                remoteViews.setTextViewText(R.id.tv_desc, s+ "");
                if (bm != null) {
                    remoteViews.setImageViewBitmap(R.id.bookshelf_iv_cover111, bm);
                }
                Intent play = new Intent("play_tingsh");

                // Both buttons send plain broadcasts whose actions readReceiver listens for.
                PendingIntent playButton = PendingIntent.getBroadcast(this, 0, play, 0);
                remoteViews.setOnClickPendingIntent(R.id.iv_play, playButton);
                Intent close = new Intent("close_tingshu");
                PendingIntent closeButton = PendingIntent.getBroadcast(this, 0, close, 0);
                remoteViews.setOnClickPendingIntent(R.id.iv_close, closeButton);
                remoteViews.setImageViewResource(R.id.iv_play, R.mipmap.suspended_fill);
                Intent intent = new Intent(HReaderXiMaLaYaTingShuDialog.this, NotificationClickReceiver.class);
                // Setting the current time as action makes each intent distinct, so
                // FLAG_UPDATE_CURRENT does not fold it into an earlier PendingIntent with other
                // extras.
                intent.setAction(System.currentTimeMillis() + "");
                intent.putExtra("bookinfo", data);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(HReaderXiMaLaYaTingShuDialog.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new NotificationCompat.Builder(HReaderXiMaLaYaTingShuDialog.this,"1");

                mBuilder.setContentIntent(pendingIntent)
                        .setContent(remoteViews)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setAutoCancel(false);
                // Ongoing keeps the notification from being swiped away; it goes away through the
                // close button, onResume or onDestroy.
                mBuilder.setOngoing(true);
                notificationManager.notify(124, mBuilder.build());
            }
        }catch(Exception e){
        }
    }

    /**
     * Requests one page of up to 200 tracks and calls itself from the callback while pages come
     * back full. For 450 tracks, pages 1 and 2 bring 200 each and page 3 brings 50, which ends the
     * chain with 450 entries. Errors are only logged, so a failed page stops loading.
     */
    public void getTracks(){
        Map<String, String> map = new HashMap<>();
        map.put("album_id", albumBean.getId() + "");
        map.put("sort", "asc");
        map.put("page", pageIndex + "");
        map.put("count", 200 + "");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {

                Log.e("sss",String.valueOf(trackList));
                if (trackList != null && trackList.getTracks().size() > 0) {
                    list.addAll(trackList.getTracks());
                    // 每页 200 条，满页时继续拉取下一页
                    if (trackList.getTracks().size() == 200) {
                        pageIndex++;
                        getTracks();
                    } else {
                        // Duration is given in seconds and converted to milliseconds; index_chart
                        // must lie within list here.
                        sizeData = list.get(index_chart).
                                getDuration() * 1000;
                        getDataTingShu();
                    }
                } else if (!list.isEmpty()) {
                    // An album with no tracks at all leaves the screen unbuilt, as a failed load
                    // does.
                    sizeData = list.get(index_chart).
                            getDuration() * 1000;
                    getDataTingShu();
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("sss",message);
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    private void initData(Intent intent) {
        // Unlike onCreate, the index is used without mapping -1, and playback restarts at that
        // track.
        index_chart =Integer.parseInt(intent.getStringExtra("index"));
        sizeData = list.get(index_chart).
                getDuration() * 1000;
        setBookJinDu();
        setPlayVideo();
        setBookData();
    }

    /**
     * The order matters: initViews must bind the views before the later steps write to them, and
     * playback starts only after the title and progress are shown.
     */
    public void getDataTingShu() {
        registerReadBroadcast();
        initViews();
        setVoicePramarsShow();
        setBookJinDu();
        setBookData();
        setPlayVideo();
        initListener();
    }


    /**
     * Stops playback, refreshes the play icon and ends the countdown ticks.
     */
    public void setVoicePause() {
        setPlayPause();
        setVoiceData();
        mHandler.removeMessages(1300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is visible again, so the notification from onPause is no longer needed.
        if(notificationManager!=null)
        notificationManager.cancel(124);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timer ticks and playback retries die with the screen.
        mHandler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws if registration never happened, e.g. when loading the track
        // list failed; its own catch covers that, so the notification and player are still released.
        try {
            if (readReceiver != null)
                unregisterReceiver(readReceiver);
        }catch(Exception e){}
        try {
            if (notificationManager!=null) {
                notificationManager.cancel(124);
            }
            //释放播放器资源
            XmPlayerManager.release();
        }catch(Exception e){}
    }
    /**
     * Called once per loaded album from getDataTingShu; onDestroy unregisters it.
     */
    private void registerReadBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_tingsh");
        filter.addAction("close_tingshu");
        registerReceiver(readReceiver, filter);
    }

    // drawable转换成bitmap
    Bitmap bm;
    /**
     * Draws the drawable at its intrinsic size onto a new bitmap; a drawable without an intrinsic
     * size reports -1, which makes Bitmap.createBitmap throw.
     */
    public Bitmap drawableToBitmap(Drawable drawable)
    {
        // 取 drawable 的长宽
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    public void setBookData() {
        GlideUtils.loadImageView(this,albumBean.getCoverUrlLarge(),iv_fm);
        // Loads the small cover into bm asynchronously; until it arrives, onPause builds the
        // notification without an image.
        Glide.with(this).load(albumBean.getCoverUrlSmall()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                Bitmap bitmap = drawableToBitmap(resource);
                if (bitmap == null) {
                    return;
                }
                // Scaled to 90 by 120 pixels for the notification layout.
                bm = Bitmap.createScaledBitmap(bitmap, 90, 120, true);
            }

        });
        // Bars become spaces and the first word is kept, so "Name|Extra" shows as "Name".
        String[] titles = albumBean.getAlbumTitle().replace("|", " ").split(" ");
        setVoiceData();
        tv_book_name.setText(titles[0]);
        tv_book_desc.setText( list.get(index_chart).
                getTrackTitle());
    }
    /**
     * Skipped until initViews has bound the seek bar; any exception from formatting is swallowed.
     */
    public void setBookJinDu(){
        try {
            if (mBrightSeekBar != null) {
                mBrightSeekBar.setMax(sizeData);
                mBrightSeekBar.setProgress(jindu);
                tv_jindu1.setText("" + ToolUtil.formatTime(jindu));
                tv_jindu2.setText("" + ToolUtil.formatTime(sizeData));
            }
        }catch(Exception e){}
    }
    /**
     * Picks the icon from the player's current state, so right after playList it can still show
     * the stopped icon until the retry loop calls it again.
     */
    public void setVoiceData() {
        if (mPlayerManager.isPlaying()) {
            iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);

        } else {
            iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_start);
        }
    }
    /**
     * "00:00" marks the end of the countdown: playback pauses and the label returns to its idle
     * text.
     */
    public void setJishiData(String data) {
        if ("00:00".equals(data)) {
            setPlayPause();
            tv_jishi.setText("定时");
        } else {
            tv_jishi.setText(data);
        }
    }

    /**
     * Returns the seconds elapsed since local midnight of today, using the raw zone offset without
     * daylight saving.
     */
    public long getTomorrowZeroSeconds() {
        long nextDaySeconds;
        long currentTime = System.currentTimeMillis();
        // The remainder is the time since midnight in local time; at 01:00:30 local, the result is
        // 3630 seconds.
        long zero = currentTime - (currentTime + TimeZone.getDefault().getRawOffset()) % (1000 * 3600 * 24);
        nextDaySeconds = (currentTime - zero) / (1000);// 秒
        return nextDaySeconds;
    }

    private void initListener() {
        // Only the release of the thumb seeks; intermediate moves do nothing.
        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress value is in milliseconds, matching the max set in setBookJinDu.
                seekToProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Needs list to hold index_chart, so it runs only after getTracks has finished.
     */
    private void initViews() {
        iv_fm = findViewById(R.id.iv_fm);
        iv_voice = findViewById(R.id.iv_voice);
        mExpressContainer = findViewById(R.id.fl_ad);
        mBrightSeekBar = findViewById(R.id.read_setting_sb_brightness);
        tv_zhubo = findViewById(R.id.tv_zhubo);
        tv_jishi = findViewById(R.id.tv_jishi);
        llyt_zhubo = findViewById(R.id.llyt_zhubo);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_desc = findViewById(R.id.tv_book_desc);
        tv_jindu1 = findViewById(R.id.tv_jindu1);
        tv_jindu2 = findViewById(R.id.tv_jindu2);

        GlideUtils.loadImageView(this,albumBean.getCoverUrlLarge(),iv_fm);
        String[] titles = albumBean.getAlbumTitle().replace("|", " ").split(" ");

        tv_book_name.setText(titles[0]);
        tv_book_desc.setText( list.get(index_chart).
                getTrackTitle());
        // While audio plays, leaving asks for confirmation through showWxtsDialog and pauses
        // before finishing.
        findViewById(R.id.llyt_tuichu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HReaderXiMaLaYaTingShuDialog.this.isFinishing()) {
                    if (mPlayerManager.isPlaying()) {
                        showWxtsDialog("您确定要退出听书模式吗?", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setPlayPause();
                                finish();
                            }
                        }, null);
                    } else {
                        finish();
                    }
                }

            }
        });

        findViewById(R.id.llyt_dingshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dingShiDialog==null)
                    dingShiDialog = new HReaderXimaLaYaTingShuDingShiDialog(HReaderXiMaLaYaTingShuDialog.this);
                dingShiDialog.show();
            }
        });
        findViewById(R.id.llyt_zhubo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog==null)
                    dialog = new HReaderXiMaLaYaTingShuZhuBoDialog(HReaderXiMaLaYaTingShuDialog.this);
                dialog.show();
            }
        });
        // Opens the same dialog instance as the button above.
        findViewById(R.id.llyt_yusu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog==null)
                    dialog = new HReaderXiMaLaYaTingShuZhuBoDialog(HReaderXiMaLaYaTingShuDialog.this);
                dialog.show();
            }
        });
        // Sets the icon directly instead of calling setVoiceData, since the player may not yet
        // report the new state.
        findViewById(R.id.llyt_pose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(HReaderXiMaLaYaTingShuDialog.this, "click_" + "tingshu", "听书");
                if (!mPlayerManager.isPlaying()) {
                    setPlayVideo();
                    iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                } else {
                    setPlayPause();
                    iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_start);
                }
            }
        });

        findViewById(R.id.llyt_pro_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HReaderXiMaLaYaTingShuDialog.this.isFinishing()) {
                    // Starts playback when stopped, so a skip always ends in playing audio.
                    skipPreChapter();
                    if (!mPlayerManager.isPlaying()) {
                        setPlayVideo();
                        iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                    }
                }
            }
        });
        findViewById(R.id.llyt_next_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HReaderXiMaLaYaTingShuDialog.this.isFinishing()) {
                    skipNextChapter();
                    if (!mPlayerManager.isPlaying()) {
                        setPlayVideo();
                        iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                    }
                }
            }
        });
        findViewById(R.id.llyt_mulu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the album JSON and the current index, the same extras this activity
                // reads.
                startActivity(new Intent(HReaderXiMaLaYaTingShuDialog.this, XiMaLaYaMuLuActivity.class).putExtra("bean", new Gson().toJson(albumBean)).putExtra("index",index_chart+""));

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!mPlayerManager.isPlaying()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation while playing; when stopped it finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (mPlayerManager.isPlaying()) {
                showWxtsDialog("您确定要退出听书模式吗?", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, null);

            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Splits seconds into minutes and seconds, each padded to two digits: 125 gives "02:05", 59
     * gives "00:59", and 3725 gives "62:05" because minutes are not capped.
     */
    public String formatLongToTimeStr(Long l) {
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        StringBuilder sb = new StringBuilder();
        sb.append(minute > 9 ? minute + "" : "0" + minute).append(":");
        sb.append(second > 9 ? second + "" : "0" + second);

        return sb.toString();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    /**
     * Shows the new time at once, but ticks start only if audio plays; otherwise setPlayVideo
     * starts them later.
     */
    public void StartJishiKaiShi(long time) {
        leftTime =time ;
        setJishiData(formatLongToTimeStr(leftTime));
        mHandler.removeMessages(1300);
        if (leftTime != 0) {
            if (mPlayerManager.isPlaying()) {
                mHandler.sendEmptyMessageDelayed(1300, 1000);
            }
        }
    }
    /**
     * Does nothing on an empty list. After playList it arms the retry loop, then restarts the
     * countdown so it runs only together with playback.
     */
    public void setPlayVideo() {
        if(list!=null&&list.size()>0) {
            mPlayerManager.playList(list,index_chart);
            setVoicePramars();
            setVoiceData();
            mHandler.sendEmptyMessageDelayed(13001, 500);
            mHandler.removeMessages(1300);
            if (leftTime != 0) {
                mHandler.sendEmptyMessageDelayed(1300, 1000);
            }
        }
    }
    /**
     * Maps the stored setting to a tempo: "3" gives 0.5, "5" gives 1, "7" gives 1.5, "10" gives 2,
     * "12" gives 2.5, "15" gives 3, and any other value gives 1. The label is written only if the
     * views are already bound.
     */
    public void setVoicePramars(){
        if(mPlayerManager!=null) {
            float tempo=1f;
            if ("3".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=0.5f;
            } else if ("5".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=1f;
            } else if ("7".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=1.5f;
            } else if ("10".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=2f;
            }else if ("12".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=2.5f;
            }else if ("15".equals(QReaderConfig.getTingshuYUsU())) {
                tempo=3f;
            }
            if (llyt_zhubo != null)
                llyt_zhubo.setText(tempo + "X");
            mPlayerManager.setTempo(tempo);
        }
    }
    /**
     * Same mapping, but it only writes the label and needs initViews to have run first.
     */
    public void setVoicePramarsShow(){
        float tempo=1f;
        if ("3".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=0.5f;
        } else if ("5".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=1f;
        } else if ("7".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=1.5f;
        } else if ("10".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=2f;
        }else if ("12".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=2.5f;
        }else if ("15".equals(QReaderConfig.getTingshuYUsU())) {
            tempo=3f;
        }
        llyt_zhubo.setText(tempo + "X");
    }
    /**
     * index_chart changes only when the player reports a neighbour, so it stays within list.
     */
    public void skipPreChapter() {
        if (mPlayerManager.hasPreSound()) {
            index_chart--;
            mPlayerManager.play(index_chart);
            mPlayerManager.play();
        }
    }

    public void skipNextChapter() {
        if (mPlayerManager.hasNextSound()) {
            index_chart++;
            mPlayerManager.play(index_chart);
            mPlayerManager.play();
        }
    }

    public void setPlayPause() {
        // A pause also ends any pending playback retry, so it is not overridden. Pausing is
        // skipped when nothing plays, so calling this twice is harmless.
        mHandler.removeMessages(13001);
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
        }
    }

    /**
     * Seeks only while playing; a drag while stopped leaves the player where it was.
     */
    public void seekToProgress(int progress) {
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.seekTo(progress);
        }
    }
    private ArrayList<String> volume_sections = new ArrayList<>();

}
