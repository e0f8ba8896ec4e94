/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): its content API is the server
 * stand-in, asked through net/HttpHelper. GET /albums/tracks/<album_id> answers all of an album's
 * tracks, {"tracks":[{"id":..,"trackTitle":..,"duration":seconds}, ...]} in ascending order, and
 * this class cuts out the page asked for by "page" (from 1) and "count".
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.welrofen.jjread.hreader.app.QReaderApplication;
import com.welrofen.jjread.hreader.httputils.HttpCallBack;
import com.welrofen.jjread.hreader.httputils.HttpClient;
import com.welrofen.jjread.hreader.utils.JSONUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    static final String HOST = "https://api.ximalaya.example";

    /** Calls back on the main thread with the tracks of page "page" of "count" each. */
    public static void getTracks(final Map<String, String> params, final IDataCallBack<TrackList> callBack) {
        String url = HOST + "/albums/tracks/" + params.get("album_id");
        HttpClient.getHttp(QReaderApplication.mContext, url, new HashMap<String, Object>(params), new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                TrackList all = JSONUtils.parserObject(json, TrackList.class);
                List<Track> tracks = all.getTracks();
                int count = Integer.parseInt(params.get("count"));
                int from = Math.min((Integer.parseInt(params.get("page")) - 1) * count, tracks.size());
                all.setTracks(new ArrayList<>(tracks.subList(from, Math.min(from + count, tracks.size()))));
                callBack.onSuccess(all);
            }

            @Override
            public void onError(String err) {
                callBack.onError(-1, err);
            }
        });
    }
}
