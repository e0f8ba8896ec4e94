/*
 * Shows a full-screen panel, anchored at the bottom, that controls read-aloud playback for the
 * book open in HReaderPageReaderActivity. It reads the book title, current chapter name and cover
 * from that activity and sends actions back to it: play or pause, previous or next chapter,
 * chapter list and voice speed. Voice choice, speed position and timer values live in
 * QReaderConfig, so the sub-dialogs, this dialog and the activity share them through it. Starting
 * playback from idle is gated by isshowJiesuo, which setAdData computes from a stored JSON
 * settings string and the stored VIP flag; when it is set, an unlock dialog is shown instead of
 * playing.
 */
package com.welrofen.jjread.hreader.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.ShuoMingBean;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.reader.HReaderChapListActivity;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.welrofen.jjread.hreader.utils.HReaderResUtils;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.jcxs.reader.R;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HReaderTingShuDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Cast from the constructor's Activity, so this dialog must be created by an
     * HReaderPageReaderActivity or the cast throws ClassCastException.
     */
    private HReaderPageReaderActivity mActivity;
    private SeekBar mBrightSeekBar;
    private boolean mHasShowDownloadActive = false;
    private FrameLayout mExpressContainer;
    private int index_size;
    private ImageView iv_fm;
    private TextView tv_book_name;
    private TextView tv_book_desc;
    private TextView tv_zhubo;
    private TextView tv_jishi;
    private boolean isVip;
    private LinearLayout llyt_vip;
    private HReaderTingShuJieSuoVipDialog tingShuJieSuoVipDialog;
    private RelativeLayout rrly_ad;
    public RelativeLayout rlyt_bomob_ad;
    private ImageView iv_voice;
    private ArrayList<String> volume_sections = new ArrayList<>();
    HReaderTingShuZhuBoDialog dialog;
    HReaderTingShuDingShiDialog dingShiDialog;
    HReaderTingShuFaYinDialog faYinDialog;
    public String isFree_look;
    /**
     * True when listening must be unlocked first; it stays false by default, including when no
     * settings string is stored.
     */
    private  boolean isshowJiesuo;
    String dataTime;
    SimpleDateFormat sdf;

    public HReaderTingShuDialog(Activity activity) {
        super(activity, HReaderResUtils.getIdByName(activity.getApplicationContext(), "style",
                "ReadSettingDialog"));
        mActivity = (HReaderPageReaderActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 自定义布局
        setContentView(R.layout.hreader_dialog_page_read_tingshu);

        // Clears any stored timer value each time the dialog is built, so the timer starts
        // switched off.
        QReaderConfig.setTingshuDingshi("");

        // 初始化window属性
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setUpWindow();
        setOnDismissListener(this);
        getWindow().setWindowAnimations(R.style.DialogAnimations);

        // setAdData runs first so isshowJiesuo is known before any tap, while setBookData and
        // initListener use views that initViews looks up, so they must come after it.
        setAdData();
        // 初始化控件
        initViews();
        setBookData();
        initListener();
    }

    public void setAdTuiJianDis() {
        if (tingShuJieSuoVipDialog != null) {
            tingShuJieSuoVipDialog.dismiss();
        }
    }

    /**
     * Applies the same gate as the play button: it shows the reused unlock dialog when unlocking
     * is required, otherwise it asks the activity to start reading and switches the icon to pause.
     */
    public void setJieSuoVipData() {
        if (isshowJiesuo) {
            if (tingShuJieSuoVipDialog == null) {
                tingShuJieSuoVipDialog = new HReaderTingShuJieSuoVipDialog(mActivity, 0);
            }
            tingShuJieSuoVipDialog.show();
        } else {
            mActivity.setVoiceData();
            iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
        }
    }

    /**
     * The chapter name is taken at the page loader's current chapter position, and the voice label
     * comes from the stored voice code; any code other than 0, 1, 3 or 4, including none, keeps
     * the first label.
     */
    public void setBookData() {
        tv_book_name.setText(mActivity.mBookInfo.mBookName);
        tv_book_desc.setText(mActivity.mBookChapListInfo.getChapterinfos().get(mActivity.mPageLoader.getChapterPos()).getChapName());
        String voiceName = "AI女生";
        if ("1".equals(QReaderConfig.getTingshuFaYin())) {
            voiceName = "标准男声";
        } else if ("0".equals(QReaderConfig.getTingshuFaYin())) {
            voiceName = "标准女声";
        } else if ("3".equals(QReaderConfig.getTingshuFaYin())) {
            voiceName = "情感男生";
        } else if ("4".equals(QReaderConfig.getTingshuFaYin())) {
            voiceName = "可爱女声";
        }
        tv_zhubo.setText(voiceName);
    }

    /**
     * A voiceState of 0 is treated as idle throughout this dialog, so it shows the start icon.
     */
    public void setVoiceData() {
        // Also called from outside so the icon follows playback state changes that happen in the
        // activity.
        if (mActivity.voiceState == 0) {
            iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_start);
        } else {
            iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
        }
    }

    /**
     * Receives the timer's remaining time as text; when it reaches 00:00 playback is paused and
     * the label goes back to its default text instead of showing the zero time.
     */
    public void setJishiData(String jishi) {
        if ("00:00".equals(jishi)) {
            mActivity.setVoicePause();
            tv_jishi.setText("定时");
        } else {
            tv_jishi.setText(jishi);
        }

    }

    private void initListener() {

        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only on release, so speed is applied once per drag. The raw position is
                // stored so initViews can restore the thumb, then mapped to a speed code by range:
                // progress 30 falls in 22..32 and stores "7", progress 60 falls in 58..60 and
                // stores "15". The activity then reloads its voice parameters.
                int progress = seekBar.getProgress();
                QReaderConfig.setTingshuYUsUPosition(progress + "");
                if (progress < 5) {
                    QReaderConfig.setTingshuYUsU("4");
                } else if (progress > 4 && progress < 13) {
                    QReaderConfig.setTingshuYUsU("5");
                } else if (progress > 12 && progress < 22) {
                    QReaderConfig.setTingshuYUsU("6");
                } else if (progress > 21 && progress < 33) {
                    QReaderConfig.setTingshuYUsU("7");
                } else if (progress > 32 && progress < 38) {
                    QReaderConfig.setTingshuYUsU("8");
                } else if (progress > 37 && progress < 45) {
                    QReaderConfig.setTingshuYUsU("9");
                } else if (progress > 44 && progress < 55) {
                    QReaderConfig.setTingshuYUsU("10");
                } else if (progress > 54 && progress < 58) {
                    QReaderConfig.setTingshuYUsU("12");
                } else if (progress > 57 && progress < 61) {
                    QReaderConfig.setTingshuYUsU("15");
                }
                mActivity.setVoicePramars();
            }
        });
    }


    /**
     * Stretches the dialog over the whole window in both directions, anchored at the bottom.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initViews() {
        iv_fm = findViewById(R.id.iv_fm);
        iv_voice = findViewById(R.id.iv_voice);
        mExpressContainer = findViewById(R.id.fl_ad);
        mBrightSeekBar = findViewById(R.id.read_setting_sb_brightness);
        tv_zhubo = findViewById(R.id.tv_zhubo);
        tv_jishi = findViewById(R.id.tv_jishi);
        rrly_ad = findViewById(R.id.rrly_ad);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_desc = findViewById(R.id.tv_book_desc);
        tv_book_name.setText(mActivity.mBookInfo.mBookName);
        tv_book_desc.setText(mActivity.mBookChapListInfo.getChapterinfos().get(mActivity.mPageLoader.getChapterPos()).getChapName());
        findViewById(R.id.llyt_tuichu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the activity is finishing or after the dialog has closed;
                // otherwise playback is paused before closing, while the read button closes
                // without pausing.
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                mActivity.setVoicePause();
                dismiss();
            }
        });
        String url = "";
        // Three cover sources: a value starting with http is used as is, an empty value is
        // replaced by a URL built from the book id, and any other value is treated as a relative
        // path and appended to a fixed image host.
        if (!TextUtils.isEmpty(mActivity.mBookInfo.mCoverURL) && mActivity.mBookInfo.mCoverURL.startsWith("http")) {
            url = mActivity.mBookInfo.mCoverURL;
        } else {
            if (TextUtils.isEmpty(mActivity.mBookInfo.mCoverURL)) {
                url = QReaderConstant.getBookCoverURL(mActivity.mBookInfo.mBookId);
            } else {
                url = "https://bb-img.oss-cn-beijing.aliyuncs.com/" + mActivity.mBookInfo.mCoverURL;
            }
        }

        GlideUtils.loadRoundImageView(mActivity, url, iv_fm);

        findViewById(R.id.llyt_dingshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer, voice and speed sub-dialogs are each created on first tap and reused
                // after that.
                if (dingShiDialog == null) {
                    dingShiDialog = new HReaderTingShuDingShiDialog(mActivity);
                }
                dingShiDialog.show();
            }
        });
        findViewById(R.id.llyt_zhubo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faYinDialog == null) {
                    faYinDialog = new HReaderTingShuFaYinDialog(mActivity);
                }
                faYinDialog.show();
            }
        });
        findViewById(R.id.llyt_yusu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new HReaderTingShuZhuBoDialog(mActivity);
                }
                dialog.show();
            }
        });
        findViewById(R.id.llyt_pose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(mActivity, "click_tingshu", "听书");
                // State 0 starts playback, subject to the unlock gate, and any other state pauses;
                // the icon is switched to match the new state.
                if (mActivity.voiceState == 0) {
                    if (isshowJiesuo) {
                        if (tingShuJieSuoVipDialog == null) {
                            tingShuJieSuoVipDialog = new HReaderTingShuJieSuoVipDialog(mActivity, 0);
                        }
                        tingShuJieSuoVipDialog.show();
                    } else {
                        mActivity.setVoiceData();
                        iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                    }
                } else {
                    mActivity.setVoicePause();
                    iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_start);
                }
            }
        });

        findViewById(R.id.llyt_kanshu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                dismiss();
            }
        });
        findViewById(R.id.llyt_pro_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                // voiceOffset is reset before the chapter jump. After the jump, playback starts
                // only if it was idle, gated by the same unlock check as the play button.
                mActivity.voiceOffset = 0;
                mActivity.skipPreChapter();
                if (mActivity.voiceState == 0) {
                    if (isshowJiesuo) {
                        if (tingShuJieSuoVipDialog == null) {
                            tingShuJieSuoVipDialog = new HReaderTingShuJieSuoVipDialog(mActivity, 0);
                        }
                        tingShuJieSuoVipDialog.show();
                    } else {
                        mActivity.setVoiceData();
                        iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                    }
                }
            }
        });
        findViewById(R.id.llyt_next_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || !isShowing()) {
                    return;
                }
                // Works like the previous-chapter handler, resetting the offset before jumping
                // forward and restarting only from idle.
                mActivity.voiceOffset = 0;
                mActivity.skipNextChapter();
                if (mActivity.voiceState == 0) {
                    if (isshowJiesuo) {
                        if (tingShuJieSuoVipDialog == null) {
                            tingShuJieSuoVipDialog = new HReaderTingShuJieSuoVipDialog(mActivity, 0);
                        }
                        tingShuJieSuoVipDialog.show();
                    } else {
                        mActivity.setVoiceData();
                        iv_voice.setBackgroundResource(R.mipmap.qianchi_listen_pause);
                    }
                }

            }
        });
        findViewById(R.id.llyt_mulu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared on the activity before the chapter list opens; the list gets
                // the current book and chapter ids plus mode "1".
                mActivity.isShowChar = false;
                HReaderChapListActivity.startActivity(mActivity, mActivity.mBookId, mActivity.mChapId, mActivity.mBookInfo, "1");
            }
        });
        // The range 0..60 matches the speed ranges in initListener; the saved position is parsed
        // as an int, so it must be stored as a numeric string.
        mBrightSeekBar.setMax(60);
        mBrightSeekBar.setProgress(Integer.parseInt(QReaderConfig.getTingshuYUsUPosition()));
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void setAdData() {
        String shuoming = QReaderConfig.getShuoMing();
        if (TextUtils.isEmpty(shuoming)) {
            return;
        }
        // Listening needs unlocking only when listen_vip is on in the settings and the stored VIP
        // flag is not "1"; an empty settings string returns early and leaves the flag false.
        ShuoMingBean dataBean1 = (ShuoMingBean) JSONUtils.parserObject(shuoming, ShuoMingBean.class);
        if (dataBean1.isListen_vip()) {
            if ("1".equals(QReaderConfig.getsetisVip())){
                isshowJiesuo = false;
            }else {
                isshowJiesuo = true;
            }
        } else {
            isshowJiesuo = false;
        }

    }
}
