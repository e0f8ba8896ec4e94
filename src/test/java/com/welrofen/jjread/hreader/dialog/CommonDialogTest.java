/*
 * Tests CommonDialog's static helpers on a plain QReaderBaseActivity: each call shows a dialog,
 * latest fetches it after idling the looper, and the test clicks its buttons or views and checks
 * what the callbacks recorded in calls. The helpers cover a confirm dialog, a message dialog, book
 * and ad cards, a request-a-book form that requires a book name, and a share sheet whose link and
 * QR views call back separately.
 */
package com.welrofen.jjread.hreader.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.bean.TuiJianTanChuangBean;
import com.jcxs.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private Activity activity;
    /**
     * Records callback runs in order; JUnit creates a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(QReaderBaseActivity.class);
    }

    /**
     * Idles the main looper first so a dialog shown through a posted task exists before the latest
     * one is read.
     */
    private static Dialog latest() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmCallsOnlyOnSure() {
        // The negative button must not run the callback; only the positive button of a second
        // dialog adds sure.
        CommonDialog.showDialog(activity, "t", "m", () -> calls.add("sure"));
        AlertDialog dialog = (AlertDialog) latest();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(calls.isEmpty());
        CommonDialog.showDialog(activity, "t", "m", () -> calls.add("sure"));
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[sure]", calls.toString());

        // The message-only dialog takes no callback, so it is only checked to be showing.
        CommonDialog.showMessageShowDialog(activity, "t", "消息");
        assertTrue(latest().isShowing());
    }

    @Test
    public void cardsShowTheirDataAndCallBack() {
        // The book card gets a bean parsed from JSON with Gson, as server data would be; the score
        // is shown with a unit suffix.
        TuiJianTanChuangBean.DataBean.BookInfoBean book = new Gson().fromJson(
                "{\"picUrl\":\"a.jpg\",\"bookName\":\"书\",\"author\":\"作者\",\"categoryName\":\"都市\",\"score\":\"8.5\",\"description\":\"简介\"}",
                TuiJianTanChuangBean.DataBean.BookInfoBean.class);
        CommonDialog.showShowPicDialog(activity, book, () -> calls.add("book"));
        Dialog card = latest();
        assertEquals("书", ((TextView) card.findViewById(R.id.rv_biaoti)).getText().toString());
        assertEquals("8.5分", ((TextView) card.findViewById(R.id.rv_desc3)).getText().toString());
        // Closing through iv_close dismisses the card without calling back.
        click(card, R.id.iv_close);
        assertFalse(card.isShowing());
        assertTrue(calls.isEmpty());

        TuiJianTanChuangBean ad = new Gson().fromJson(
                "{\"data\":{\"picUrl\":\"https://x/a.png\",\"adTitle\":\"游戏\",\"adSize\":\"20M\"}}", TuiJianTanChuangBean.class);
        CommonDialog.showShowAdCardDialog(activity, ad, () -> calls.add("ad"));
        Dialog adCard = latest();
        assertEquals("20M", ((TextView) adCard.findViewById(R.id.rv_desc1)).getText().toString());
        // btn_1 on the ad card runs its callback, and tapping the image on the picture dialog runs
        // its callback and dismisses it, giving the recorded order ad, then picture.
        click(adCard, R.id.btn_1);
        CommonDialog.showShowAdPicDialog(activity, ad, () -> calls.add("picture"));
        Dialog picture = latest();
        click(picture, R.id.iv_ad);
        assertFalse(picture.isShowing());
        assertEquals("[ad, picture]", calls.toString());
    }

    @Test
    public void askForBookNeedsTheBookName() {
        // The callback receives name, author, hero and phone; with only the author filled,
        // submitting shows a toast, keeps the form open and skips the callback, and fields left
        // blank arrive as empty strings.
        CommonDialog.showShowQSDialog(activity, (name, author, hero, phone) -> calls.add(name + "|" + author + "|" + phone));
        Dialog form = latest();
        ((EditText) form.findViewById(R.id.et_name1)).setText("某人");
        click(form, R.id.btn_1);
        assertEquals("请先填写书名", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertTrue(calls.isEmpty());
        ((EditText) form.findViewById(R.id.et_name)).setText("三体");
        click(form, R.id.btn_1);
        assertEquals("[三体|某人|]", calls.toString());
        assertFalse(form.isShowing());
    }

    @Test
    public void shareShowsTheLinkAndBothLinkViewsShare() {
        CommonDialog.OnShowFXClickListener listener = new CommonDialog.OnShowFXClickListener() {
            @Override
            public void onQrCodeClick() {
                calls.add("qr");
            }

            @Override
            public void onLinkClick() {
                calls.add("link");
            }
        };
        // The link view shows the URL passed in; tapping it calls onLinkClick, and on a second
        // sheet tv_erweima calls onQrCodeClick.
        CommonDialog.showShowFenXiangDialog(activity, listener, "https://d.example/app");
        Dialog share = latest();
        assertEquals("https://d.example/app", ((TextView) share.findViewById(R.id.tv_lianjie1)).getText().toString());
        click(share, R.id.tv_lianjie1);
        CommonDialog.showShowFenXiangDialog(activity, listener, "u");
        click(latest(), R.id.tv_erweima);
        assertEquals("[link, qr]", calls.toString());
    }
}
