/*
 * Shows ranking titles on the left and the selected title's books on the right, both taken from a
 * single server response. initData requests rankings for the channel stored in QReaderConfig,
 * resets the selection to the first title and shows that title's books. A title tap copies that
 * title's bookInfos into bookList and shows them. A book tap stores its rank, the selected title's
 * linkId and two fixed tags in QReaderConfig, then opens BookDetailActivity with the book's
 * fields. Pull-to-refresh reruns initData, so the selection returns to the first title.
 */
package com.welrofen.jjread.hreader.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.bean.PHBBookListBean;
import com.welrofen.jjread.hreader.config.QReaderConfig;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.httputils.JSONUtils;
import com.welrofen.jjread.hreader.utils.BarUtils;
import com.welrofen.jjread.hreader.utils.GlideUtils;
import com.jcxs.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranking screen: the left list holds ranking titles from the server, the right list the books of
 * the selected title. selectedPosition is the selected title index and also feeds the values
 * saved when a book is opened.
 */
public class ActivityPHBActivity extends QReaderBaseActivity implements OnRefreshListener {
    private SmartRefreshLayout srl;
    private RecyclerView rv_biaoti;
    private RecyclerView rv_content;
    private CommonAdapter<PHBBookListBean.DataBean> titleAdapter;
    private CommonAdapter<PHBBookListBean.DataBean.BookInfosBean> beanCommonAdapter;
    /**
     * List given to titleAdapter at construction. Each response replaces the adapter's data
     * through setDatas.
     */
    private List<PHBBookListBean.DataBean> list = new ArrayList<>();
    private List<PHBBookListBean.DataBean.BookInfosBean> bookList = new ArrayList<>();
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.ll));
        if (Build.VERSION.SDK_INT > 23) {
            BarUtils.setStatusBarColor(this, Color.WHITE, 0);
            BarUtils.setStatusBarLightMode(this, true);
        } else {
            BarUtils.setStatusBarAlpha(this);
        }
        // initView runs first because initData calls srl.finishRefresh and sets data on both
        // adapters that initView creates.
        initView();
        initData();
    }

    private void initView() {
        rv_biaoti = findViewById(R.id.rv_biaoti);
        srl = findViewById(R.id.srl);
        srl.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_biaoti.setLayoutManager(linearLayoutManager);
        rv_content = findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(linearLayoutManager1);
        titleAdapter = new CommonAdapter<PHBBookListBean.DataBean>(this,
                R.layout.item_paihang, list) {
            @Override
            protected void convert(final ViewHolder holder, final PHBBookListBean.DataBean titleBean, final int position) {
                TextView tvGril = holder.getView(R.id.tvGril);
                View viewGril = holder.getView(R.id.viewGril);
                holder.setText(R.id.tvGril, titleBean.getTitle());
                // Only selectedPosition decides which title is highlighted.
                if (selectedPosition == position) {
                    tvGril.setTextColor(Color.parseColor("#FC9314"));
                    viewGril.setBackgroundColor(Color.parseColor("#FC9314"));
                } else {
                    tvGril.setTextColor(Color.parseColor("#808080"));
                    viewGril.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        rv_biaoti.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // bookList is reused. It is cleared, refilled from the tapped title's bookInfos,
                // then handed to the content adapter.
                bookList.clear();
                selectedPosition = position;
                // The tapped title's getBookInfos must not be null, because ArrayList.addAll
                // throws NullPointerException on a null collection.
                bookList.addAll(titleAdapter.getDatas().get(position).getBookInfos());
                titleAdapter.notifyDataSetChanged();
                beanCommonAdapter.setDatas(bookList);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        beanCommonAdapter = new CommonAdapter<PHBBookListBean.DataBean.BookInfosBean>(this,
                R.layout.item_paihang_liebiao_item, bookList) {
            @Override
            protected void convert(final ViewHolder holder, PHBBookListBean.DataBean.BookInfosBean bookInfosBean, final int position) {
                ImageView iv_fengmian = holder.getView(R.id.iv_fengmian);
                // getPicUrl is a path appended to a fixed host prefix before Glide loads it.
                GlideUtils.loadImageView(ActivityPHBActivity.this, "https://assets.example/" + bookInfosBean.getPicUrl(), iv_fengmian);
                // The rank shown is position + 1. Ranks 1 to 3 use the accent colour and 4 onward
                // use dark grey; for example, position 2 shows "3" in accent and position 3 shows
                // "4" in grey.
                holder
                        .setText(R.id.tv_actv_name, bookInfosBean.getBookName())
                        .setText(R.id.tv_actv_name1, bookInfosBean.getDescription())
                        .setText(R.id.tv_paihang, (position + 1) + "")
                        .setTextColor(R.id.tv_paihang, Color.parseColor((position + 1) > 3 ? "#333333" : "#FC9314"));
            }
        };
        beanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the book's 1-based rank as a string, so the first row stores "1".
                QReaderConfig.setPayBDID((position + 1) + "");
                // Taken from selectedPosition, so it is the linkId of the title tab selected when
                // the book was tapped.
                QReaderConfig.setPayBD(titleAdapter.getDatas().get(selectedPosition).getLinkId() + "");
                // Every book opened from this screen records these same two fixed tags.
                QReaderConfig.setPayBDName("ph");
                QReaderConfig.setBaoGuang_type("8");
                // Each argument is read from the adapter's current data at the tapped position.
                // Numeric ids and the score are turned into strings with + "".
                BookDetailActivity.startActivity(ActivityPHBActivity.this, beanCommonAdapter.getDatas().get(position).getBookId() + "", beanCommonAdapter.getDatas().get(position).getScore() + "", beanCommonAdapter.getDatas().get(position).getCategoryName(), beanCommonAdapter.getDatas().get(position).getLastChapterId() + "", "", beanCommonAdapter.getDatas().get(position).getCanRead());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_content.setAdapter(beanCommonAdapter);
    }


    private void initData() {
        // The pull indicator is closed as soon as the request is built, before any response
        // arrives.
        srl.finishRefresh();
        Map<String, Object> map = new HashMap<>();
        // The stored channel code goes out as F, and frequencyId is derived from it: "LM" sends
        // "29", and any other value, including null, sends "30".
        map.put("F", QReaderConfig.getSexUser1());
        map.put("frequencyId", "LM".equals(QReaderConfig.getSexUser1()) ? "29" : "30");
        HttpClient.getHttp(this, "https://reader.example/api/phb", map, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                PHBBookListBean phbBookListBean = JSONUtils.parserObject(t, PHBBookListBean.class);
                // Reset so that both the highlight and the linkId lookup in the book click handler
                // point at the first title, whose books are shown below.
                selectedPosition = 0;
                // The response must contain at least one title, because the get(0) that follows
                // throws IndexOutOfBoundsException on an empty list.
                titleAdapter.setDatas(phbBookListBean.getData());
                // Passes the first title's own bookInfos list, not bookList, to the content
                // adapter.
                beanCommonAdapter.setDatas(phbBookListBean.getData().get(0).getBookInfos());
            }

            @Override
            public void onError(String errMessage) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refreshing returns the selection to the first title, because initData resets
        // selectedPosition.
        initData();
    }
}
