/*
 * Lets the user pick a track from an album's catalogue. The album is parsed from the "bean" extra
 * and the playing position from "index". getTracks then loads the album's tracks page by page
 * through CommonRequest, appending each page to the list the adapter shows. Each row shows a track
 * title, and iv_close is visible only on the row whose position equals index_chart. A tap restarts
 * HReaderXiMaLaYaTingShuDialog with the picked position, reusing its existing instance and closing
 * this screen.
 */
package com.welrofen.jjread.hreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrofen.jjread.hreader.app.QReaderBaseActivity;
import com.welrofen.jjread.hreader.base.CommonAdapter;
import com.welrofen.jjread.hreader.base.MultiItemTypeAdapter;
import com.welrofen.jjread.hreader.base.base.ViewHolder;
import com.welrofen.jjread.hreader.utils.HReaderLOG;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.jcxs.reader.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album's catalogue ("bean" = album JSON), the playing track ("index") marked. A picked track
 * goes back to the listening screen, which gets its "index" in onNewIntent.
 */
public class XiMaLaYaMuLuActivity extends QReaderBaseActivity {
    /**
     * The adapter wraps this same list object, so addAll followed by notifyDataSetChanged shows
     * new tracks. The list is never replaced.
     */
    private final List<Track> list = new ArrayList<>();
    private CommonAdapter<Track> adapter;
    private Album albumBean;
    /**
     * Compared with adapter positions, so it counts from 0 across all loaded pages.
     */
    private int index_chart;
    /**
     * 1-based page number sent to the service; it goes up by one after each full page.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hreader_ximalaya_list);
        albumBean = JSONUtils.parserObject(getIntent().getStringExtra("bean"), Album.class);
        // "index" arrives as a string. Integer.parseInt throws NumberFormatException if it is
        // missing or not a number.
        index_chart = Integer.parseInt(getIntent().getStringExtra("index"));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Track>(this, R.layout.item_fayin_setting, list) {
            @Override
            protected void convert(ViewHolder holder, Track track, int position) {
                // A marked row past the tracks loaded so far stays hidden until its page arrives.
                holder.setText(R.id.tv_text, track.getTrackTitle()).setVisible(R.id.iv_close, index_chart == position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position goes out as a string, the same form this screen reads "index" in.
                // CLEAR_TOP removes the activities above the listening screen, this one included,
                // and SINGLE_TOP reuses that screen instead of creating a new one.
                startActivity(new Intent(XiMaLaYaMuLuActivity.this, HReaderXiMaLaYaTingShuDialog.class).putExtra("index", position + "")
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
        getTracks();
    }

    /** Loads the tracks in pages of 200, the next page after each full one. */
    private void getTracks() {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", albumBean.getId() + "");
        // Ascending order makes list positions match track order from the album's start.
        map.put("sort", "asc");
        map.put("page", pageIndex + "");
        // Must agree with the size check below: a page is treated as full only at 200. For
        // example, an album of 450 tracks loads pages of 200, 200 and then 50, and the short page
        // ends the paging. Changing only one of the two numbers stops loading after the first
        // page.
        map.put("count", 200 + "");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                list.addAll(trackList.getTracks());
                adapter.notifyDataSetChanged();
                // A page shorter than 200, or an empty one, ends the chain of requests.
                if (trackList.getTracks().size() == 200) {
                    pageIndex++;
                    getTracks();
                }
            }

            @Override
            public void onError(int code, String message) {
                // The error is only logged. Tracks already loaded stay, and no further pages are
                // requested.
                HReaderLOG.E("XiMaLaYaMuLuActivity", message);
            }
        });
    }
}
