/*
 * Shows two channel tabs with the selected channel's categories from the server below them, and
 * opens FenLeiListActivity with a category's name when one is tapped. onCreate fills the tab
 * labels, builds the views, picks the starting tab from QReaderConfig.getSexUser1 and loads that
 * channel. A tab tap updates selectedPosition and channel and reloads, while pull-to-refresh
 * reloads whatever channel is current. Server data reaches beanCommonAdapter through setDatas in
 * initData, and the category click reads rows back through getDatas.
 */
package com.welrofen.jjread.hreader.activity;

import android.content.Intent;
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
import com.welrofen.jjread.hreader.bean.FenLeiTitleListBean;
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
 * Category screen with two channel tabs. selectedPosition is the selected tab index and channel
 * the channel code sent to the server. The two must stay paired (0 with "LM", 1 with "LW"): the tab
 * highlight reads selectedPosition while refresh reads channel.
 */
public class ActivityFXActivity extends QReaderBaseActivity implements OnRefreshListener {
    private SmartRefreshLayout srl;
    private RecyclerView rv_biaoti;
    private RecyclerView rv_content;
    private CommonAdapter<String> titleAdapter;
    private CommonAdapter<FenLeiTitleListBean.DataBean> beanCommonAdapter;
    /**
     * Tab labels. The click handler maps index 1 to "LW" and any other index to "LM", so their
     * order has to match.
     */
    private List<String> list = new ArrayList<>();
    /**
     * List given to beanCommonAdapter at construction. Responses replace the adapter's data
     * through setDatas.
     */
    private List<FenLeiTitleListBean.DataBean> categoryList = new ArrayList<>();
    private int selectedPosition = 0;
    private String channel = "LM";//当前频道：LM 男生榜，LW 女生榜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.ll));
        if (Build.VERSION.SDK_INT > 23) {
            BarUtils.setStatusBarColor(this, Color.WHITE, 0);
            BarUtils.setStatusBarLightMode(this, true);
        } else {
            BarUtils.setStatusBarAlpha(this);
        }
        // Labels are added before initView so titleAdapter is created with both tabs already in
        // its list.
        list.add("男生榜");
        list.add("女生榜");
        // Has to run before the lines below, because titleAdapter.notifyDataSetChanged and
        // initData's srl.finishRefresh both use objects that initView creates.
        initView();
        // "LW".equals is null-safe, so a null or any other stored value falls back to "LM" and the
        // first tab.
        if ("LW".equals(QReaderConfig.getSexUser1())) {
            channel = "LW";
            selectedPosition = 1;
        } else {
            channel = "LM";
            selectedPosition = 0;
        }
        // Redraws the tabs so the highlight follows the selectedPosition chosen above.
        titleAdapter.notifyDataSetChanged();
        initData(channel);
    }

    private void initView() {
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srl = findViewById(R.id.srl);
        srl.setOnRefreshListener(this);
        rv_biaoti = findViewById(R.id.rv_biaoti);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_biaoti.setLayoutManager(linearLayoutManager);
        rv_content = findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(linearLayoutManager1);
        titleAdapter = new CommonAdapter<String>(this,
                R.layout.item_paihang, list) {
            @Override
            protected void convert(final ViewHolder holder, final String titleBean, final int position) {
                TextView tvGril = holder.getView(R.id.tvGril);
                View viewGril = holder.getView(R.id.viewGril);
                holder.setText(R.id.tvGril, titleBean);
                // The highlight depends only on selectedPosition. After it changes, the whole
                // adapter has to be notified, not just the tapped row.
                if (selectedPosition == position) {
                    tvGril.setTextColor(Color.parseColor("#FF517A"));
                    viewGril.setBackgroundColor(Color.parseColor("#FF517A"));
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
                // categoryList is the list the content adapter was built with. It is cleared before
                // the new channel's categories are requested.
                categoryList.clear();
                // Index 1 selects "LW"; 0 or any other index selects "LM". channel is updated here
                // so a later pull-to-refresh reloads the tapped channel.
                selectedPosition = position;
                if (position == 1) {
                    channel = "LW";
                    initData("LW");
                } else {
                    channel = "LM";
                    initData("LM");
                }
                titleAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        beanCommonAdapter = new CommonAdapter<FenLeiTitleListBean.DataBean>(this,
                R.layout.item_fenlei_item, categoryList) {
            @Override
            protected void convert(final ViewHolder holder, FenLeiTitleListBean.DataBean fenLeiListBean, final int position) {
                ImageView iv_fengmian = holder.getView(R.id.iv_fengmian);
                // getImg_url is passed to Glide unchanged.
                GlideUtils.loadImageView(ActivityFXActivity.this, fenLeiListBean.getImg_url(), iv_fengmian);
                holder
                        .setText(R.id.tv_actv_name, fenLeiListBean.getCategory());
            }
        };
        beanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the tapped row from the adapter's current data and passes its category as
                // the "name" extra. Concatenating with "" makes the extra a String, and a null
                // category becomes "null".
                startActivity(new Intent(ActivityFXActivity.this, FenLeiListActivity.class).putExtra("name", beanCommonAdapter.getDatas().get(position).getCategory() + ""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv_content.setAdapter(beanCommonAdapter);
    }

    /**
     * Sends the channel code as parameter F. finishRefresh is called before the request goes out,
     * so the pull indicator closes when the request is sent, not when the response arrives.
     */
    private void initData(String frequencyId) {
        srl.finishRefresh();
        Map<String, Object> map = new HashMap<>();
        map.put("F", frequencyId);
        HttpClient.getHttp(this, "https://reader.example/h5/api/categories", map, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                FenLeiTitleListBean fenLeiListBean = JSONUtils.parserObject(t, FenLeiTitleListBean.class);
                // Replaces the content rows with the response's data list. onError is empty, so a
                // failed request leaves the rows unchanged.
                beanCommonAdapter.setDatas(fenLeiListBean.getData());
            }

            @Override
            public void onError(String errMessage) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads from channel, not selectedPosition.
        initData(channel);
    }
}
