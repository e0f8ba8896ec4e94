/*
 * Drives the screens behind the account tab's rows under Robolectric: the recharge history and VIP
 * product lists fed by a TestServer, the balance screen fed through an intent extra, and the
 * settings switch for file logging. rows finds each list and lays it out by hand, so its row views
 * exist before they are read or clicked.
 */
package com.welrofen.jjread.hreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.welrofen.jjread.hreader.TestServer;
import com.welrofen.jjread.hreader.config.QReaderConstant;
import com.welrofen.jjread.hreader.setting.HReaderSettingAct;
import com.jcxs.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the account tab's rows open. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * The list is taken as the first child of the content root, so these screens are expected to
     * use a RecyclerView as their top view; the await lets the server reply fill the adapter
     * first.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView rv = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TestServer.await(() -> rv.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080 by 1080 makes the RecyclerView create views for its
        // items; getChildAt is only read after this step.
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1080, 1080);
        return rv;
    }

    @Test
    public void listsShowTheServersItemsAndAProductOpensItsRechargePage() throws Exception {
        server.put("/api/recharge_list", "{\"data\":[{\"title\":\"充值\",\"money\":\"30\",\"createTime\":\"2024-05-01\"}]}")
                .put("/recharge/vip_product", "{\"data\":[{\"id\":\"7\",\"name\":\"VIP月卡\",\"price\":\"25\"},{\"id\":\"8\",\"name\":\"VIP年卡\",\"price\":\"198\"}]}");
        RecyclerView records = rows(Robolectric.setupActivity(ChongzhiJiLuListActivity.class));
        // The row text is built from title and money only; the served createTime does not appear
        // in it.
        assertEquals("充值  30元", ((TextView) records.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        MyVipCountActivity vip = Robolectric.setupActivity(MyVipCountActivity.class);
        RecyclerView products = rows(vip);
        assertEquals(2, products.getChildCount());
        // The second row holds product id 8, and its recharge URL carries productId=8, so a row
        // passes its product's id, not its position.
        products.getChildAt(1).performClick();
        Intent page = shadowOf(vip).getNextStartedActivity();
        assertEquals("https://api.reader.example/bookstore/recharge_type.html?productId=8", page.getStringExtra("url"));
    }

    @Test
    public void balanceScreenAndLogFileSwitch() {
        // The balance arrives in the yueb extra and is shown as is; the recharge button opens the
        // recharge page with no productId.
        MyCountActivity count = Robolectric.buildActivity(MyCountActivity.class, new Intent().putExtra("yueb", "88")).setup().get();
        assertEquals("88", ((TextView) count.findViewById(R.id.tv_yue)).getText().toString());
        count.findViewById(R.id.btn_chongzhi).performClick();
        assertEquals("https://api.reader.example/bookstore/recharge_type.html", shadowOf(count).getNextStartedActivity().getStringExtra("url"));

        // The switch is the content root's first child; a second settings activity is opened after
        // the click to show the choice is kept through QReaderConstant rather than in the first
        // view.
        Switch logFile = (Switch) ((ViewGroup) Robolectric.setupActivity(HReaderSettingAct.class).findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(logFile.isChecked());
        logFile.performClick();
        assertTrue(QReaderConstant.getLogFile());
        Switch again = (Switch) ((ViewGroup) Robolectric.setupActivity(HReaderSettingAct.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(again.isChecked());
    }
}
